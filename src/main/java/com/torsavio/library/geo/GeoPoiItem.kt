/*
 * Makes a name-and-coordinates value Parcelable; name may be null, and the companion CREATOR
 * rebuilds the object.
 */
package com.torsavio.library.geo

import android.os.Parcel
import android.os.Parcelable

/** A chosen place: its name and coordinates. */
class GeoPoiItem(val name: String?, val lat: Double, val lon: Double) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name); dest.writeDouble(lat); dest.writeDouble(lon)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<GeoPoiItem> {
        /**
         * Reads name, lat and lon in the order writeToParcel writes them; any mismatch shifts
         * every later value.
         */
        override fun createFromParcel(p: Parcel) = GeoPoiItem(p.readString(), p.readDouble(), p.readDouble())
        override fun newArray(size: Int) = arrayOfNulls<GeoPoiItem>(size)
    }
}
