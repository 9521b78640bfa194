package com.torsavio.module.basecommon.event

/**
 * The app sent a status for the dispatched order orderNo over the long connection; time is the
 * order's time from the push.
 */
data class OrderStatusEvent(val sent: Boolean, val orderNo: String, val time: Long?)
