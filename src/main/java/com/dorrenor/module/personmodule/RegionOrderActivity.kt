/*
 * Lets the driver choose which regions they take orders in, using a list and a map. initData loads
 * the regions into the adapter and draws each non-empty fence as a filled polygon. It records each
 * polygon id in polygonIds, keyed by fenceId. Tapping a row flips its chosenFlag, rebuilds that
 * region's polygon by its stored id and centres the map on the fence's first point. Confirm saves
 * the chosen regions through the view model and closes the screen once saving reports back. The
 * map SDK is initialised in initView before the controller is created, and the map-loaded callback
 * starts moving to the current location.
 */
package com.dorrenor.module.personmodule

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.torsavio.library.map.base.BaseMapControl
import com.torsavio.library.map.entity.PolygonOptions
import com.torsavio.library.map.listeners.OnMapLoadedCallback
import com.torsavio.module.basecommon.base.BaseKoinActivity
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.basecommon.extens.toLatLon
import com.torsavio.module.basecommon.lifecycle.MapViewLifeCycle
import com.dorrenor.widget.toast.ToastUtils
import com.bralevex.library.AppState
import com.bralevex.library.LocationHelper
import com.bralevex.library.MapSdk
import com.bralevex.library.OrderViewModel
import com.bralevex.library.RegionAdapter
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.utils.GlobalTool
import com.bralevex.library.tencent.TtMapController
import com.bralevex.library.util.span.SpanUtils
import kotlinx.android.synthetic.main.activity_region_order.*

class RegionOrderActivity : BaseKoinActivity() {

    // Fetched lazily on first use; it loads and saves the regions.
    private val orderViewModel by lazy {
        getViewModel(OrderViewModel::class.java)
    }

    private val adapter by lazy {
        RegionAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val regionsRes = data[position]
                regionsRes.apply {
                    // A flag of 0 becomes 1, and any other value becomes 0.
                    if (chosenFlag == 0) {
                        chosenFlag = 1
                    } else {
                        chosenFlag = 0
                    }
                }
                notifyItemChanged(position)
                // Only regions that got a polygon in initData have an entry; the others only
                // toggle in the list.
                val polygonId = polygonIds[regionsRes.fenceId]
                polygonId?.let {
                    // The polygon is rebuilt from the region after the toggle, so updatePolygon
                    // gets the region's current fillColor.
                    val polygon = PolygonOptions().apply {
                        fillColor = regionsRes.fillColor
                        bounds = regionsRes.parseFence()
                        strokeWidth = 0f
                    }
                    mapControl?.updatePolygon(it, polygon)
                    // Index 0 exists because ids are stored only for regions whose fence parsed
                    // non-empty; the map zooms to level 11.
                    mapControl?.moveMapToLocation(regionsRes.parseFence()[0],true,11f)
                }
            }
        }
    }

    // Maps fenceId to the id that addPolygon returned; if mapControl was null at that time, an
    // empty string is stored.
    private val polygonIds = hashMapOf<Long, String>()

    private var mapControl: BaseMapControl? = null

    private var mapLoaded = false

    // Without a known location, start locating and retry a second later, until the screen is gone
    private fun moveToCurrentLocation() {
        if (isDestroyed) return
        val location = AppState.getLoginInfo().location
        // Both a stored location and a map controller are needed; the map then zooms to level
        // 10.5.
        if (location != null && mapControl != null) {
            mapControl?.moveMapToLocation(location.toLatLon(), true, 10.5f)
        } else {
            LocationHelper.getInstance().start()
            GlobalTool.mainHandler.postDelayed({ moveToCurrentLocation() }, 1000)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_region_order
    }

    override fun getBarTitle(): String {
        return "顺路区域设置"
    }

    override fun getNavigationIcon(): Int? {
        return R.drawable.ic_white_back
    }

    override fun getNavigationListener(): (() -> Unit)? = { onBackPressed() }

    override fun initView() {
        MapSdk.initMapSdk(BaseApplication.appContext)
        // Created after MapSdk.initMapSdk; the MapViewLifeCycle observer passes the activity's
        // lifecycle on to this controller.
        mapControl = TtMapController(this, mapView)
        lifecycle.addObserver(MapViewLifeCycle(mapControl))
        mapControl?.registerMapLoadedCallback(object : OnMapLoadedCallback {
            override fun onMapLoaded() {
                mapLoaded = true
                moveToCurrentLocation()
            }
        })
        mapControl?.initMapView()
        region_recycler.adapter = adapter
        // The "(可多选)" suffix is coloured with color_FF3B30.
        hint_tv.text = SpanUtils(this).append("选择您要接单的区域，选择后只能接到所选的区域内订单")
            .append("(可多选)").setForegroundColor(ContextCompat.getColor(this, R.color.color_FF3B30))
            .create()
    }

    override fun registerListener() {
        btn_confirm.setOnClickListener {
            // The toast and finish run only inside the save callback.
            orderViewModel.saveRegions(adapter.getChosenRegions()) {
                ToastUtils.showToast("保存成功")
                finish()
            }
        }
    }

    override fun dealIntent(intent: Intent) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        orderViewModel.loadRegions {
            // The list shows every loaded region, while the map gets polygons only for fences that
            // parse non-empty.
            adapter.setNewInstance(it)
            //显示地图
            it.forEach { region ->
                val bounds = region.parseFence()
                if (bounds.isNotEmpty()) {
                    val polygon = PolygonOptions().apply {
                        fillColor = region.fillColor
                        this.bounds = bounds
                        strokeWidth = 0f
                    }
                    val polygonId = mapControl?.addPolygon(polygon) ?: ""
                    polygonIds[region.fenceId] = polygonId
                }
            }
        }
    }

}
