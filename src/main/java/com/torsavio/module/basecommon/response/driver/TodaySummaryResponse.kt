package com.torsavio.module.basecommon.response.driver

/**
 * 今日数据：完成单数、流水（元）、在线时长（分钟）。
 */
class TodaySummaryResponse(
    var orderCount: Int? = null,
    var income: String? = null,
    var onlineMinutes: Int? = null
)
