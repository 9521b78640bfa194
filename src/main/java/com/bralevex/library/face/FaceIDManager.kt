/*
 * Runs the liveness SDK's two steps behind one listener. startDetect starts pre-detect with the
 * bizToken, and the wrapping listener forwards each callback to the caller's listener. Detection
 * starts only after a pre-detect that returns SUCCESS.
 */
package com.bralevex.library.face

import android.app.Activity
import com.megvii.lv5.sdk.bean.MegliveLocalFileInfo
import com.megvii.lv5.sdk.manager.MegLiveDetectListener
import com.megvii.lv5.sdk.manager.MegLiveManager

/**
 * Runs a liveness check for a server-issued bizToken: pre-detect first, then detect. A failed
 * pre-detect ends the check through onDetectFinish with its code, so callers handle one result.
 */
object FaceIDManager {
    private const val SUCCESS = 1000

    fun startDetect(activity: Activity, bizToken: String, listener: MegLiveDetectListener) {
        val manager = MegLiveManager.getInstance()
        manager.preDetect(activity, bizToken, "zh", "https://api.megvii.com", object : MegLiveDetectListener {
            override fun onPreDetectFinish(errorCode: Int, errorMessage: String?) {
                listener.onPreDetectFinish(errorCode, errorMessage)
                // A finishing or destroyed activity stops here, after onPreDetectFinish has run,
                // and neither detection nor onDetectFinish follows.
                if (activity.isFinishing || activity.isDestroyed) return
                if (errorCode == SUCCESS) {
                    // Detection reports straight to the caller's listener, not through this
                    // wrapper.
                    manager.startDetect(listener)
                } else {
                    // data is null because no detection ran.
                    listener.onDetectFinish(errorCode, errorMessage, null)
                }
            }

            override fun onDetectFinish(errorCode: Int, errorMessage: String?, data: String?) =
                listener.onDetectFinish(errorCode, errorMessage, data)

            override fun onLivenessFileCallback(livenessFilePath: String?) =
                listener.onLivenessFileCallback(livenessFilePath)

            override fun onLivenessLocalFileCallBack(localFileInfo: MegliveLocalFileInfo?) =
                listener.onLivenessLocalFileCallBack(localFileInfo)
        })
    }
}
