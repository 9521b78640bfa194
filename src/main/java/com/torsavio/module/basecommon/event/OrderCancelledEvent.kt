/*
 * equals and hashCode cover only orderNo, message and status; isIgnored lives in the body, so
 * copy() resets it to false.
 */
package com.torsavio.module.basecommon.event

/**
 * An order was cancelled (push -104, or found by a status query). status is the order status the
 * server reports; a subscriber that has handled it may set isIgnored for those that follow.
 */
data class OrderCancelledEvent(
    val orderNo: String? = null,
    val message: String? = null,
    val status: Int? = null,
) {
    @Transient
    var isIgnored: Boolean = false
}
