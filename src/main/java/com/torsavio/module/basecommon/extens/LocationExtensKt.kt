/*
 * Builds the address text for a location fix from the fix's own fields, with no lookup of its own.
 */
package com.torsavio.module.basecommon.extens

import com.bralevex.library.location.common.entity.VenusLocation

/**
 * The fix's address for the backend: the geocoded full address when there is one, else the parts
 * (province, city, district, street, number, place) joined, else "".
 */
fun VenusLocation.toAddressString(): String {
    if (!address.isNullOrBlank()) return address
    val parts = listOf(province, city, district, street, streetNum, aoiName)
    // Blank parts are dropped and repeats removed, then the rest are joined with no separator, so
    // province "A", city "A" and district "B" give "AB".
    return parts.filter { !it.isNullOrBlank() }.distinct().joinToString("")
}
