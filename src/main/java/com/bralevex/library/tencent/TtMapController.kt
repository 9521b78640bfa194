package com.bralevex.library.tencent

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import com.torsavio.library.map.base.BaseMapControl
import com.torsavio.library.map.entity.LatLon
import com.torsavio.library.map.entity.PolygonOptions
import com.torsavio.library.map.listeners.OnMapLoadedCallback

/**
 * The Tencent map behind BaseMapControl. The Tencent map SDK is not available to this build, so
 * this controller keeps the map's state (polygons by id, camera target and zoom) on the map view
 * without drawing tiles; it reports "loaded" once initMapView has run.
 */
class TtMapController(private val activity: Activity, private val mapView: View) : BaseMapControl() {
    private val callbacks = mutableListOf<OnMapLoadedCallback>()
    val polygons = linkedMapOf<String, PolygonOptions>()
    var cameraTarget: LatLon? = null
        private set
    var cameraZoom: Float = 0f
        private set

    override fun registerMapLoadedCallback(callback: OnMapLoadedCallback) {
        callbacks.add(callback)
    }

    override fun initMapView() {
        mapView.tag = this
        Handler(Looper.getMainLooper()).post { if (!activity.isFinishing) callbacks.forEach { it.onMapLoaded() } }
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
    }

    override fun onDestroy() {
        callbacks.clear()
    }
}
