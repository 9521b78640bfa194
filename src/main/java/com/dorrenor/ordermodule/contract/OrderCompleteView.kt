/*
 * What the trip-complete screen offers its presenter: closing, and showing the fare along with the
 * dispatch type and relay order.
 */
package com.dorrenor.ordermodule.contract

import com.torsavio.module.basecommon.response.order.FareDetail

/** The trip-complete screen. */
interface OrderCompleteView {
    fun close()
    fun showFareDetail(fare: FareDetail, sendOrderType: Int, relayOrderId: String?)
}
