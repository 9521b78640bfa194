/*
 * Receives the LatLon of a tap on the map.
 */
package com.torsavio.library.map.listeners

import com.torsavio.library.map.entity.LatLon

/**
 * 地图点击事件
 */
interface OnMapClickedListener {
    fun clickedPosition(position: LatLon)
}
