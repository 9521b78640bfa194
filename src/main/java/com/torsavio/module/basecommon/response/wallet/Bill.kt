package com.torsavio.module.basecommon.response.wallet

import java.io.Serializable

/**
 * One wallet bill item. status -1 marks an unpaid item (looked up by sourceNo); funds is the signed
 * amount in cents as text, negative for an expense.
 */
data class Bill(
    var transactionsNo: String? = null,
    var sourceNo: String? = null,
    var status: Int? = null,
    var statusShow: String? = null,
    var title: String? = null,
    var funds: String? = null,
    var createTime: String? = null,
    var remark: String? = null
) : Serializable
