package com.torsavio.library.map.base

import android.graphics.Bitmap
import android.graphics.Rect
import com.torsavio.library.map.entity.LatLon
import com.torsavio.library.map.entity.TripInfo
import com.torsavio.library.map.listeners.CalculateRouteCallback
import com.torsavio.library.map.listeners.OnMapLoadedCallback

/** A map that one SDK renders: markers, lines, the visible region and route planning. */
abstract class BaseMapControl {
    private val loadedCallbacks = mutableListOf<OnMapLoadedCallback>()

    fun registerMapLoadedCallback(callback: OnMapLoadedCallback) {
        loadedCallbacks.add(callback)
    }

    /** For the SDK side: the map has loaded. */
    protected fun notifyMapLoaded() {
        loadedCallbacks.toList().forEach { it.onMapLoaded() }
    }

    abstract fun initMapView()

    abstract fun addMarkerFromBitmap(position: LatLon, bitmap: Bitmap)

    abstract fun moveMapToLocation(position: LatLon)

    abstract fun scaleToBestMapView(points: List<LatLon>, padding: Rect)

    abstract fun addPolyline(tripInfo: TripInfo)

    abstract fun calculateRoute(from: LatLon, to: LatLon, waypoints: List<LatLon>?, policy: Int, callback: CalculateRouteCallback)

    open fun onResume() {}

    open fun onPause() {}

    open fun onDestroy() {}
}
