package com.torsavio.module.basecommon.response.wallet

/** One page of the bill list, with the sums of the whole period (in cents). */
data class MonthlyBill(
    var incomeMoney: Long? = null,
    var expendMoney: Long? = null,
    var pageNum: Int? = null,
    var totalPageCnt: Int? = null,
    var list: MutableList<Bill>? = null
)
