/*
 * A single process-wide, mutable holder for the outside-navigation trip: every reader sees the
 * values last written, and mode stays GCJ02 until something sets it.
 */
package com.torsavio.module.basecommon.config

/** Coordinate systems an outside navigation app can be given. */
enum class Coordinate { WGS84, GCJ02, BD09 }

/** The trip handed to an outside navigation app: from, to, and the coordinate system of both. */
object NavigationConfig {
    var startLat: Double? = null
    var startLon: Double? = null
    var startPoiName: String? = null
    var endLat: Double? = null
    var endLon: Double? = null
    var endPoiName: String? = null
    var mode: Coordinate = Coordinate.GCJ02
}
