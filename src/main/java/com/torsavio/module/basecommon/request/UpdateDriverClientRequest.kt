package com.torsavio.module.basecommon.request

/**
 * 推送通道的 clientId。
 */
class UpdateDriverClientRequest(
    val clientId: String
)
