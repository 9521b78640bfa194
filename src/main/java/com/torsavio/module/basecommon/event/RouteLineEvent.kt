package com.torsavio.module.basecommon.event

import com.torsavio.library.map.entity.LatLon

/**
 * The distance (metres) and time left on the route the order map plans or navigates, with the
 * route's ends when the sender names them.
 */
class RouteLineEvent(val distance: Int, val duration: Int, val start: LatLon? = null, val end: LatLon? = null)

/** Asks the order map to plan its route again. */
class RoutePlanEvent
