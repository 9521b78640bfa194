/*
 * Forwards location permission requests to LocationPermissionHelper; @JvmOverloads gives Java
 * callers overloads that leave out the callback.
 */
package com.bralevex.library

import android.app.Activity

/** The home screen's entry to the location permission flow of [LocationPermissionHelper]. */
object PermissionHelper {

    @JvmStatic
    @JvmOverloads
    fun requestLocationPermission(
        activity: Activity,
        showRecorderPermissionFailDialog: Boolean,
        function: (() -> Unit)? = null
    ) = LocationPermissionHelper.requestLocationPermission(activity, showRecorderPermissionFailDialog, function)

    /**
     * Asks again for whatever location permission is missing. With showRecorderPermissionFailDialog
     * true the whole group (with the recorder failure dialog) is asked for instead of one missing
     * permission at a time.
     */
    @JvmStatic
    @JvmOverloads
    fun ensureLocationPermission(
        activity: Activity?,
        showRecorderPermissionFailDialog: Boolean,
        function: (() -> Unit)? = null
    ) {
        // A null activity always takes the ensure path, even with the flag set, because the group
        // request is only made with a non-null activity.
        if (activity != null && showRecorderPermissionFailDialog) {
            LocationPermissionHelper.requestLocationPermission(activity, true, function)
        } else {
            LocationPermissionHelper.ensureLocationPermission(activity, function)
        }
    }
}
