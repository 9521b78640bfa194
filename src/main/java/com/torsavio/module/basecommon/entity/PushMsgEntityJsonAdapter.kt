/*
 * Converts PushMsgEntity to and from a JSON object with type, body and time keys. fromJson
 * collects the three values in any order, skipping unknown keys, and then calls the constructor
 * directly. type and time are required, while body may be null or absent. toJson writes all three
 * keys in that order.
 */
package com.torsavio.module.basecommon.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * generated from moshi-kotlin-codegen
 */
class PushMsgEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PushMsgEntity>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type", "body",
        "time")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "body")

    /**
     * Non-null Long delegate, so time must hold a JSON number; a null makes fromJson throw
     * unexpectedNull.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
        emptySet(), "time")

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("PushMsgEntity").append(')')
        }

    override fun fromJson(reader: JsonReader): PushMsgEntity {
        reader.beginObject()
        var type: Int? = null
        var body: String? = null
        var time: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                // body accepts null, and an absent body key also ends as null because the
                // constructor receives this variable explicitly rather than falling back to a
                // default.
                1 -> body = nullableStringAdapter.fromJson(reader)
                2 -> time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time",
                        "time", reader)
            }
        }
        reader.endObject()
        // A missing type or time throws missingProperty here, after the whole object is consumed.
        // This differs from the unexpectedNull thrown earlier when the key exists with a null
        // value.
        return PushMsgEntity(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            body = body,
            time = time ?: throw Util.missingProperty("time", "time", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PushMsgEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value_.body)
        writer.name("time")
        longAdapter.toJson(writer, value_.time)
        writer.endObject()
    }
}
