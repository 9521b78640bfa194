package com.torsavio.module.basecommon.response.driver

/**
 * 疲劳驾驶状态：tired 时需休息 restMinutes 分钟，tips 为提示语。
 */
class DriverTiredResponse(
    var tired: Boolean? = null,
    var driveMinutes: Int? = null,
    var restMinutes: Int? = null,
    var tips: String? = null
)
