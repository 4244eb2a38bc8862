/*
 * Builds PGWSDKParams in one of two ways: by chained setters after construction with a context and
 * environment, or by parse, which decodes a JSON string into a builder and then fills in the
 * fields kept out of JSON. Both routes end in build(), which copies clientId, locale and log onto
 * a new PGWSDKParams.
 */
package com.garrovo.pgw.sdk.android.builder

import android.content.Context
import com.garrovo.pgw.sdk.android.enums.APIEnvironment
import com.garrovo.pgw.sdk.android.helper.JSONHelper
import com.garrovo.pgw.sdk.android.model.core.PGWSDKParams
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonNames
import androidx.annotation.Keep

@Serializable
class PGWSDKParamsBuilder private constructor() {

    @Transient
    private var context: Context? = null

    /**
     * Also excluded from JSON; parse reads the apiEnvironment key itself and maps it to an enum
     * constant.
     */
    @Transient
    private var apiEnvironment: APIEnvironment? = APIEnvironment.Production

    /**
     * Decoding accepts either key spelling; an absent key leaves the empty default.
     */
    @JsonNames("clientID", "clientId")
    private var clientId: String = ""

    private var locale: String = ""

    private var log: Boolean = false

    constructor(context: Context?) : this(context, APIEnvironment.Production)

    constructor(
        context: Context?,
        environment: APIEnvironment?
    ) : this() {
        this.context = context
        this.apiEnvironment = environment ?: APIEnvironment.Production
    }

    fun build(): PGWSDKParams {
        // A null environment is replaced by Production here as well, so build never passes null
        // on.
        return PGWSDKParams(context, apiEnvironment ?: APIEnvironment.Production).also {
            it.setClientId(clientId)
            it.setLocale(locale)
            it.setLog(log)
        }
    }

    /**
     * A null argument leaves the earlier value in place instead of clearing it; setLocale behaves
     * the same way.
     */
    fun setClientId(clientId: String?): PGWSDKParamsBuilder {
        if (clientId != null) {
            this.clientId = clientId
        }
        return this
    }

    fun setLocale(locale: String?): PGWSDKParamsBuilder {
        if (locale != null) {
            this.locale = locale
        }
        return this
    }

    fun setLog(log: Boolean): PGWSDKParamsBuilder {
        this.log = log
        return this
    }

    companion object {
        @JvmStatic
        @Keep
        @Throws(
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        fun parse(context: Context?, json: String? = "{}"): PGWSDKParams {

            // Null or empty input becomes an empty object, so every field keeps its default and
            // the environment resolves to Production.
            val jsonString = if (json.isNullOrEmpty()) "{}" else json

            // Malformed JSON makes this org.json constructor throw JSONException before any
            // decoding happens.
            val jsonObject = JSONObject(jsonString)
            val environment = jsonObject
                .optString("apiEnvironment", "Production")

            val builder = JSONHelper.fromJson(jsonString, PGWSDKParamsBuilder::class.java )
            builder.context = context
            // Unknown environment names fall back to Production
            builder.apiEnvironment = try {
                // valueOf matches the exact constant name, so a differently cased name such as
                // "production" also falls back.
                APIEnvironment.valueOf(environment)
            } catch (e: Exception) {
                APIEnvironment.Production
            }
            return builder.build()
        }
    }
}
