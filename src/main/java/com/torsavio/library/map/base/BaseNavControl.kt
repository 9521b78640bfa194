/*
 * Contract for a map that plans routes and navigates, extending INavControl. Markers made by
 * addMarkerFromView are afterwards addressed only by the string id it returns, for removing,
 * anchoring and showing or hiding them. The host screen forwards its lifecycle here. onCreate,
 * onStart and onStop default to doing nothing, while onResume, onPause and onDestroy have no
 * default, so every implementation must supply them.
 */
package com.torsavio.library.map.base

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import com.torsavio.library.map.control.INavControl
import com.torsavio.library.map.entity.LatLon
import com.torsavio.library.map.listeners.CalculateRouteCallback
import com.torsavio.library.map.listeners.NavigationListener
import com.torsavio.library.map.listeners.OnMapLoadedCallback

/** A map that also navigates: route planning, light and full navigation, markers from views, the route line. */
interface BaseNavControl : INavControl {
    fun registerMapLoadedCallback(callback: OnMapLoadedCallback)

    fun initMapView()

    fun setNavigationListener(listener: NavigationListener)

    fun moveMapToLocation(position: LatLon, useAnim: Boolean)

    fun calculateRoute(from: LatLon, to: LatLon, waypoints: List<LatLon>?, policy: Int, callback: CalculateRouteCallback)

    /** Shows or hides the planned route's line. */
    fun showRoute(show: Boolean)

    fun setTrafficEnabled(enable: Boolean)

    /** The icon of the route's start ([com.torsavio.library.map.constants.Constant.ImageType]) or end; -1 for none. */
    fun setCustomNavImage(ctx: Context, @DrawableRes res: Int, type: Int, scale: Float)

    fun addMarkerFromView(latlon: LatLon, view: View, markerIcon: Int?): String

    fun removeMarker(id: String)

    fun setMarkerAnchor(id: String, x: Float, y: Float)

    fun setMarkerVisible(id: String, visible: Boolean)

    fun onCreate() {}

    fun onStart() {}

    fun onResume()

    fun onPause()

    fun onStop() {}

    fun onDestroy()
}
