/*
 * Checks once per process whether the app is exempt from battery optimisation and writes the
 * answer to LogUtil. When the app is not exempt, it also adds an event record under the location
 * type.
 */
package com.bralevex.library

import android.content.Context
import android.os.PowerManager
import com.bralevex.library.location.common.util.LogUtil

/**
 * Huawei's power manager stops background location of apps that battery optimisation still
 * covers. handle() records that state once per process, so a silent location stop can be
 * traced in the event report.
 */
object HuaweiHelper {
    @Volatile
    private var checked = false

    fun handle(context: Context) {
        if (checked) return
        // Set before the check, so a missing PowerManager still ends further calls.
        checked = true
        val pm = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return
        val ignoring = pm.isIgnoringBatteryOptimizations(context.packageName)
        LogUtil.write("HuaweiHelper#ignoringBatteryOptimizations=$ignoring")
        if (!ignoring) {
            EventReporter.getInstance().report(content = "华为机型未关闭电池优化，后台定位可能被系统停止", type = "location")
        }
    }
}
