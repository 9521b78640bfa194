/*
 * write may run on any thread that logs, including the address look-up thread.
 */
package com.bralevex.library.location.common.util

/** Receives the location module's log lines. */
interface Logger {
    fun write(msg: String)
}
