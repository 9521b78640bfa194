/*
 * Reads and writes ModifyDestinationEvent as JSON, where orderNo is required and the other three
 * strings are optional. fromJson rejects a JSON null for orderNo inside the loop and throws after
 * the object closes if orderNo never appeared. A missing or null title, message or voiceText just
 * leaves that field null. Unknown keys are skipped, and toJson writes all four keys in a fixed
 * order.
 */
package com.torsavio.module.basecommon.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModifyDestinationEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModifyDestinationEvent>() {
    /**
     * The position of each name matches the selectName branches 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orderNo", "title", "message",
            "voiceText")

    /**
     * The non-null adapter is used only for orderNo, and the nullable one below serves the three
     * optional fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "orderNo")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "title")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ModifyDestinationEvent").append(')')
    }

    override fun toJson(writer: JsonWriter, value_: ModifyDestinationEvent?) {
        // Null input is rejected, so writing a null event needs nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderNo")
        stringAdapter.toJson(writer, value_.orderNo)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("voiceText")
        nullableStringAdapter.toJson(writer, value_.voiceText)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ModifyDestinationEvent {
        var orderNo: String? = null
        var title: String? = null
        var message: String? = null
        var voiceText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // {"orderNo":null} throws here with unexpectedNull instead of being stored.
                0 -> orderNo = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("orderNo", "orderNo", reader)
                // The optional fields accept both null and absence without error.
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> message = nullableStringAdapter.fromJson(reader)
                3 -> voiceText = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing orderNo throws missingProperty, e.g. {"title":"x"} fails even though title
        // itself parsed.
        return ModifyDestinationEvent(
            orderNo = orderNo ?: throw Util.missingProperty("orderNo", "orderNo", reader),
            title = title,
            message = message,
            voiceText = voiceText
        )
    }
}
