package com.garrovo.pgw.sdk.android.proguard

/**
 * Status, address and body of a gateway response.
 */
class HttpResponse(val code: Int, val url: String, val body: String)
