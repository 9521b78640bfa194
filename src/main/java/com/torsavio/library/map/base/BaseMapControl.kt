package com.torsavio.library.map.base

import com.torsavio.library.map.entity.LatLon
import com.torsavio.library.map.entity.PolygonOptions
import com.torsavio.library.map.listeners.OnMapLoadedCallback

/** The map operations screens use, whatever map SDK draws them. */
abstract class BaseMapControl {
    abstract fun registerMapLoadedCallback(callback: OnMapLoadedCallback)
    abstract fun initMapView()
    abstract fun addPolygon(options: PolygonOptions): String
    abstract fun updatePolygon(id: String, options: PolygonOptions)
    abstract fun moveMapToLocation(target: LatLon, animate: Boolean, zoom: Float)
    open fun onResume() {}
    open fun onPause() {}
    open fun onDestroy() {}
}
