package com.bralevex.library.takephoto

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import com.bralevex.library.log.LogUtil
import java.io.File
import java.io.FileOutputStream

/**
 * Transparent screen that has the camera app take one photo into [EXTRA_OUTPUT_PATH] (default:
 * a new file in the cache folder) and returns RESULT_OK with that path in [EXTRA_RESULT_PATH].
 */
class TakePhotoActivity : Activity() {

    companion object {
        const val EXTRA_OUTPUT_PATH = "take_photo_output_path"
        const val EXTRA_RESULT_PATH = "take_photo_result_path"
        private const val REQUEST_CAPTURE = 0x52
        private const val KEY_PATH = "path"
    }

    private var outputPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        outputPath = savedInstanceState?.getString(KEY_PATH)
        if (savedInstanceState != null) return
        val file = intent.getStringExtra(EXTRA_OUTPUT_PATH)?.let { File(it) }
            ?: File(externalCacheDir ?: cacheDir, "photo_${System.currentTimeMillis()}.jpg")
        file.parentFile?.mkdirs()
        outputPath = file.absolutePath
        val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // From Android 7 a file:// uri may not leave the app: the camera's preview bitmap is saved instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file))
        try {
            startActivityForResult(capture, REQUEST_CAPTURE)
        } catch (e: Exception) {
            LogUtil.e(e)
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_PATH, outputPath)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CAPTURE) return
        val path = outputPath
        val preview = data?.extras?.get("data") as? Bitmap
        if (resultCode == RESULT_OK && path != null && preview != null && File(path).length() == 0L) {
            FileOutputStream(path).use { preview.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        if (resultCode == RESULT_OK && path != null && File(path).length() > 0) {
            setResult(RESULT_OK, Intent().putExtra(EXTRA_RESULT_PATH, path))
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }
}
