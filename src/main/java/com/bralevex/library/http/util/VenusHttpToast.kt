/*
 * A fun interface, so Kotlin callers can pass the message handler as a lambda.
 */
package com.bralevex.library.http.util

/**
 * Shows request failures to the developer while VenusHttpConstant.debug is on.
 */
fun interface VenusHttpToast {
    fun showToast(msg: String)
}
