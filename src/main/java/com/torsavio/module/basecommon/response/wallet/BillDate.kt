package com.torsavio.module.basecommon.response.wallet

/** One day's bills; the money sums are in cents. */
data class BillDate(
    var count: Int? = null,
    var moneyTotal: Long? = null,
    var incomeMoney: Long? = null,
    var unpayMoney: Long? = null,
    var list: MutableList<Bill>? = null
)
