package com.torsavio.module.basecommon.entity

/** One order mode of the driver's settings; its children inherit enable and orderTypeShow. */
data class FilterOrder(
    var orderType: String? = null,
    var orderTypeShow: String? = null,
    var enable: Boolean? = null,
    var childrenOrders: MutableList<ChildrenOrder>? = null
)

/** One option under an order mode (e.g. REAL_TIME_PRICE, HOME_ORDER). */
data class ChildrenOrder(
    var orderType: String? = null,
    var orderTypeShow: String? = null,
    var enable: Boolean? = null,
    var filterEnable: Boolean? = null,
    var filterOrderTypeShow: String? = null
)
