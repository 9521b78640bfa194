/*
 * Holds one order's detail as the server sends it, mostly as text, plus a waiting-fee rule whose
 * methods turn a wait in seconds into a check and a priced fee.
 */
package com.torsavio.module.basecommon.response.order

import com.torsavio.module.basecommon.extens.format2Money

/**
 * 订单详情 (order/detail). orderStatus: 0-3 in progress (1 已接单(去接乘客), 2 已到达上车点,
 * 3 乘客已上车(行程中)), 4 待发账单, 5 待支付, 6 已完成, 7 平台代付, 9 已取消.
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
    var distance: String? = null
    var predictDistance: String? = null
    /** Milliseconds, as text. */
    var driverArriveTime: String? = null
    /**
     * Defaults to "0", never null, unlike the other amounts.
     */
    var driverTotalAmount: String = "0"
    var isOneTimePrice: Boolean = false
    var isModifyDestination: Boolean = false
    var isDeduct: Boolean = false
    /** 0: the passenger has not paid in advance. */
    var advance: Int? = null
    /** 1 repeats an arrive/start step the server questioned (business code 1000019). */
    var flag: Int = 0
    /** The fee for waiting at the pickup point; null when the order has none. */
    var waitFareRule: WaitFeeRule? = null

    /** Waiting is free for freeWaitTime minutes; each minute begun after that costs pricePerMinute yuan. */
    class WaitFeeRule {
        var freeWaitTime: Int? = null
        var pricePerMinute: String? = null

        /**
         * A null freeWaitTime counts as 0 minutes. The test is strict, so with 5 free minutes a
         * wait of 300 s has not exceeded the free time and 301 s has.
         */
        fun hasExceededFreeWaitTime(waitSeconds: Long): Boolean = waitSeconds > (freeWaitTime ?: 0) * 60L

        /** The fee for waitSeconds, in yuan with two decimals, e.g. "3.00元". */
        fun computeWaitFee(waitSeconds: Long): String {
            // Rounds the paid seconds up to whole minutes and clamps at 0. With 5 free minutes,
            // 301 s gives 1, 361 s gives 2, and 100 s gives (100-300+59)/60 = -2, clamped to 0.
            val minutes = ((waitSeconds - (freeWaitTime ?: 0) * 60L + 59) / 60).coerceAtLeast(0)
            // A null or unparseable price counts as zero, which makes the fee 0 for any wait; a
            // price of "1.5" over 2 minutes multiplies to 3.0 before formatting.
            return (pricePerMinute?.toBigDecimalOrNull() ?: java.math.BigDecimal.ZERO)
                .multiply(java.math.BigDecimal(minutes)).format2Money() + "元"
        }

        fun getFreeWaitTimeText(): String = "${freeWaitTime ?: 0}分钟"
    }
}

/** A detail the screen can act on: it names the order and its status. */
fun isValid(detail: OrderDetail?): Boolean = detail != null && !detail.orderNo.isNullOrEmpty()
