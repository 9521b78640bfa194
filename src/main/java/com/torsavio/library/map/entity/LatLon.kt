/*
 * Immutable coordinate pair; isIllegal treats a zero latitude or zero longitude as unusable.
 */
package com.torsavio.library.map.entity

/**
 *  坐标信息
 */
data class LatLon(val lat: Double, val lon: Double) {

    fun isIllegal(): Boolean = lat == 0.0 || lon == 0.0

    override fun toString(): String = "LatLon: lat=$lat,lon=$lon"
}
