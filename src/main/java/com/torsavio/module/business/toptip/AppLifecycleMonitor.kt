package com.torsavio.module.business.toptip

import android.app.Activity
import android.app.Application
import android.os.Bundle
import org.greenrobot.eventbus.EventBus

/**
 * Tells, through EventBus, when the app as a whole goes to the background or comes back: a
 * [FrontBackstageEvent] is posted when the first activity starts and when the last one stops.
 * A configuration change (rotation) posts nothing. Started by the Application with [init].
 */
object AppLifecycleMonitor : Application.ActivityLifecycleCallbacks {

    class FrontBackstageEvent(val isForeground: Boolean)

    private var started = 0

    @JvmStatic
    fun init(application: Application) {
        started = 0
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    /** Whether an activity of the app is started. */
    @JvmStatic
    fun isForeground(): Boolean = started > 0

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) EventBus.getDefault().post(FrontBackstageEvent(true))
    }

    override fun onActivityStopped(activity: Activity) {
        if (started > 0 && --started == 0 && !activity.isChangingConfigurations) {
            EventBus.getDefault().post(FrontBackstageEvent(false))
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
