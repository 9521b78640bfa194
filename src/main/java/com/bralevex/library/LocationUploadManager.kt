/*
 * One Runnable on the main-thread Handler reruns every minute. It sends the last known fix through
 * LxHttpUtil on its first run, and afterwards only while TcpUtil reports no connection. Starting
 * again cancels the earlier loop, and lastSent keeps a fix from being uploaded twice.
 */
package com.bralevex.library

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bralevex.library.baselibrary.http.LxHttpUtil
import com.bralevex.library.location.common.entity.VenusLocation
import com.bralevex.library.log.LogUtil
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.extens.toAddStr
import com.torsavio.module.basecommon.request.CoordinateRequest
import com.torsavio.module.basecommon.tcp.TcpUtil

/**
 * Reports the driver's position over HTTP: once when started, then every minute while the
 * long connection (which carries every fix when up) is down. Stops with stop() or when the
 * owner is destroyed.
 */
object LocationUploadManager {
    private const val TAG = "LocationUploadManager"
    private const val INTERVAL_MS = 60_000L

    private val handler = Handler(Looper.getMainLooper())
    private var task: Runnable? = null
    private var lastSent: VenusLocation? = null

    fun uploadLocation(api: LxApi, owner: LifecycleOwner) {
        stop()
        val run = object : Runnable {
            var first = true
            override fun run() {
                if (first || !TcpUtil.instance.isConnected()) send(api, owner)
                first = false
                // Reposted every time, so the loop keeps going while the connection is up and only
                // the sending is skipped.
                handler.postDelayed(this, INTERVAL_MS)
            }
        }
        task = run
        // Stops only if this loop is still current, so destroying an older owner leaves a newer
        // loop running.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && task === run) stop()
        })
        handler.post(run)
    }

    fun stop() {
        task?.let { handler.removeCallbacks(it) }
        task = null
    }

    private fun send(api: LxApi, owner: LifecycleOwner) {
        if (!AppState.sessionHolder.isLogin()) return
        val location = AppState.getInstance().lastLocation ?: return
        // The same fix is not sent twice.
        if (location === lastSent) return
        val request = CoordinateRequest(location.longitude, location.latitude, location.toAddStr())
        // lastSent changes only on success, so after a failed upload the same fix is tried again a
        // minute later if the connection is still down.
        LxHttpUtil.exec(api.uploadLocation(request), owner,
            success = { lastSent = location },
            error = { LogUtil.e(TAG, "upload error: ${it.msg}") },
            failure = { LogUtil.e(TAG, "upload failed: ${it.msg}") }
        )
    }
}
