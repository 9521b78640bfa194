/*
 * Checks used before requesting location: whether a location provider is on, and which runtime
 * permissions to ask for.
 */
package com.bralevex.library.location.common.util

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Build

object LocationUtil {

    /** True when a GPS or network location provider is switched on. */
    fun gpsIsOpen(context: Context): Boolean {
        // A missing location service gives false. Either provider being on gives true, so network
        // location alone counts as open.
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * The runtime permissions location needs; [withBackground] adds background location from
     * API 29 on.
     */
    fun setupPermissions(withBackground: Boolean): Array<String> {
        val permissions = mutableListOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // Background location is a separate permission only from API 29. Below that, the list
        // holds just the two foreground permissions, even when withBackground is true.
        if (withBackground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
        return permissions.toTypedArray()
    }
}
