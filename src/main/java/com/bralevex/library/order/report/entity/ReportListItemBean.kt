package com.bralevex.library.order.report.entity

import java.io.Serializable

/** The order a report is filed for. */
data class ReportListItemBean(
    val orderNo: String? = null,
    val orderTime: String? = null,
    val startAddress: String? = null,
    val endAddress: String? = null,
) : Serializable
