package com.bralevex.library.util.app

import android.content.Context
import android.location.LocationManager

object AppHelper {
    /** Whether the GPS location provider is switched on. */
    @JvmStatic
    fun getGpsState(context: Context): Boolean = isEnabled(context, LocationManager.GPS_PROVIDER)

    /** Whether the network location provider is switched on. */
    @JvmStatic
    fun getNetLocationState(context: Context): Boolean = isEnabled(context, LocationManager.NETWORK_PROVIDER)

    private fun isEnabled(context: Context, provider: String): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return try {
            manager.isProviderEnabled(provider)
        } catch (e: Exception) {
            false
        }
    }
}
