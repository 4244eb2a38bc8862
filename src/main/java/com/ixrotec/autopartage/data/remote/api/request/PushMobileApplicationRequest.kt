/*
 * Builds a push-registration body whose model and app version default from the device and the
 * installed package, so callers usually supply only the token.
 */
package com.ixrotec.autopartage.data.remote.api.request

import android.os.Build
import com.ixrotec.autopartage.ui.base.BaseApp
import com.squareup.moshi.Json

data class PushMobileApplicationRequest(
    @field:Json(name = "device_model") val deviceModel: String = "${Build.MANUFACTURER} ${Build.MODEL}",
    @field:Json(name = "app_version") val version: String = with(BaseApp.appContext()) {
        packageManager.getPackageInfo(packageName, 0).versionName
    },
    @field:Json(name = "push_token") var pushToken: String = "") {

    // Runs the all-defaults constructor first, then assigns the given token.
    constructor(pushToken: String) : this() {
        this.pushToken = pushToken
    }
}
