package com.torsavio.module.basecommon.event

import com.torsavio.library.map.entity.LatLon

/**
 * The distance (metres) and time left on the route the order map plans or navigates, with the
 * route's ends when the sender names them.
 */
class RouteLineEvent(val distance: Int, val duration: Int, val start: LatLon? = null, val end: LatLon? = null)

typealias RouteInfoEvent = RouteLineEvent

typealias NavDistanceEvent = RouteLineEvent

/** Asks the order map to plan its route again. */
class RoutePlanEvent

/** The relay (chained) order taken during this one was cancelled (push -117). */
typealias RelayOrderMessage = LinkedOrderCancelledEvent
