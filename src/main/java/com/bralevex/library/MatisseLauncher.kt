/*
 * Opens Matisse's picker activity and hands the outcome to an ActivityResult callback. The Matisse
 * builder is configured first from MatisseParams, and then MatisseActivity is started through a
 * launcher that ResultLauncherProvider gives for the host activity.
 */
package com.bralevex.library

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.torsavio.module.basecommon.utils.result.ResultLauncherProvider
import com.dorrenor.ordermodule.R
import com.bralevex.library.baselibrary.base.BaseApplication
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.ui.MatisseActivity

object MatisseLauncher {
    /**
     * 使用Matisse选择图片
     */
    fun pickImagesWithMatisse(
        params: MatisseParams, result: ActivityResultCallback<ActivityResult>
    ) {
        // The activity wins when both are set. With neither, an IllegalArgumentException is thrown
        // before anything is configured.
        val requester = params.activity?.let { Matisse.from(it) } ?: params.fragment?.let { Matisse.from(it) }
        ?: throw IllegalArgumentException("Activity或者Frgament至少给一个")
        requester.choose(params.mimeTypes, true).apply {
            countable(true)
            theme(R.style.matisse_theme)
            capture(true)
            setOnSelectedListener(MatisseListener(params.mimeTypes))
            restrictOrientation(1)
            showSingleMediaType(!params.mimeTypes.contains(MimeType.MP4))
            // The authority is the app package plus .fileprovider, so a FileProvider with that
            // authority has to be declared for capture to work.
            captureStrategy(CaptureStrategy(true, BaseApplication.appContext.packageName + ".fileprovider"))
            maxSelectable(params.maxSelectable)
            thumbnailScale(0.85f)
            imageEngine(ImageLoader())
        }
        val activity = params.activity
        if (activity != null) {
            val intent = Intent(activity, MatisseActivity::class.java)
            // The intent carries none of the options set above. If getLauncher returns null, the
            // safe call skips the launch and the callback never runs.
            ResultLauncherProvider.getLauncher(activity)?.launch(intent, null, result)
        } else {
            val fragment = params.fragment
            if (fragment != null) {
                val intent = Intent(fragment.requireContext(), MatisseActivity::class.java)
                ResultLauncherProvider.getLauncher(fragment.requireActivity())?.launch(intent, null, result)
            }
        }
    }
}
