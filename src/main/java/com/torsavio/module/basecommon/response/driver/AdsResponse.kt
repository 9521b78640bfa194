/*
 * Holds ad groups by type; each Ads item is Parcelable so it can travel in an Intent, and it is
 * written and read field by field in one fixed order.
 */
package com.torsavio.module.basecommon.response.driver

import android.os.Parcel
import android.os.Parcelable

/**
 * 某一类型的广告。
 */
class AdsResponse(
    var type: Int? = null,
    var ads: List<Ads>? = null
) {
    /** 一条广告；作为 EXTRA_ADVERTISEMENT 传给广告页。 */
    class Ads(
        var pictureUrl: String? = null,
        var jumpUrl: String? = null,
        var isShowAdTag: Boolean = false,
        var isPictureUrl: Boolean? = null
    ) : Parcelable {
        /**
         * This order must match createFromParcel: two strings, an int, then a boxed value.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(pictureUrl)
            dest.writeString(jumpUrl)
            dest.writeInt(if (isShowAdTag) 1 else 0)
            // writeValue keeps a null isPictureUrl null on the reading side.
            dest.writeValue(isPictureUrl)
        }

        override fun describeContents(): Int = 0

        /**
         * Naming the companion CREATOR gives Ads the static CREATOR field that Android looks up.
         */
        companion object CREATOR : Parcelable.Creator<Ads> {
            override fun createFromParcel(source: Parcel): Ads = Ads(
                source.readString(), source.readString(), source.readInt() == 1,
                source.readValue(Boolean::class.java.classLoader) as Boolean?
            )

            override fun newArray(size: Int): Array<Ads?> = arrayOfNulls(size)
        }
    }
}
