package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcelable
import com.garrovo.pgw.sdk.android.core.PGWSDK
import kotlinx.serialization.json.JsonNames

/**
 * Defaults come from PGWSDK.getInstance() each time a request is constructed, so the SDK settings
 * in effect at that moment apply.
 */
@kotlinx.serialization.Serializable
sealed class BaseRequest : Parcelable {

    // A null value falls back to the client id configured in the SDK
    @JsonNames("clientID", "clientId")
    var clientId: String? = PGWSDK.getInstance().clientId
        set(value) {
            field = value ?: PGWSDK.getInstance().clientId
        }

    // A null value falls back to the locale configured in the SDK parameters
    var locale: String? = PGWSDK.getInstance().getPGWSDKParams().locale
        set(value) {
            field = value ?: PGWSDK.getInstance().getPGWSDKParams().locale
        }

    /**
     * Runs after the property initializers, so a null read from the SDK there is looked up once
     * more through the setters.
     */
    init {
        if (this.clientId == null)
            this.clientId = PGWSDK.getInstance().clientId

        if (this.locale == null)
            this.locale = PGWSDK.getInstance().getPGWSDKParams().locale
    }
}
