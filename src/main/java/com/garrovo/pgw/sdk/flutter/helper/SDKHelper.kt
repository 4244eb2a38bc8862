/*
 * Serializes any object to a pretty-printed JSON string with Jackson, building a new mapper on
 * every call that allows objects with no properties and renames properties through a custom naming
 * strategy. That strategy passes field, getter and setter names through one case-insensitive
 * lookup that fixes the spelling of three names and leaves others unchanged. Any exception is
 * printed and the result becomes "{}".
 */
package com.garrovo.pgw.sdk.flutter.helper

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.databind.cfg.MapperConfig
import com.fasterxml.jackson.databind.introspect.AnnotatedField
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod
import java.util.Locale

class SDKHelper {
    companion object {
        fun toJson(any: Any?): String {
            return try {
                ObjectMapper().run {
                    configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
                    propertyNamingStrategy = CustomPropertyNamingStrategy()
                    // run returns this writer, so writeValueAsString is called on the
                    // pretty-printer rather than on the mapper itself.
                    writerWithDefaultPrettyPrinter()
                }.writeValueAsString(any)!!
            } catch (e: Exception) {
                e.printStackTrace()
                "{}"
            }
        }
    }

    class CustomPropertyNamingStrategy : PropertyNamingStrategy() {
        // Restores the exact casing of a few known property names, matched ignoring case
        private fun convert(name: String): String = when {
            // For example, a default name of "FXRateId" lowercases to "fxrateid", matches here and
            // is emitted as "fxRateId".
            name.lowercase(Locale.ROOT) == "fxRateId".lowercase(Locale.ROOT) -> "fxRateId"
            name.lowercase(Locale.ROOT) == "fxRates".lowercase(Locale.ROOT) -> "fxRates"
            name.lowercase(Locale.ROOT) == "qrData".lowercase(Locale.ROOT) -> "qrData"
            else -> name
        }

        override fun nameForField(
            config: MapperConfig<*>?,
            field: AnnotatedField,
            defaultName: String
        ): String = convert(defaultName)

        override fun nameForGetterMethod(
            config: MapperConfig<*>?,
            method: AnnotatedMethod,
            defaultName: String
        ): String = convert(defaultName)

        override fun nameForSetterMethod(
            config: MapperConfig<*>?,
            method: AnnotatedMethod,
            defaultName: String
        ): String = convert(defaultName)
    }
}
