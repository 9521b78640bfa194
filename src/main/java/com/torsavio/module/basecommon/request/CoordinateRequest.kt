package com.torsavio.module.basecommon.request

/**
 * 司机当前位置（出车、收车、位置上报）。
 */
class CoordinateRequest(
    val longitude: Double?,
    val latitude: Double?,
    val address: String?
)
