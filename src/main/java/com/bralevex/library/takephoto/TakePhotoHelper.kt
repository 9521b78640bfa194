package com.bralevex.library.takephoto

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import com.torsavio.module.basecommon.utils.result.ResultLauncherProvider
import java.io.File

/**
 * Takes one photo through [TakePhotoActivity]:
 * `takePhoto(activity) { onTakePhoto { uri -> }; onCancel { } }`.
 */
class TakePhotoHelper private constructor() {

    class Callbacks {
        internal var taken: ((Uri) -> Unit)? = null
        internal var cancelled: (() -> Unit)? = null

        fun onTakePhoto(block: (Uri) -> Unit) {
            taken = block
        }

        fun onCancel(block: () -> Unit) {
            cancelled = block
        }
    }

    fun takePhoto(activity: Activity, block: Callbacks.() -> Unit) {
        val callbacks = Callbacks().apply(block)
        val launcher = ResultLauncherProvider.getLauncher(activity)
        if (launcher == null) {
            callbacks.cancelled?.invoke()
            return
        }
        launcher.launch(Intent(activity, TakePhotoActivity::class.java), null) { result ->
            val path = result.data?.getStringExtra(TakePhotoActivity.EXTRA_RESULT_PATH)
            if (result.resultCode == RESULT_OK && path != null) callbacks.taken?.invoke(Uri.fromFile(File(path)))
            else callbacks.cancelled?.invoke()
        }
    }

    companion object {
        private val instance = TakePhotoHelper()

        @JvmStatic
        fun getInstance(): TakePhotoHelper = instance
    }
}
