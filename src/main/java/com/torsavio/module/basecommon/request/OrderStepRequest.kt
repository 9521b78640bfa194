package com.torsavio.module.basecommon.request

import com.torsavio.library.map.entity.LatLon

/** A stage step of an order at the driver's position; flag 1 confirms a questioned step. */
class OrderStepRequest(val orderNo: String?, val lat: Double, val lon: Double, val flag: Int = 0)

/** A planned or driven route of an order. */
class RouteUploadRequest(
    val orderNo: String,
    val points: List<LatLon>?,
    val countdownNum: Long? = null,
    val countdownTotalNum: Int? = null,
)
