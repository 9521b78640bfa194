package com.bralevex.library.util.device

import android.content.Context
import android.content.pm.PackageManager

object IntentUtil {
    @JvmStatic
    fun hasPackageInstalled(context: Context, packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0); true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
