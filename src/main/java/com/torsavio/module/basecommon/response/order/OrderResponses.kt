package com.torsavio.module.basecommon.response.order

/** 取消规则 (order/cancel/rule): whether the driver may cancel now, and the text to confirm with. */
class CancelRuleResponse {
    var canCancel: Boolean = false
    var cancelTips: String? = null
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

/** 会话预览 (order/im/preview). */
class OrderImPreview {
    var isShow: Boolean? = null
    var unReadCount: Int = 0
}
