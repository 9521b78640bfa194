/*
 * Navigation callbacks for arrival, remaining distance and time, parallel roads, spoken text, zoom
 * status, and navigation start and close; getCacheLatLon may return null.
 */
package com.torsavio.library.map.listeners

import com.torsavio.library.map.entity.LatLon
import com.torsavio.library.map.entity.RoadInfo

/**
 * 导航回调接口
 */
interface NavigationListener {

    fun onArriveDestination()

    fun onLeftDistanceAndTime(distance: Int, time: Int)

    fun onParallelRoad(roadType: RoadInfo)

    fun onTtsCallback(text: String)

    fun onZoomStatusChanged(type: Int)

    fun onNavClose()

    fun onNavStart()

    fun getCacheLatLon(): LatLon?
}
