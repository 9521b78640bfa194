/*
 * Holds a destination-change event with a required orderNo and optional title, message and
 * voiceText. The generated Moshi adapter handles its JSON form, and the hand-written Parcelable
 * methods below handle parcelling.
 */
package com.torsavio.module.basecommon.event

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModifyDestinationEvent(
    val orderNo: String,
    val title: String?,
    val message: String?,
    val voiceText: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModifyDestinationEvent> = object : Parcelable.Creator<ModifyDestinationEvent> {
            override fun createFromParcel(parcel: Parcel): ModifyDestinationEvent {
                // The reads follow the write order in writeToParcel. orderNo is forced non-null
                // with !!, so a parcel holding a null first string throws NullPointerException.
                return ModifyDestinationEvent(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ModifyDestinationEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // orderNo must be written first because createFromParcel reads it first and asserts that
        // it is non-null.
        parcel.writeString(orderNo)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(voiceText)
    }
}
