package com.torsavio.module.basecommon.entity

import com.squareup.moshi.JsonClass

/**
 * 乘客虚拟号变更推送（-113）。
 */
@JsonClass(generateAdapter = true)
data class UpdatePassengerPhoneEntity(
    val passengerVirtualMobile: String,
    val passengerName: String,
    val orderNo: String
)
