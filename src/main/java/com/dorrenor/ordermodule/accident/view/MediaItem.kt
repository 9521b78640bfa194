/*
 * A Parcelable media entry: an optional id, a local path, a url that defaults to the path, and a
 * mutable key. CREATOR reads the four fields back in the order writeToParcel writes them, and
 * always rebuilds a plain MediaItem, so a DefaultMediaItem comes back as its base class.
 */
package com.dorrenor.ordermodule.accident.view

import android.os.Parcel
import android.os.Parcelable

/**
 * One tile of MediaPickerView: a local file (path) or a remote one (url), with its key in the
 * bucket once uploaded. The id -1 marks the "add" tile.
 */
open class MediaItem(
    val id: Long? = null,
    val path: String? = null,
    val url: String = path ?: "",
    var key: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue can write a null Long, which writeLong can't.
        dest.writeValue(id)
        dest.writeString(path)
        dest.writeString(url)
        dest.writeString(key)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Marks the add tile; MediaAdapter tells tiles apart by this id.
         */
        const val ADD_ID = -1L

        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaItem> {
            override fun createFromParcel(source: Parcel): MediaItem = MediaItem(
                source.readValue(Long::class.java.classLoader) as Long?,
                source.readString(),
                source.readString() ?: "",
                source.readString()
            )

            override fun newArray(size: Int): Array<MediaItem?> = arrayOfNulls(size)
        }
    }
}

/** A picked local file. */
class DefaultMediaItem(path: String) : MediaItem(path = path)
