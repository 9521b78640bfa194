package com.torsavio.module.basecommon.event

/**
 * Posted after the held order has been cleared because of an OrderCancelledEvent.
 */
data class OrderCancelledProcessingEvent(
    val orderNo: String?,
    val message: String?,
    val status: Int?,
)
