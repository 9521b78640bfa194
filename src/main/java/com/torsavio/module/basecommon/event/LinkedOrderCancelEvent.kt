package com.torsavio.module.basecommon.event

/**
 * The driver declined the linked (continuous) order orderNo in its dialog.
 */
data class LinkedOrderCancelEvent(val orderNo: String)
