/*
 * Loads a URL into an ImageView with Glide, using the view's context.
 */
package com.dorrenor.widget.glide

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object GlideUtil {
    /**
     * Loads [url] into [imageView]; [placeholderResId], when given, shows while loading and on error.
     */
    @JvmStatic
    fun loadImage(imageView: ImageView?, url: String?, placeholderResId: Int?) {
        // A null view returns before any request is made.
        imageView ?: return
        val options = placeholderResId?.let { RequestOptions().placeholder(it).error(it) } ?: RequestOptions()
        Glide.with(imageView.context).load(url).apply(options).into(imageView)
    }
}
