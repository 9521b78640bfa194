package com.torsavio.module.basecommon.response.wallet

/**
 * A withdrawal. status: 0 applied, 1 approved (paying out), 2 paid out, 3 refused in review, 4 payout failed.
 */
data class WithdrawInfo(
    var withdrawNo: String? = null,
    var amount: String? = null,
    var account: String? = null,
    var status: Int? = null,
    var statusShow: String? = null,
    var applyTime: String? = null,
    var failReason: String? = null
)
