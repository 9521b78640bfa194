/*
 * Mutable holder for one calculated route; every field starts at zero, null or empty until a
 * caller fills it.
 */
package com.torsavio.library.map.entity

/**
 *  算路点的详细信息
 */
class NavRoute {

    var distance: Long = 0
    var time: Int = 0
    var description: String? = null
    var routeId = ""
    var points: List<LatLon>? = null


    override fun toString(): String {
        return "NavRoute(distance=$distance, time=$time, description=$description, points=$points)"
    }


}
