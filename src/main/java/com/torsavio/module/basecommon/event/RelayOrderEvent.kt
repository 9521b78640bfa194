package com.torsavio.module.basecommon.event

/**
 * A relay order was assigned after the current one (push -112).
 */
data class RelayOrderEvent(val orderNo: String?)
