/*
 * For every type but String, wraps the adapter Gson would otherwise use. Writing passes straight
 * through, while reading first parses the value into a tree so that an empty string can be caught
 * and turned into null before the delegate sees it.
 */
package ru.lifemart.android.utils.network

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import javax.inject.Inject

/** Reads an empty string as null for every type but String. */
class NullableTypeAdapterFactory @Inject constructor() : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Returning null makes Gson use the next factory, so strings keep their empty value.
        if (type.rawType == String::class.java) return null
        // getDelegateAdapter skips this factory, so the delegate is not wrapped again.
        val delegate = gson.getDelegateAdapter(this, type)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) = delegate.write(out, value)

            override fun read(reader: JsonReader): T? {
                val element = JsonParser.parseReader(reader)
                // For example, an Int field given as an empty string reads as null, while 5 goes
                // to the delegate.
                return if (element == JsonPrimitive("")) null else delegate.fromJsonTree(element)
            }
        }
    }
}
