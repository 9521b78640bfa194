/*
 * Holds heat points for drawing; a point missing coordinates or weight keeps the defaults 0.0 and
 * weight 1.
 */
package com.torsavio.module.basecommon.response.driver

/** Order heat around the driver: weighted points (weight 1..10) and when it was computed. */
data class HeatOverlayResponse(var updateTime: String? = null, var points: MutableList<HeatPoint>? = null) {
    data class HeatPoint(var lat: Double = 0.0, var lng: Double = 0.0, var weight: Int = 1)
}
