/*
 * Logs a usage event by the text of its string resource.
 */
package com.bralevex.library.baselibrary.utils

import android.util.Log
import com.bralevex.library.baselibrary.base.BaseApplication

/**
 * Usage statistics. Stand-in for the analytics SDK (not on Maven Central): each event, named by
 * a string resource, is written to logcat.
 */
object UmengUtil {

    @JvmStatic
    fun stat(eventRes: Int) {
        val event = try {
            BaseApplication.appContext.getString(eventRes)
        } catch (e: Exception) {
            // An id that names no string resource is still logged, as its number.
            eventRes.toString()
        }
        Log.i("UmengUtil", "event: $event")
    }
}
