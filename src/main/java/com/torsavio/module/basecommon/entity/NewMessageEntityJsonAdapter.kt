/*
 * Converts NewMessageEntity to and from a JSON object holding two integer counts. fromJson reads
 * pushMessageCount and systemMessageCount in any order and skips other keys. It then builds the
 * entity with its no-argument constructor and overwrites only the counts that appeared. toJson
 * writes both counts in a fixed order.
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
class NewMessageEntityJsonAdapter(moshi: Moshi) : JsonAdapter<NewMessageEntity>() {

    /**
     * selectName returns 0 for pushMessageCount and 1 for systemMessageCount, matching the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pushMessageCount",
        "systemMessageCount")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "pushMessageCount")

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("NewMessageEntity").append(')')
        }

    override fun fromJson(reader: JsonReader): NewMessageEntity {
        reader.beginObject()
        var pushMessageCount: Int? = null
        var systemMessageCount: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A key present with a JSON null is an error; only an absent key falls back to the
                // entity's own value.
                0 -> pushMessageCount = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("pushMessageCount", "pushMessageCount",
                        reader)
                1 -> systemMessageCount = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("systemMessageCount", "systemMessageCount",
                        reader)
            }
        }
        reader.endObject()
        // Example: {"pushMessageCount":3} yields pushMessageCount 3 and leaves systemMessageCount
        // at whatever the no-argument constructor set.
        return NewMessageEntity().apply { this.pushMessageCount = pushMessageCount ?:
                this.pushMessageCount
            this.systemMessageCount = systemMessageCount ?: this.systemMessageCount }
    }

    override fun toJson(writer: JsonWriter, value_: NewMessageEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pushMessageCount")
        intAdapter.toJson(writer, value_.pushMessageCount)
        writer.name("systemMessageCount")
        intAdapter.toJson(writer, value_.systemMessageCount)
        writer.endObject()
    }
}
