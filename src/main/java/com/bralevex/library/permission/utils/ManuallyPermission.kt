/*
 * Starts system settings screens from an activity: either the app's detail page, selected by its
 * package URI, or the location source screen. Both go through open, which falls back to the main
 * settings screen and only logs if even that fails to start.
 */
package com.bralevex.library.permission.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.bralevex.library.log.LogUtil

/** Opens the system screens where a permission or the location service is switched on by hand. */
object ManuallyPermission {

    @JvmStatic
    fun gotoAppDetailSettingIntent(activity: Activity) {
        // The package: URI selects this app's own detail page.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", activity.packageName, null))
        open(activity, intent)
    }

    @JvmStatic
    fun gotoLocationSetting(activity: Activity) {
        open(activity, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    private fun open(activity: Activity, intent: Intent) {
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            // Some ROMs lack the screen: fall back to the general settings.
            LogUtil.e(e)
            // A second failure is logged, and the call returns with nothing opened.
            try {
                activity.startActivity(Intent(Settings.ACTION_SETTINGS))
            } catch (e2: Exception) {
                LogUtil.e(e2)
            }
        }
    }
}
