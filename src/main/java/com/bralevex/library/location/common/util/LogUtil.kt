/*
 * Writes each line to logcat first, then to the logger. The logger field is volatile, so one set
 * on any thread is seen by every writer.
 */
package com.bralevex.library.location.common.util

import android.util.Log

/**
 * Log of the location module: each line goes to logcat and to the Logger set by
 * TLocationManager.setLogger, if any.
 */
object LogUtil {
    private const val TAG = "VenusLocation"

    @Volatile
    var logger: Logger? = null

    @JvmStatic
    fun write(msg: String) {
        Log.i(TAG, msg)
        logger?.write(msg)
    }
}
