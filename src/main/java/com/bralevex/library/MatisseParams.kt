/*
 * Picker settings, a listener that logs each selection, and a Glide ImageEngine for the Matisse
 * grid.
 */
package com.bralevex.library

import android.app.Activity
import android.net.Uri
import android.widget.ImageView
import android.graphics.drawable.Drawable
import android.content.Context
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bralevex.library.log.LogUtil
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.ImageEngine
import com.zhihu.matisse.listener.OnSelectedListener

/** What MatisseLauncher opens the picker with: its host (activity before fragment), the types and how many may be picked. */
class MatisseParams(
    val activity: Activity? = null,
    val fragment: Fragment? = null,
    maxSize: Int = 1,
    mimeTypeSet: Set<MimeType> = MimeType.ofImage()
) {
    /**
     * The default of 1, together with MimeType.ofImage(), gives a single-image picker.
     */
    val maxSelectable: Int = maxSize
    val mimeTypes: Set<MimeType> = mimeTypeSet
}

/** Logs the picker's selection as it changes. */
class MatisseListener(private val mimeTypes: Set<MimeType>) : OnSelectedListener {
    override fun onSelected(uriList: List<Uri>, pathList: List<String>) {
        // Only logs the count, types and paths; the selection itself is not kept here.
        LogUtil.i("picked ${pathList.size} of $mimeTypes: $pathList")
    }
}

/** The picker's thumbnails, drawn with Glide. */
class ImageLoader : ImageEngine {
    override fun loadThumbnail(context: Context, resize: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri) {
        // override(resize, resize) with centerCrop fills a square cell of resize pixels, showing
        // placeholder until the image loads.
        Glide.with(context).load(uri).apply(RequestOptions().override(resize, resize).centerCrop().placeholder(placeholder))
            .into(imageView)
    }
}
