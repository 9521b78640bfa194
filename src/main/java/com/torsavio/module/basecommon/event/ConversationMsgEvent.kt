/*
 * Holds a conversation message event whose fields are all nullable. The generated Moshi adapter
 * handles its JSON form, and the Parcelable methods below handle Android parcelling.
 */
package com.torsavio.module.basecommon.event

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationMsgEvent(
    val eventType: Int?,
    val orderNo: String?,
    val driverNo: String?,
    val messageDtoList: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConversationMsgEvent> = object : Parcelable.Creator<ConversationMsgEvent> {
            override fun createFromParcel(parcel: Parcel): ConversationMsgEvent {
                // The reads must follow the exact order of writeToParcel. A presence flag is read
                // first, and the int after it is read only when the flag is non-zero.
                return ConversationMsgEvent(
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ConversationMsgEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable Int is written as a flag followed by the value only when present, e.g. null
        // writes just 0, and 5 writes 1 then 5.
        parcel.writeInt(if (eventType != null) 1 else 0)
        eventType?.let { parcel.writeInt(it) }
        // Strings go in the same order that createFromParcel reads them back, and a null string
        // round-trips as null.
        parcel.writeString(orderNo)
        parcel.writeString(driverNo)
        parcel.writeString(messageDtoList)
    }
}
