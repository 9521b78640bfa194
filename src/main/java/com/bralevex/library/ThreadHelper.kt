/*
 * One Handler on the main Looper serves all callers, so work posted from any thread runs there.
 */
package com.bralevex.library

import android.os.Handler
import android.os.Looper

object ThreadHelper {
    private val main = Handler(Looper.getMainLooper())

    /** Runs r on the main thread after delayMillis. */
    @JvmStatic
    fun postDelayed(r: Runnable, delayMillis: Long) {
        main.postDelayed(r, delayMillis)
    }
}
