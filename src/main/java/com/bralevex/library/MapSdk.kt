/*
 * initMapSdk only sets the volatile initialized flag, which then stays true for the life of the
 * process.
 */
package com.bralevex.library

import android.content.Context

/** One-time set-up of the map SDK for the process. */
object MapSdk {
    @Volatile
    var initialized = false
        private set

    @JvmStatic
    fun initMapSdk(context: Context) {
        initialized = true
    }
}
