/*
 * Gathers the personal-centre types: account-cancel checks, certificate photos, home-direction
 * settings and selectable regions. On a home-direction setting, validateData returns false when
 * periods is missing but true for an empty list.
 */
package com.torsavio.module.basecommon.response.driver

import com.torsavio.library.map.entity.LatLon

/** Whether the account may be cancelled, and if not, why. */
data class LogoffCheckResponse(var isCanLogoff: Boolean? = null, var reasons: List<LogoffReason?>? = null)

data class LogoffReason(var reason: String? = null)

/** The driver's certificate photos, grouped by certificate type. */
data class DriversPhoto(var photos: List<DriverPhotoType>? = null)

data class DriverPhotoType(var typeName: String? = null, var photos: List<DriverPhotoItem>? = null)

data class DriverPhotoItem(var name: String? = null, var url: String? = null)

/** One period of the day, as "HH:mm". */
data class Period(var periodStart: String? = null, var periodEnd: String? = null)

/** The driver's home-direction settings: the address and the periods of the day. */
data class DriverConvenienceBean(
    var convenienceAddr: String? = null,
    var convenienceLat: String? = null,
    var convenienceLon: String? = null,
    var dailyCount: Int? = null,
    var periods: MutableList<Period>? = null
) {
    /** Every period has both ends set. */
    fun validateData(): Boolean = periods?.all { !it.periodStart.isNullOrEmpty() && !it.periodEnd.isNullOrEmpty() } ?: false
}

/** A region the driver may take orders from; fence is "lon,lat;lon,lat;...". */
data class RegionsRes(
    var fenceId: Long = 0,
    var fenceName: String? = null,
    var fence: String? = null,
    var chosenFlag: Int = 0
) {
    /**
     * Regions with chosenFlag 1 get one translucent ARGB colour, and all other regions get
     * another.
     */
    val fillColor: Int get() = if (chosenFlag == 1) 0x66FF3B30 else 0x331E88E5

    /**
     * Splits the fence at ';' and each point at ','. Pieces without exactly two parts, or with a
     * non-number, are skipped, so a null fence gives an empty list.
     */
    fun parseFence(): List<LatLon> = fence.orEmpty().split(';').mapNotNull { p ->
        val xy = p.split(',')
        // The text puts lon first and LatLon takes lat first, so "120.1,30.2" becomes LatLon(30.2,
        // 120.1).
        if (xy.size == 2) xy[1].trim().toDoubleOrNull()?.let { lat -> xy[0].trim().toDoubleOrNull()?.let { LatLon(lat, it) } } else null
    }
}
