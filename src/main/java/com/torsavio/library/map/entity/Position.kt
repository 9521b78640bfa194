package com.torsavio.library.map.entity

/**
 *  位置信息，包含导航的小箭头以及方向信息
 */
data class Position(val position: LatLon, val bearing: Float)
