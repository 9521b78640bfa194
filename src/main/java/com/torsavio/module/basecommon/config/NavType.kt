/*
 * Each navigator has a fixed Int value from 0 to 2.
 */
package com.torsavio.module.basecommon.config

/**
 * Which navigator guides the driver: the app's own, or an outside map app.
 */
enum class NavType(val value: Int) {
    INSIDE(0),
    GAODE(1),
    BAIDU(2)
}
