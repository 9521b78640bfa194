/*
 * The business side of the order map: it receives the remaining distance and time, and the
 * callback decides whether auto-zoom is allowed.
 */
package com.dorrenor.ordermodule.contract

/** The order map's business side: the distance and time left, and the rule that judges them. */
interface BusinessLogical {
    /**
     * Receives the distance and time still left on the route.
     */
    fun onRemainingDistanceUpdated(distance: Int, time: Int)

    interface BusinessCallback {
        /** Whether the map may zoom by itself with this distance (m) and time left. */
        fun checkDistanceTime(distance: Int, time: Int): Boolean
    }
}
