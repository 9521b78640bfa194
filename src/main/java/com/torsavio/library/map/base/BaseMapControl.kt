/*
 * Base class that hides which map SDK draws the map. Subclasses implement the drawing, camera and
 * route calls, while the base keeps the list of map-loaded callbacks. Screens may register
 * callbacks at any time. The subclass calls notifyMapLoaded when its SDK reports the map ready,
 * and clearMapLoadedCallbacks when it is destroyed.
 */
package com.torsavio.library.map.base

import android.graphics.Bitmap
import android.graphics.Rect
import com.torsavio.library.map.entity.LatLon
import com.torsavio.library.map.entity.PolygonOptions
import com.torsavio.library.map.entity.TripInfo
import com.torsavio.library.map.listeners.CalculateRouteCallback
import com.torsavio.library.map.listeners.OnMapLoadedCallback

/** The map operations screens use, whatever map SDK draws them: markers, lines, polygons, the visible region and route planning. */
abstract class BaseMapControl {
    private val loadedCallbacks = mutableListOf<OnMapLoadedCallback>()

    fun registerMapLoadedCallback(callback: OnMapLoadedCallback) {
        // A callback added after the map has loaded is only called by a later notifyMapLoaded;
        // adding the same one twice calls it twice.
        loadedCallbacks.add(callback)
    }

    /** For the SDK side: the map has loaded. */
    protected fun notifyMapLoaded() {
        // Loops over a copy, so a callback that registers another during the loop does not disturb
        // the iteration; the new one is not called this round.
        loadedCallbacks.toList().forEach { it.onMapLoaded() }
    }

    /** For the SDK side: forgets the load callbacks (on destroy). */
    protected fun clearMapLoadedCallbacks() {
        loadedCallbacks.clear()
    }

    abstract fun initMapView()

    abstract fun addPolygon(options: PolygonOptions): String

    abstract fun updatePolygon(id: String, options: PolygonOptions)

    abstract fun moveMapToLocation(target: LatLon, animate: Boolean, zoom: Float)

    abstract fun addMarkerFromBitmap(position: LatLon, bitmap: Bitmap)

    abstract fun moveMapToLocation(position: LatLon)

    abstract fun scaleToBestMapView(points: List<LatLon>, padding: Rect)

    abstract fun addPolyline(tripInfo: TripInfo)

    abstract fun calculateRoute(from: LatLon, to: LatLon, waypoints: List<LatLon>?, policy: Int, callback: CalculateRouteCallback)

    open fun onResume() {}

    open fun onPause() {}

    open fun onDestroy() {}
}
