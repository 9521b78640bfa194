/*
 * A Glide bitmap transformation that converts the dp radius to pixels with the system density and
 * rounds the corners through TransformationUtils. equals, hashCode and the disk cache key all
 * depend on the class id and cornerDp, so results for different radii are cached apart.
 */
package com.dorrenor.widget.glide

import android.content.res.Resources
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/** Rounds the four corners of a picture with a radius of [cornerDp] dp. */
class CornerTransform(private val cornerDp: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Adding 0.5 rounds to the nearest pixel; for example, 5 dp at density 2.75 is 13.75 and
        // becomes 14.
        val radius = (cornerDp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        return TransformationUtils.roundedCorners(pool, toTransform, radius)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        messageDigest.update(ByteBuffer.allocate(4).putInt(cornerDp).array())
    }

    override fun equals(other: Any?): Boolean = other is CornerTransform && other.cornerDp == cornerDp

    override fun hashCode(): Int = ID.hashCode() * 31 + cornerDp

    private companion object {
        const val ID = "com.dorrenor.widget.glide.CornerTransform"
        val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
    }
}
