/*
 * Callbacks that receive either the computed NavRoute list or a failure message.
 */
package com.torsavio.library.map.listeners

import com.torsavio.library.map.entity.NavRoute

/**
 * 计算路线种的回调
 */
interface CalculateRouteCallback {
    fun onCalculateRouteSuccess(navRouteList: List<NavRoute>)
    fun onCalculateRouteFail(msg: String)
}
