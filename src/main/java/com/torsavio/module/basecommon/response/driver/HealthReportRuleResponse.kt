package com.torsavio.module.basecommon.response.driver

/**
 * 健康上报规则；enable 为是否开启每日上报。
 */
class HealthReportRuleResponse(
    var enable: Boolean? = null
)
