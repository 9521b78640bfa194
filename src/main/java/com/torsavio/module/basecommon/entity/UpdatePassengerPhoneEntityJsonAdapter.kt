/*
 * Converts UpdatePassengerPhoneEntity to and from a JSON object with three string fields, all of
 * which are required. fromJson gathers each field into a local nullable variable and rejects an
 * explicit JSON null at once. It skips keys it does not know and throws after the object closes if
 * any field never appeared. toJson writes the three fields in a fixed order. One shared String
 * adapter from the Moshi instance serves every field.
 */
package com.torsavio.module.basecommon.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdatePassengerPhoneEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdatePassengerPhoneEntity>() {
    /**
     * The index of each name here is what selectName returns, so this order must match the 0, 1
     * and 2 branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("passengerVirtualMobile", "passengerName", "orderNo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "passengerVirtualMobile")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("UpdatePassengerPhoneEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): UpdatePassengerPhoneEntity {
        // A local still null after the loop means its key was absent, because a JSON null is
        // already rejected inside the loop.
        var passengerVirtualMobile: String? = null
        var passengerName: String? = null
        var orderNo: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here with unexpectedNull, e.g. {"passengerName":null}
                // throws before any missing-key check runs. A repeated key simply overwrites the
                // earlier value.
                0 -> passengerVirtualMobile = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("passengerVirtualMobile",
                            "passengerVirtualMobile", reader)
                1 -> passengerName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("passengerName", "passengerName", reader)
                2 -> orderNo = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("orderNo", "orderNo", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key that never appeared throws missingProperty, e.g.
        // {"orderNo":"A1","passengerName":"B"} fails on passengerVirtualMobile.
        return UpdatePassengerPhoneEntity(
            passengerVirtualMobile = passengerVirtualMobile ?: throw
                    Util.missingProperty("passengerVirtualMobile", "passengerVirtualMobile",
                        reader),
            passengerName = passengerName ?: throw
                    Util.missingProperty("passengerName", "passengerName", reader),
            orderNo = orderNo ?: throw Util.missingProperty("orderNo", "orderNo", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdatePassengerPhoneEntity?) {
        // Null input is rejected outright, and callers needing null output must wrap the adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("passengerVirtualMobile")
        stringAdapter.toJson(writer, value_.passengerVirtualMobile)
        writer.name("passengerName")
        stringAdapter.toJson(writer, value_.passengerName)
        writer.name("orderNo")
        stringAdapter.toJson(writer, value_.orderNo)
        writer.endObject()
    }
}
