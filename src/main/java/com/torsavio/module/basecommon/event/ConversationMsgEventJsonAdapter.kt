/*
 * Reads and writes ConversationMsgEvent as a JSON object in which every field is optional.
 * fromJson does no null or presence checks, so an absent key and a JSON null both leave that field
 * null. Unknown keys are skipped. toJson always emits the four keys in a fixed order through the
 * nullable adapters.
 */
package com.torsavio.module.basecommon.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConversationMsgEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConversationMsgEvent>() {
    /**
     * The position of each name is the index selectName returns, and it is matched to the 0 to 3
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("eventType", "orderNo", "driverNo",
            "messageDtoList")

    /**
     * javaObjectType requests the boxed Integer type, so this adapter can yield null for
     * eventType.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "eventType")

    /**
     * This one nullable String adapter is shared by orderNo, driverNo and messageDtoList.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "orderNo")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ConversationMsgEvent").append(')')
    }

    override fun toJson(writer: JsonWriter, value_: ConversationMsgEvent?) {
        // A null event itself is rejected, and nullSafe() is needed to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventType")
        nullableIntAdapter.toJson(writer, value_.eventType)
        writer.name("orderNo")
        nullableStringAdapter.toJson(writer, value_.orderNo)
        writer.name("driverNo")
        nullableStringAdapter.toJson(writer, value_.driverNo)
        writer.name("messageDtoList")
        nullableStringAdapter.toJson(writer, value_.messageDtoList)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ConversationMsgEvent {
        var eventType: Int? = null
        var orderNo: String? = null
        var driverNo: String? = null
        var messageDtoList: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The value is taken as is, with no unexpectedNull check. A repeated key
                // overwrites the earlier value.
                0 -> eventType = nullableIntAdapter.fromJson(reader)
                1 -> orderNo = nullableStringAdapter.fromJson(reader)
                2 -> driverNo = nullableStringAdapter.fromJson(reader)
                3 -> messageDtoList = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Both the name and its value must be skipped so that the reader moves to the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConversationMsgEvent(
            eventType = eventType,
            orderNo = orderNo,
            driverNo = driverNo,
            messageDtoList = messageDtoList
        )
    }
}
