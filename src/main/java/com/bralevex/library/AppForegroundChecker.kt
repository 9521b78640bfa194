package com.bralevex.library

import android.content.Context
import android.os.Build
import android.provider.Settings

/** Checks what the app may do over other apps. */
object AppForegroundChecker {

    /** Whether the app may draw windows over other apps (always so below Android 6). */
    @JvmStatic
    fun hasOverlayPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
}
