package com.torsavio.module.basecommon.response.order

/**
 * 订单详情 (order/detail). orderStatus: 0-3 in progress (1 to the pickup, 2 arrived, 3 on the
 * trip), 4 awaiting the bill, 5 unpaid, 6 complete, 7 paid by the platform, 9 cancelled.
 */
class OrderDetail {
    var orderNo: String? = null
    var providerNo: String? = null
    var orderStatus: Int? = null
    var orderStatusShow: String? = null
    /** Milliseconds, as text. */
    var orderBelongTime: String? = null
    var passengerName: String? = null
    var passengerMobile: String? = null
    var startAddr: String? = null
    var endAddr: String? = null
    var tripEndAddr: String? = null
    var startLat: String? = null
    var startLon: String? = null
    var endLat: String? = null
    var endLon: String? = null
    var predictDistance: String? = null
    /** Milliseconds, as text. */
    var driverArriveTime: String? = null
    var driverTotalAmount: String = "0"
    var isOneTimePrice: Boolean = false
    var isDeduct: Boolean = false
}
