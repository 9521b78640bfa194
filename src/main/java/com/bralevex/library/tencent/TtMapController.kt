package com.bralevex.library.tencent

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.ViewGroup
import com.tencent.navix.standin.NavixStandIn
import com.torsavio.library.map.base.BaseMapControl
import com.torsavio.library.map.entity.LatLon
import com.torsavio.library.map.entity.NavRoute
import com.torsavio.library.map.entity.TripInfo
import com.torsavio.library.map.listeners.CalculateRouteCallback

/**
 * The map of the Tencent navigation SDK inside container: markers, lines, the visible region and
 * route planning go to the SDK's map view and route planner.
 */
class TtMapController(context: Context, private val container: ViewGroup) : BaseMapControl() {

    private val mapView = NavixStandIn.MapView(context)

    override fun initMapView() {
        container.addView(mapView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        mapView.setOnLoadedListener { notifyMapLoaded() }
    }

    override fun addMarkerFromBitmap(position: LatLon, bitmap: Bitmap) {
        mapView.addMarker(position.lat, position.lon, bitmap)
    }

    override fun moveMapToLocation(position: LatLon) {
        mapView.moveTo(position.lat, position.lon)
    }

    override fun scaleToBestMapView(points: List<LatLon>, padding: Rect) {
        mapView.fitBounds(points.map { doubleArrayOf(it.lat, it.lon) }, padding)
    }

    override fun addPolyline(tripInfo: TripInfo) {
        mapView.addPolyline(tripInfo.list.map { doubleArrayOf(it.lat, it.lon) }, tripInfo.width.toFloat(), tripInfo.color.firstOrNull() ?: 0)
    }

    override fun calculateRoute(from: LatLon, to: LatLon, waypoints: List<LatLon>?, policy: Int, callback: CalculateRouteCallback) {
        NavixStandIn.planRoute(doubleArrayOf(from.lat, from.lon), doubleArrayOf(to.lat, to.lon), object : NavixStandIn.RouteCallback {
            override fun onSuccess(routes: List<NavixStandIn.Route>) {
                callback.onCalculateRouteSuccess(routes.map { r ->
                    NavRoute().apply {
                        distance = r.distanceMeters
                        time = r.timeSeconds
                        points = r.points.map { LatLon(it[0], it[1]) }
                    }
                })
            }

            override fun onFailure(code: String) = callback.onCalculateRouteFail(code)
        })
    }

    override fun onDestroy() {
        mapView.clear()
    }
}
