/*
 * A stateless helper that gives the distance along the earth's surface between two coordinates,
 * callable statically from Java.
 */
package com.dorrenor.ordermodule.presenter.operate

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object DistanceUtil {
    /** Metres between two points on the earth (haversine); longitude comes before latitude. */
    @JvmStatic
    fun getDistance(lon1: Double, lat1: Double, lon2: Double, lat2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val h = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
        // 6371000.0 is the earth's mean radius in metres; for example, points one degree of
        // latitude apart come out at about 111195 m.
        return 2 * 6371000.0 * asin(sqrt(h))
    }
}
