package com.ixrotec.autopartage.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Most API models name their JSON keys with @field:Json, which KotlinJsonAdapterFactory does not
 * read (it reads the property and the constructor parameter): this adapter renames those keys
 * around the next adapter, both ways. Must be added before KotlinJsonAdapterFactory.
 */
object FieldJsonNamesFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        val rawType = Types.getRawType(type)
        if (rawType.isEnum || annotations.isNotEmpty()) return null
        val jsonNames = rawType.declaredFields.mapNotNull { field -> field.getAnnotation(Json::class.java)?.let { field.name to it.name } }.toMap()
        if (jsonNames.isEmpty()) return null
        val propertyNames = jsonNames.entries.associate { (property, json) -> json to property }
        val delegate = moshi.nextAdapter<Any>(this, type, annotations)
        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any? {
                val value = reader.readJsonValue()
                return delegate.fromJsonValue((value as? Map<*, *>)?.mapKeys { propertyNames[it.key] ?: it.key } ?: value)
            }

            override fun toJson(writer: JsonWriter, value: Any?) {
                val tree = delegate.toJsonValue(value)
                writer.jsonValue((tree as? Map<*, *>)?.mapKeys { jsonNames[it.key] ?: it.key } ?: tree)
            }
        }.nullSafe()
    }
}
