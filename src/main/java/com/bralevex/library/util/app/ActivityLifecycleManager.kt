package com.bralevex.library.util.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import java.util.Stack

/**
 * Keeps the stack of live activities and which one is in front. The Application registers it
 * once with init().
 */
object ActivityLifecycleManager : Application.ActivityLifecycleCallbacks {

    /** Live activities, the newest on top; peek() gives null when there is none. */
    @JvmStatic
    val activityStack: Stack<Activity> = ActivityStack()

    private var foreground: WeakReference<Activity>? = null
    private var startedCount = 0

    @JvmStatic
    fun init(application: Application) {
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    /** The resumed activity, or null while the app is in the background. */
    @JvmStatic
    fun getForegroundActivity(): Activity? = foreground?.get()

    /** The resumed activity, else the top of the stack. */
    @JvmStatic
    fun currentActivity(): Activity? = getForegroundActivity() ?: activityStack.peek()

    /** True while at least one activity is started. */
    @JvmStatic
    fun isForeground(): Boolean = startedCount > 0

    /** Finishes every activity whose class is not in keep. */
    @JvmStatic
    fun clearStackExcept(keep: List<Class<out Activity>>) {
        activityStack.toList().forEach {
            if (it.javaClass !in keep && !it.isFinishing) it.finish()
        }
    }

    /** Finishes every activity whose simple class name is not in keep. */
    @JvmStatic
    fun clearStackExceptStr(keep: List<String>) {
        activityStack.toList().forEach {
            if (it.javaClass.simpleName !in keep && !it.isFinishing) it.finish()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityStack.remove(activity)
        activityStack.push(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {
        foreground = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (foreground?.get() === activity) foreground = null
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) startedCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activityStack.remove(activity)
        if (foreground?.get() === activity) foreground = null
    }

    private class ActivityStack : Stack<Activity>() {
        @Synchronized
        override fun peek(): Activity? = if (isEmpty()) null else super.peek()
    }
}
