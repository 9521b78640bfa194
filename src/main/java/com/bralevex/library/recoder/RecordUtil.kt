/*
 * Builds the record folder paths from the app context. Nothing is created here.
 */
package com.bralevex.library.recoder

import com.bralevex.library.baselibrary.base.BaseApplication
import java.io.File

/** Where trip recordings are kept: one folder per order under the app's "record" folder. */
object RecordUtil {
    fun getRecordFileDir(): File {
        val context = BaseApplication.appContext
        // Falls back to internal storage when getExternalFilesDir returns null, that is, when
        // external app storage is unavailable.
        return File(context.getExternalFilesDir(null) ?: context.filesDir, "record")
    }

    fun getDirByOrderId(orderId: String): File = File(getRecordFileDir(), orderId)
}
