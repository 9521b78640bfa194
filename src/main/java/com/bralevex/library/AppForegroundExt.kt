/*
 * Finds this process's own entry among the processes ActivityManager reports and checks its
 * importance.
 */
package com.bralevex.library

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.os.Process

/**
 * True while this app's process is the foreground process.
 */
val Context.isAppForeground: Boolean
    get() {
        // A missing ActivityManager, a null process list or no matching foreground entry all give
        // false.
        val am = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        val pid = Process.myPid()
        return am.runningAppProcesses?.any {
            it.pid == pid && it.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        } == true
    }
