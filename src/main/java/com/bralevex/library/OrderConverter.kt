/*
 * Copies six fields from a work-status answer into a new OrderEntity; every other field keeps
 * OrderEntity's default.
 */
package com.bralevex.library

import com.torsavio.module.basecommon.response.driver.DriverWorkStatusResponse
import com.torsavio.module.basecommon.response.order.OrderEntity

/**
 * Builds the held order from the order summary in a work-status answer.
 */
object OrderConverter {

    @JvmStatic
    fun toOrderEntity(status: DriverWorkStatusResponse): OrderEntity = OrderEntity().apply {
        orderNo = status.orderNo
        orderStatus = status.orderStatus
        startAddr = status.startAddr
        endAddr = status.endAddr
        distance = status.distance
        time = status.time
    }
}
