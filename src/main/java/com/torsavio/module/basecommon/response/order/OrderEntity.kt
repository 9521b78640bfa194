/*
 * Is Serializable, so it can be written whole by Java serialization. The nullable fields let one
 * class carry partial push bodies and API replies alike.
 */
package com.torsavio.module.basecommon.response.order

import java.io.Serializable

/**
 * 订单概要：派单推送（-101/-102/-111/-116）的 body、当前订单接口的 data 和本地缓存的当前订单。
 * orderStatus: 0 待接单, 1 已接单, 2 已到达上车点, 3 乘客已上车, 4 待支付, 9 已取消.
 */
class OrderEntity : Serializable {
    var orderNo: String? = null
    var orderStatus: Int? = null
    var driverNo: String? = null
    /** 下单时间 (ms) */
    var time: Long? = null
    /** 司机到上车点的距离 (m) */
    var distance: String? = null
    var startAddr: String? = null
    var endAddr: String? = null
    var isOneTimePrice: Boolean = false
    /** 本单免佣金 */
    var isDeduct: Boolean = false
    /** 节假日服务费 (元) */
    var holidayServiceFee: Double? = null

    /**
     * A null fee reads as 0.0, so only a positive fee counts.
     */
    fun containsServiceFee(): Boolean = (holidayServiceFee ?: 0.0) > 0.0
}
