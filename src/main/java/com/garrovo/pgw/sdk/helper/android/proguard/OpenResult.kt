package com.garrovo.pgw.sdk.helper.android.proguard

/**
 * Whether a deep link was opened, and whether the opening activity may finish at once.
 */
class OpenResult {
    var success = false
    var shouldFinish = false
}
