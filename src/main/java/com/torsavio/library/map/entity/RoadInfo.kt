/*
 * Pairs a road type code with a visibility flag; the four type codes are distinct, 1 to 4.
 */
package com.torsavio.library.map.entity

/**
 *  道路信息
 */
data class RoadInfo(val type: Int, val isShow: Boolean) {

    companion object {
        const val ROAD_INFO_BRIDGE_UP = 0x1
        const val ROAD_INFO_BRIDGE_DOWN = 0x2
        const val ROAD_INFO_MAIN_ROAD = 0x3
        const val ROAD_INFO_SIDE_ROAD = 0x4
    }

}
