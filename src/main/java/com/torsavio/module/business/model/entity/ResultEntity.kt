package com.torsavio.module.business.model.entity

/**
 * 请求失败时的结果码与提示。
 */
class ResultEntity(
    val code: Int?,
    val msg: String?
)
