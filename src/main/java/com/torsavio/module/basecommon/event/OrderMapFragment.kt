package com.torsavio.module.basecommon.event

/** The order map should close: the order it showed is gone (posted after a relay order was cancelled). */
class OrderMapFragment
