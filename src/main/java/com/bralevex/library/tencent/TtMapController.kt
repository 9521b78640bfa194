package com.bralevex.library.tencent

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.ViewGroup
import com.tencent.navix.standin.NavixStandIn
import com.torsavio.library.map.base.BaseMapControl
import com.torsavio.library.map.entity.LatLon
import com.torsavio.library.map.entity.NavRoute
import com.torsavio.library.map.entity.PolygonOptions
import com.torsavio.library.map.entity.TripInfo
import com.torsavio.library.map.listeners.CalculateRouteCallback

/**
 * The Tencent map behind BaseMapControl, inside container. The Tencent map SDK is not available to
 * this build: markers, lines, the visible region and route planning go to the navigation SDK's
 * stand-in map view and route planner; polygons and the camera (target and zoom) are kept here,
 * with no tiles drawn. It reports "loaded" once the map view is attached.
 */
open class TtMapController(private val context: Context, private val container: ViewGroup) : BaseMapControl() {

    protected val mapView = NavixStandIn.MapView(context)
    val polygons = linkedMapOf<String, PolygonOptions>()
    var cameraTarget: LatLon? = null
        private set
    var cameraZoom: Float = 0f
        private set

    override fun initMapView() {
        container.tag = this
        container.addView(mapView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        mapView.setOnLoadedListener { if ((context as? Activity)?.isFinishing != true) notifyMapLoaded() }
    }

    override fun addPolygon(options: PolygonOptions): String {
        val id = "polygon-${polygons.size + 1}"
        polygons[id] = options
        return id
    }

    override fun updatePolygon(id: String, options: PolygonOptions) {
        if (polygons.containsKey(id)) polygons[id] = options
    }

    override fun moveMapToLocation(target: LatLon, animate: Boolean, zoom: Float) {
        cameraTarget = target
        cameraZoom = zoom
        mapView.moveTo(target.lat, target.lon)
    }

    override fun addMarkerFromBitmap(position: LatLon, bitmap: Bitmap) {
        mapView.addMarker(position.lat, position.lon, bitmap)
    }

    override fun moveMapToLocation(position: LatLon) {
        cameraTarget = position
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
        clearMapLoadedCallbacks()
        mapView.clear()
    }
}
