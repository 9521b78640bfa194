package com.bralevex.library.tencent

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import com.tencent.navix.api.layer.NavigatorViewStub
import com.tencent.navix.api.model.NavLocationInfo
import com.tencent.navix.standin.NavixStandIn
import com.torsavio.library.map.base.BaseNavControl
import com.torsavio.library.map.entity.LatLon
import com.torsavio.library.map.entity.NavRoute
import com.torsavio.library.map.listeners.CalculateRouteCallback
import com.torsavio.library.map.listeners.NavigationListener

/**
 * The Tencent navigator over TtMapController's map inside the navigator view stub, on the
 * navigation SDK's stand-in: it keeps the routes it planned, draws the chosen one as the light
 * navigation's line, keeps the full navigation's state, markers drawn from views, the custom
 * start/end icons and traffic, and passes the road switches to the SDK's navigator.
 */
class TtNavController(context: Context, stub: NavigatorViewStub) : TtMapController(context, stub), BaseNavControl {

    private var navigationListener: NavigationListener? = null
    private var locationInfoListener: ((NavLocationInfo) -> Unit)? = null
    private var rerouteListener: ((List<NavRoute>?) -> Unit)? = null
    private var routes: List<NavRoute> = emptyList()
    private val markers = mutableMapOf<String, DoubleArray>()
    private var markerCount = 0
    var fullNavigation = false
        private set
    var trafficEnabled = false
        private set
    var locatorArrowVisible = true
        private set
    /** Icon resources by image type (Constant.ImageType: 0 start, 1 end). */
    val customImages = mutableMapOf<Int, Int>()

    fun setOnNavLocationInfoUpdateListener(listener: (NavLocationInfo) -> Unit) {
        locationInfoListener = listener
    }

    fun setOnRerouteDidSucceedListener(listener: (List<NavRoute>?) -> Unit) {
        rerouteListener = listener
    }

    fun setLocatorArrowVisible(visible: Boolean) {
        locatorArrowVisible = visible
    }

    override fun initNavigation(extra: Bundle?): Boolean = true

    override fun setNavigationListener(listener: NavigationListener) {
        navigationListener = listener
    }

    override fun moveMapToLocation(position: LatLon, useAnim: Boolean) = moveMapToLocation(position, useAnim, 16f)

    override fun calculateRoute(from: LatLon, to: LatLon, waypoints: List<LatLon>?, policy: Int, callback: CalculateRouteCallback) {
        super.calculateRoute(from, to, waypoints, policy, object : CalculateRouteCallback {
            override fun onCalculateRouteSuccess(navRouteList: List<NavRoute>) {
                routes = navRouteList
                callback.onCalculateRouteSuccess(navRouteList)
            }

            override fun onCalculateRouteFail(msg: String) = callback.onCalculateRouteFail(msg)
        })
    }

    override fun startLightNavigation(index: Int?, routeId: String?) {
        val route = routes.getOrNull(index ?: 0) ?: return
        exitLightNavigation()
        mapView.addPolyline(route.points.orEmpty().map { doubleArrayOf(it.lat, it.lon) }, 8f, 0)
    }

    override fun exitLightNavigation() {
        mapView.polylines.clear()
        mapView.invalidate()
    }

    override fun showRoute(show: Boolean) = if (show) startLightNavigation(0, null) else exitLightNavigation()

    override fun startFullNavigation() {
        fullNavigation = true
        navigationListener?.onNavStart()
    }

    override fun exitFullNavigation() {
        fullNavigation = false
    }

    override fun scaleToBestNavView(points: List<LatLon>) = scaleToBestNavView(points, null)

    override fun scaleToBestNavView(points: List<LatLon>, bounds: Rect?) = scaleToBestMapView(points, bounds ?: Rect())

    override fun switchMainRoad(roadType: Int) = NavixStandIn.switchRoad("main", roadType)

    override fun switchBridge(bridgeType: Int) = NavixStandIn.switchRoad("bridge", bridgeType)

    override fun setTrafficEnabled(enable: Boolean) {
        trafficEnabled = enable
    }

    override fun setCustomNavImage(ctx: Context, res: Int, type: Int, scale: Float) {
        customImages[type] = res
    }

    override fun addMarkerFromView(latlon: LatLon, view: View, markerIcon: Int?): String {
        val id = "marker-${++markerCount}"
        markers[id] = mapView.addMarker(latlon.lat, latlon.lon, view)
        return id
    }

    override fun removeMarker(id: String) {
        markers.remove(id)?.let { mapView.removeMarker(it) }
    }

    /** The stand-in draws each marker as a point at its position: there is no anchor to move. */
    override fun setMarkerAnchor(id: String, x: Float, y: Float) {}

    override fun setMarkerVisible(id: String, visible: Boolean) {
        val marker = markers[id] ?: return
        if (!visible) mapView.markers.remove(marker) else if (marker !in mapView.markers) mapView.markers.add(marker)
        mapView.invalidate()
    }
}
