package com.bralevex.library.util.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import com.dorrenor.widget.toast.ToastUtils

object AppHelper {
    /** Opens the dialer with phone filled in; an empty number shows a toast instead. */
    @JvmStatic
    fun callPage(activity: Activity, phone: String?) {
        if (phone.isNullOrEmpty()) {
            ToastUtils.show("电话号码为空")
            return
        }
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }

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
