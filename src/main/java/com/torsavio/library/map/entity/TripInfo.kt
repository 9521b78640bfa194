/*
 * Polyline segment data: points, width and colour codes; the companion is named COLOR, and its
 * codes skip 6 and 7.
 */
package com.torsavio.library.map.entity

/**
 *  关联行程每一段信息参数
 */
data class TripInfo(val list: List<LatLon>, val width: Double, val color: List<Int>) {

    companion object COLOR {
        const val GREY = 0
        const val LIGHT_BLUE = 1
        const val RED = 2
        const val YELLOW = 3
        const val GREEN = 4
        const val BLUE = 5
        const val GREY_BLUE = 8// 灰蓝色
        const val LIVER_RED = 9 // 珊瑚红
    }


}
