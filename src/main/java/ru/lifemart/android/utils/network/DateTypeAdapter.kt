/*
 * Gson adapter that writes dates as ISO-8601 UTC instants and reads ISO-8601 strings with an
 * offset, mapping JSON null to null in both directions.
 */
package ru.lifemart.android.utils.network

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.time.OffsetDateTime
import java.util.Date
import javax.inject.Inject

class DateTypeAdapter @Inject constructor() : TypeAdapter<Date>() {
    override fun write(out: JsonWriter, value: Date?) {
        if (value == null) out.nullValue() else out.value(value.toInstant().toString())
    }

    override fun read(reader: JsonReader): Date? {
        // nextNull consumes the null token; without it the reader would stay on it.
        if (reader.peek() == JsonToken.NULL) return reader.nextNull().let { null }
        // OffsetDateTime.parse needs an offset such as Z; a string without one throws
        // DateTimeParseException.
        return Date.from(OffsetDateTime.parse(reader.nextString()).toInstant())
    }
}
