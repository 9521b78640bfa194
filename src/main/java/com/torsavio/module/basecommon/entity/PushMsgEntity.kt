package com.torsavio.module.basecommon.entity

import com.squareup.moshi.JsonClass

/**
 * 长连接推送；type 为推送类型（如 -102 新订单），body 为该类型的 JSON。
 */
@JsonClass(generateAdapter = true)
data class PushMsgEntity(
    val type: Int,
    val body: String?,
    val time: Long
)
