package com.torsavio.module.basecommon.response.driver

/** A running campaign the personal centre lists. */
data class DriverActivityItem(var title: String? = null, var url: String? = null)
