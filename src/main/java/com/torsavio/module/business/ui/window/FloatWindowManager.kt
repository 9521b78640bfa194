package com.torsavio.module.business.ui.window

import android.content.Context
import com.bralevex.library.log.LogUtil

/**
 * The floating window under its other name: the same window that [SuspendWindowManager] draws,
 * held by [WindowSuspendService] while it runs.
 */
object FloatWindowManager {

    @JvmStatic
    fun show(context: Context) {
        try {
            SuspendWindowManager.startSuspendService(context)
        } catch (e: IllegalStateException) {
            // The system refuses service starts from an app already in the background.
            LogUtil.e(e)
        }
    }

    @JvmStatic
    fun hide(context: Context) {
        SuspendWindowManager.stopSuspendService(context)
        SuspendWindowManager.hide()
    }
}
