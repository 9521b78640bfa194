/*
 * Adds health-report navigation to JumpUtil through the extras overload of gotoPath, starting from
 * the application context. again travels as a Boolean extra, and the two names as String extras.
 */
package com.bralevex.library.covid

import com.bralevex.library.baselibrary.utils.JumpUtil

/**
 * Opens the daily health report form; again marks a second report of the same day.
 */
fun JumpUtil.gotoReportEdit(again: Boolean, brandName: String, uid: String) {
    gotoPath(
        "/covid/edit",
        extraData = mapOf("EXTRA_AGAIN" to again, "EXTRA_BRAND_NAME" to brandName, "EXTRA_UID" to uid)
    )
}

/** Opens the result of today's health report. */
fun JumpUtil.gotoReportResult() {
    gotoPath("/covid/result")
}
