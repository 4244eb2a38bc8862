/*
 * Converts between JSON text and objects using one shared, lenient kotlinx-serialization
 * configuration, and reads strings from org.json objects. Decoding and encoding failures do not
 * propagate: fromJson falls back to a default-constructed instance, and toJson falls back to "{}".
 */
package com.garrovo.pgw.sdk.android.helper

import org.json.JSONObject

import java.lang.reflect.InvocationTargetException

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

abstract class JSONHelper private constructor() {
    companion object {
        /**
         * Built once, on first use. Unknown keys are ignored, invalid values for non-nullable or
         * enum properties are coerced to their defaults, and properties with defaults are still
         * written out.
         */
        private val jsonHolder = lazy {
            Json {
                ignoreUnknownKeys = true
                isLenient = true
                coerceInputValues = true
                encodeDefaults = true
                useAlternativeNames = true
            }
        }

        private val jsonFormat by jsonHolder

        @Suppress("SameParameterValue")
        fun optString(jsonObject: JSONObject, key: String, fallback: String): String {
            var value = fallback
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // yields fallback.
            if (!jsonObject.isNull(key)) {
                value = jsonObject.optString(key, fallback)
            }
            return value
        }

        @JvmStatic
        @Throws(
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        fun <T> fromJson(json: String?, clazz: Class<T>): T {
            return try {
                @Suppress("UNCHECKED_CAST")
                jsonFormat.decodeFromString(serializer(clazz) as KSerializer<T>, json.orEmpty().ifEmpty { "{}" })
            } catch (ex: Exception) {
                // Any failure, including serializer lookup, lands here. This needs a no-argument
                // constructor; without one, the reflective exceptions declared above are thrown.
                clazz.getDeclaredConstructor().newInstance()
            }
        }

        @JvmStatic
        fun toJson(obj: Any?): String {
            return try {
                // A null obj makes !! throw, which is caught and turned into "{}".
                jsonFormat.encodeToString(serializer(obj!!::class.java), obj)
            } catch (ex: Exception) {
                "{}"
            }
        }
    }
}
