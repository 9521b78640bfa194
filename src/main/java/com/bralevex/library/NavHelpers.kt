/*
 * Converts navigation fixes to VenusLocation and opens outside navigation apps with a
 * route-planning link built from a NavigationConfig, calling onFail when the target app cannot
 * take it.
 */
package com.bralevex.library

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bralevex.library.location.common.entity.VenusLocation
import com.tencent.navix.api.model.NavLocationInfo
import com.torsavio.library.map.entity.LatLon
import com.torsavio.module.basecommon.config.Coordinate
import com.torsavio.module.basecommon.config.NavigationConfig

/** The two ends of a route to plan. */
data class RoutePoints(val start: LatLon, val end: LatLon)

object LocationConverter {
    /** A navigation fix as the app's location (its time in ms). */
    @JvmStatic
    fun toVenusLocation(location: NavLocationInfo.Location): VenusLocation = VenusLocation().apply {
        latitude = location.latitude
        longitude = location.longitude
        // timestamp is scaled by 1000; e.g. 12 becomes 12000 ms.
        locationTime = location.timestamp * 1000L
    }
}

/** Hands the trip to an outside navigation app by its route-planning link. */
object NavLauncher {
    private const val APP_NAME = "driver"

    @JvmStatic
    fun launchBaidu(ctx: Context, config: NavigationConfig, onFail: () -> Unit) {
        // GCJ02 gives gcj02; every other mode is sent as wgs84.
        val coord = if (config.mode == Coordinate.GCJ02) "gcj02" else "wgs84"
        launch(ctx, "com.baidu.BaiduMap", "baidumap://map/direction?origin=${config.startLat},${config.startLon}" +
                "&destination=${config.endLat},${config.endLon}&coord_type=$coord&mode=driving&src=$APP_NAME", onFail)
    }

    @JvmStatic
    fun launchGaode(ctx: Context, config: NavigationConfig, onFail: () -> Unit) {
        // Null POI names become empty strings rather than the text null.
        launch(ctx, "com.autonavi.minimap", "amapuri://route/plan/?sourceApplication=$APP_NAME&slat=${config.startLat}" +
                "&slon=${config.startLon}&sname=${config.startPoiName.orEmpty()}&dlat=${config.endLat}&dlon=${config.endLon}" +
                "&dname=${config.endPoiName.orEmpty()}&dev=0&t=0", onFail)
    }

    private fun launch(ctx: Context, pkg: String, uri: String, onFail: () -> Unit) {
        // setPackage sends the link only to that app, so if the app is not installed,
        // startActivity throws and onFail runs instead of another app opening.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(pkg)
        // Outside an activity there is no task to join, so startActivity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            ctx.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            onFail()
        }
    }
}
