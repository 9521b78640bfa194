/*
 * One entry point that starts location tracking only when fine location is granted.
 */
package com.bralevex.library

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.bralevex.library.log.LogUtil

/** Starts the work that keeps running while the driver works: location tracking. */
object BackgroundTaskStarter {

    /** Starts location tracking once fine location is granted; without it nothing starts. */
    @JvmStatic
    fun start(context: Context) {
        // Only fine location is checked: with coarse alone nothing starts, and a log line is
        // written instead.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            LogUtil.i("BackgroundTaskStarter", "no location permission, not started")
            return
        }
        // The shared LocationHelper instance does the tracking; what a second start does is up to
        // it.
        LocationHelper.getInstance().start()
    }
}
