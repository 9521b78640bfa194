package com.bralevex.library.takephoto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File

/** Photo uris: a file path for a file:// uri (a content uri is copied into the cache first), and the decoded picture. */
object TakePhotoUtil {

    @JvmStatic
    fun uri2FilePath(context: Context, uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == "file") return uri.path
        val copy = File(context.cacheDir, "photo_${System.currentTimeMillis()}.jpg")
        return try {
            context.contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } }
                ?: return null
            copy.absolutePath
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun uri2Bitmap(context: Context, uri: Uri): Bitmap? = try {
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }
}
