/*
 * One default-network callback, held in callback between register and unregister, keeps
 * isAvailable in step. Only changes of that flag produce the event records, the toast and the
 * work-status reset.
 */
package com.bralevex.library

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.bralevex.library.baselibrary.base.BaseApplication
import com.dorrenor.widget.toast.ToastUtils
import com.torsavio.module.basecommon.R

/**
 * Watches the default network while the home screen lives: a loss is shown to the driver and
 * recorded; when the network returns the work status is marked for a fresh query.
 */
object NetworkMonitor {
    private var callback: ConnectivityManager.NetworkCallback? = null

    @Volatile
    var isAvailable = true
        private set

    @Synchronized
    fun register() {
        // Already registered: a second callback would report every change twice.
        if (callback != null) return
        val context = BaseApplication.appContext
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        // Starts from the current state, so a phone that is offline at register shows a recovery
        // on the first onAvailable.
        isAvailable = cm.activeNetwork != null
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                if (isAvailable) return
                isAvailable = true
                EventReporter.getInstance().report(content = "网络已恢复", type = "network")
                DriverManager.instance().refreshState()
            }

            override fun onLost(network: Network) {
                // A lost network that is no longer the default is ignored, e.g. Wi-Fi dropped
                // after mobile data took over.
                if (cm.activeNetwork != null && cm.activeNetwork != network) return
                isAvailable = false
                EventReporter.getInstance().report(content = "网络已断开", type = "network")
                ToastUtils.show(context.getString(R.string.str_no_network))
            }
        }
        cm.registerDefaultNetworkCallback(cb)
        callback = cb
    }

    @Synchronized
    fun unregister() {
        val cb = callback ?: return
        // Cleared first, with unregister errors swallowed, so register can always start again.
        callback = null
        val cm = BaseApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        runCatching { cm?.unregisterNetworkCallback(cb) }
    }
}
