/*
 * Centers the map on the last known location at zoom 14, asks the API for heat points around that
 * center, and draws them as one weighted heat overlay of radius 24, with a tips line that reports
 * the outcome. Without a location, the screen only shows the locate error and never calls the API.
 * The activity forwards its resume, pause and destroy calls to the MapView.
 */
package com.dorrenor.module.personmodule

import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralevex.arch.mvp.CreatePresenter
import com.bralevex.library.AppState
import com.bralevex.library.baselibrary.http.exec
import com.dorrenor.module.personmodule.presenter.HeatOverlayPresenter
import com.dorrenor.module.personmodule.presenter.HeatOverlayView
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.model.HeatOverlay
import com.tencent.tencentmap.mapsdk.maps.model.HeatOverlayOptions
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.WeightedLatLng
import com.torsavio.module.basecommon.base.BaseMvpKoinActivity
import com.torsavio.module.basecommon.response.driver.HeatOverlayResponse

/** Order heat around the driver's last location, drawn as a heat layer on the (Tencent) map. */
@Route(path = "/person/heat_overlay")
@CreatePresenter(HeatOverlayPresenter::class)
class HeatOverlayTencentActivity : BaseMvpKoinActivity<HeatOverlayView, HeatOverlayPresenter>(), HeatOverlayView {

    private var heatOverlay: HeatOverlay? = null

    /**
     * The view is looked up on every access rather than held, so it is valid only after the layout
     * has been set.
     */
    val mapView: MapView get() = findViewById(R.id.mapView)

    override fun getLayoutId(): Int = R.layout.activity_heat_tt

    override fun getBarTitle(): String = "订单热力图"

    override fun getNavigationIcon() = R.drawable.ic_white_back

    override fun initData(savedInstanceState: android.os.Bundle?) {
        val location = AppState.getInstance().getLocation()
        if (location == null) {
            tips().setText(R.string.str_heat_overlay_locate_err)
            return
        }
        val center = LatLng(location.latitude, location.longitude)
        mapView.map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, ZOOM))
        // The first callback receives the response. Both other callbacks show the same load error,
        // so every unsuccessful outcome looks the same to the driver.
        lxApi.getHeatOverlay(center.latitude, center.longitude).exec(this, true,
            { showHeat(it) },
            { tips().setText(R.string.str_heat_overlay_load_err) },
            { tips().setText(R.string.str_heat_overlay_load_err) })
    }

    private fun showHeat(data: HeatOverlayResponse?) {
        // Any earlier layer is removed first, so a repeated call replaces the heat instead of
        // stacking layers, and an empty answer leaves the map bare.
        heatOverlay?.remove()
        heatOverlay = null
        val points = data?.points.orEmpty()
        if (points.isEmpty()) {
            tips().setText(R.string.str_heat_overlay_load_empty)
            return
        }
        heatOverlay = mapView.map.addHeatOverlay(HeatOverlayOptions()
            .weightedData(points.map { WeightedLatLng(LatLng(it.lat, it.lng), it.weight.toDouble()) })
            .radius(RADIUS))
        // A missing updateTime shows as an empty time. The count is points.size, so 12 points read
        // "共 12 处热区".
        tips().text = "更新于 ${data?.updateTime ?: ""}，共 ${points.size} 处热区"
    }

    private fun tips(): TextView = findViewById(R.id.tv_heat_tips)

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mapView.onDestroy()
        super.onDestroy()
    }

    companion object {
        private const val ZOOM = 14f
        private const val RADIUS = 24
    }
}
