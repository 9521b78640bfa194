/*
 * Carries one protocol between screens as a Parcelable; its fields go out and come back in the
 * same order, and agreed is written as a boxed value so that a null survives.
 */
package com.torsavio.module.basecommon.response.driver

import android.os.Parcel
import android.os.Parcelable

/**
 * 一份司机协议及其签署情况；作为 EXTRA_SECURE_PROTOCOL 传给协议页。
 */
class DriverProtocolResponse(
    var title: String? = null,
    var url: String? = null,
    var version: String? = null,
    var agreed: Boolean? = null
) : Parcelable {

    /**
     * A null agreed counts as not granted.
     */
    fun hasGranted(): Boolean = agreed == true

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
        dest.writeString(version)
        dest.writeValue(agreed)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion's name makes it the static CREATOR field that Parcelable lookup needs.
     */
    companion object CREATOR : Parcelable.Creator<DriverProtocolResponse> {
        override fun createFromParcel(source: Parcel): DriverProtocolResponse = DriverProtocolResponse(
            source.readString(), source.readString(), source.readString(),
            source.readValue(Boolean::class.java.classLoader) as Boolean?
        )

        override fun newArray(size: Int): Array<DriverProtocolResponse?> = arrayOfNulls(size)
    }
}
