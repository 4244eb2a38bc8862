/*
 * Builds Moshi instances that serialize Kotlin classes through reflection, optionally with RFC
 * 3339 dates. A private factory is registered ahead of KotlinJsonAdapterFactory. For Kotlin
 * classes whose fields carry @Json names differing from the field names, it wraps the Kotlin
 * adapter. It converts through Moshi's map/list value tree and renames the top-level keys on the
 * way in and out.
 */
package com.ixrotec.autopartage.utils

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.util.Date

object MoshiHelper {
    fun ktBuilder(dateAdapter: Boolean = false): Moshi {
        val builder = Moshi.Builder()
        // Factories are consulted in the order they are added. FieldJsonNames must come first so
        // that nextAdapter hands it the Kotlin reflective adapter.
        builder.add(FieldJsonNames)
        builder.add(KotlinJsonAdapterFactory())
        if (dateAdapter) {
            val rfc3339Adapter = Rfc3339DateJsonAdapter()
            // null-safe wrapper around the date adapter
            builder.add(Date::class.java, rfc3339Adapter.nullSafe())
        }
        return builder.build()
    }

    /**
     * KotlinJsonAdapterFactory takes a JSON name from @Json on a property or its constructor
     * parameter, not from `@field:Json(name = ...)` on the backing field. For a Kotlin class with
     * such fields, this renames those keys around the Kotlin adapter, both ways.
     */
    private object FieldJsonNames : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            val rawType = Types.getRawType(type)
            // Returning null makes Moshi move on to the next factory. Enums and classes without
            // Kotlin @Metadata are left to other adapters.
            if (rawType.isEnum || !rawType.isAnnotationPresent(Metadata::class.java)) return null
            // Only fields declared on the class itself are scanned, not those of its superclasses.
            // For example, a field userId with @field:Json(name = "user_id") yields the mapping
            // userId to user_id, while entries whose names already match are dropped.
            val names = rawType.declaredFields
                .filter { !Modifier.isStatic(it.modifiers) }
                .mapNotNull { field -> field.getAnnotation(Json::class.java)?.let { field.name to it.name } }
                .filter { (kotlinName, jsonName) -> kotlinName != jsonName }
                .toMap()
            if (names.isEmpty()) return null
            // nextAdapter skips this factory, which prevents it from wrapping itself again.
            val delegate = moshi.nextAdapter<Any>(this, type, annotations)
            val kotlinNames = names.entries.associate { (kotlinName, jsonName) -> jsonName to kotlinName }
            return object : JsonAdapter<Any>() {
                /**
                 * The whole object is read into a map, keys such as "user_id" are renamed to
                 * "userId", and then the delegate decodes the result.
                 */
                override fun fromJson(reader: JsonReader): Any? =
                    delegate.fromJsonValue(rename(reader.readJsonValue(), kotlinNames))

                override fun toJson(writer: JsonWriter, value: Any?) {
                    // toJsonValue does not inherit the writer's serializeNulls setting, so the
                    // delegate is switched explicitly to keep null-valued keys.
                    val adapter = if (writer.serializeNulls) delegate.serializeNulls() else delegate
                    writer.jsonValue(rename(adapter.toJsonValue(value), names))
                }
            }
        }

        /**
         * Only the keys of a top-level map are renamed, and non-map values are returned unchanged.
         * Nested objects are handled by their own adapters.
         */
        private fun rename(value: Any?, names: Map<String, String>): Any? =
            (value as? Map<*, *>)?.entries?.associate { (key, v) -> (names[key] ?: key) to v } ?: value
    }
}
