/*
 * Collects the order module's response and request types. Most fields are nullable, and a few
 * small methods turn missing values into defaults that the screens can use directly.
 */
package com.torsavio.module.basecommon.response.order

/** order/cancel/rule: whether and how the driver may cancel the order in hand. */
class CancelRuleResponse {
    /** 1: the rule applies. */
    var enable: Int? = null
    var ruleId: Long? = null
    /** 1: a no-fault cancel, allowed after waiting at the pickup point. */
    var unaccountable: Int? = null
    var unaccountableRule: UnaccountableRule? = null
    var orderCancel: OrderCancel? = null

    class UnaccountableRule {
        /** Minutes. */
        var maxWaitingTime: Int? = null
        /** Metres. */
        var maxWaitingDistance: Int? = null
    }

    class OrderCancel {
        /**
         * When set, this flag and its message travel with the rule inside the same response.
         */
        var enable: Boolean? = null
        var msg: String? = null
    }
}

/** order/cancel/count: cancels left today and this week. */
class CancelRuleCountResponse {
    /**
     * Counts of cancels still allowed; null when the server omits them.
     */
    var dayAllowCancels: Int? = null
    var weekAllowCancels: Int? = null
}

/** order/cancel: status 1 is a success. */
class CancelOrderResponse {
    /**
     * Any value other than 1, including null, is not a success.
     */
    var status: Int? = null
    var msg: String? = null
}

class OrderReportResponse {
    var reportNo: String? = null
}

/** order/track: the driven track and the trip's ends. */
class OrderTrackResponse {
    /**
     * Track points and trip ends carry their coordinates as text, not numbers.
     */
    var location: List<TrackPoint>? = null
    var tripStartLat: String? = null
    var tripStartLon: String? = null
    var tripEndLat: String? = null
    var tripEndLon: String? = null

    class TrackPoint {
        var lat: String? = null
        var lon: String? = null
    }
}

/** 实时费用 (order/fee/real). */
class RealFeeResponse {
    var driverTotalAmount: String? = null
}

/** 平台代付 (order/platform-pay): what the passenger paid against the planned total. */
class PlatformPayResponse {
    var amount: Double? = null
    var planTotalAmount: Double? = null
}

/** order/im/preview: the chat icon and its unread badge. */
class OrderImPreview {
    var isShow: Boolean? = null
    /**
     * Defaults to 0, so a missing count reads as 0.
     */
    var unReadCount: Int = 0
}

/** order/im/detail: the other side of the chat. */
class OrderImDetail {
    var orderNo: String? = null
    var providerNo: String? = null
    var passengerNickName: String? = null
    var inputEnable: Boolean? = null

    /**
     * A null or empty nickname falls back to "乘客"; the !! runs only in the branch where the name
     * is non-empty.
     */
    fun resolvePassengerNickName(): String =
        if (passengerNickName.isNullOrEmpty()) "乘客" else passengerNickName!!

    /**
     * Only an explicit true enables input; null disables it.
     */
    fun enableInput(): Boolean = inputEnable == true
}

/** One chat message. msgSenderType 1: the driver, 2: the passenger. */
class OrderImList {
    var messageId: String? = null
    var msgContent: String? = null
    var msgSenderType: Int? = null
    var msgSendTimestamp: Long? = null
    var msgRevokeTimestamp: Long? = null

    /**
     * Only sender type 1 is the driver's own message; 2 or null read as received.
     */
    fun isSend(): Boolean = msgSenderType == 1

    /**
     * A revoke timestamp above 0 marks the message revoked; null or 0 does not.
     */
    fun isRevoked(): Boolean = (msgRevokeTimestamp ?: 0L) > 0L
}

/**
 * The body of one outgoing chat message: the order and parties it belongs to, the text, and its
 * send time.
 */
class SendMsgReq {
    var orderNo: String? = null
    var providerNo: String? = null
    var brandNo: String? = null
    var driverNo: String? = null
    /**
     * Stays 0 unless the sender sets it.
     */
    var msgSendTimestamp: Long = 0
    var msgContent: String? = null
}

/**
 * Names the messages to revoke within one order.
 */
class RevokeMsgReq {
    var orderNo: String? = null
    var messageIdList: List<String>? = null
}
