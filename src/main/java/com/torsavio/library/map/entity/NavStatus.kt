/*
 * Navigation state codes for view mode, road, bridge and reset; 1 and 2 recur across groups, so
 * context decides meaning.
 */
package com.torsavio.library.map.entity

/**
 *  导航的状态
 */
interface NavStatus {
    companion object {
        const val NAV_OVER_ALL = 1
        const val NAV_LIGHT = 1
        const val NAV_FULL = 2
        const val NAV_MAIN_ROAD = 1
        const val NAV_SIDE_ROAD = 2

        // 过桥
        const val NAV_BRIDGE_UP = 1
        const val NAV_BRIDGE_DOWN = 2

        /**
         *  小灯模式，重置状态
         */
        const val NAV_RESET = 2
    }
}
