/*
 * Declares the callbacks the order map's navigation uses to report to its screen, and a second
 * interface for screen parts that reload or show an order detail.
 */
package com.torsavio.module.basecommon.lifecycle

import com.tencent.navix.api.model.NavLocationInfo
import com.torsavio.library.map.entity.NavRoute

/** What the order map's navigation reports to its screen. */
interface LifecycleListener {
    /** The planned routes; null when planning timed out. */
    fun onRouteCalculated(routeList: List<NavRoute>?)

    fun onRouteFailed()

    /** The routes planned again after the driver left the route. */
    fun onReroute(routeList: List<NavRoute>?)

    fun onNavLocationInfoUpdate(navLocationInfo: NavLocationInfo?)

    /** true when the map shows the whole route. */
    fun onZoomChanged(isOverall: Boolean)

    /**
     * The empty default means implementers need not handle the end of navigation.
     */
    fun onNavFinished() {}
}

/** A screen part that refreshes itself and shows the order it is given. */
interface RefreshListener {
    fun onRefresh()

    fun showOrderDetail(orderDetail: com.torsavio.module.basecommon.response.order.OrderDetail)
}
