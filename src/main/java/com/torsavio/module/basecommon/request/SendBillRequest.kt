package com.torsavio.module.basecommon.request

/** 发送账单 (order/bill): the order and the extra fees the driver entered (yuan). */
class SendBillRequest(
    val orderNo: String,
    val highwayFee: String? = null,
    val parkingFee: String? = null,
    val otherFee: String? = null,
)
