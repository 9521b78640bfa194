/*
 * Loads a URL into an ImageView with Glide's default options, tied to the view's lifecycle.
 */
package com.dorrenor.widget.glide

import android.widget.ImageView
import com.bumptech.glide.Glide

object GlideUtils {
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).into(imageView)
    }
}
