package com.torsavio.module.business.ui.window

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.bralevex.library.ServiceLocator
import com.torsavio.module.basecommon.LxApi

/**
 * Holds the floating window while the app is in the background. It is the window's
 * LifecycleOwner: the window's observers live from onCreate to onDestroy. Without overlay
 * permission the service stops itself.
 */
class WindowSuspendService : Service(), LifecycleOwner {

    private val registry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle = registry

    override fun onCreate() {
        super.onCreate()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        SuspendWindowManager.showIfPermitted(
            this,
            ServiceLocator.get(LxApi::class.java),
            object : SuspendWindowManager.OnPermissionListener {
                override fun onPermissionDenied() {
                    stopSelf()
                }
            })
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        SuspendWindowManager.refreshStatus()
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        SuspendWindowManager.hide()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }
}
