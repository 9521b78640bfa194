package com.torsavio.module.basecommon.response.driver

/**
 * 语音播报文案：driverOut 出车播报，poeDriverOut 防疫模式下的出车播报。
 */
class TtsConfigResponse(
    var driverOut: String? = null,
    var poeDriverOut: String? = null
)
