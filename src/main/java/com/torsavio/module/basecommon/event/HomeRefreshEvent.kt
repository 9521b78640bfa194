package com.torsavio.module.basecommon.event

/** The home screen should reload what it shows (an order just ended). */
class HomeRefreshEvent
