/*
 * Sends one "order_step" event through EventReporter with the order's number, its status at that
 * moment and the step taken.
 */
package com.bralevex.library

import com.torsavio.module.basecommon.response.order.OrderDetail

/** Records each stage step the driver takes on an order (1 arrive, 2 pick up, 3 start trip). */
object OrderTracker {
    @JvmStatic
    fun track(detail: OrderDetail, step: Int) {
        EventReporter.getInstance().reportMap(
            mapOf("orderNo" to detail.orderNo, "orderStatus" to detail.orderStatus, "step" to step), "order_step"
        )
    }
}
