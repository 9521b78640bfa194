/*
 * Plain data holder for a driver number, filter order list and fence flag.
 */
package com.torsavio.module.basecommon.entity

data class ModeSetEntity(
    var driverNo: String? = null,
    var filterOrders: MutableList<FilterOrder>? = ArrayList(),
    var hasFence: Boolean? = null
)
