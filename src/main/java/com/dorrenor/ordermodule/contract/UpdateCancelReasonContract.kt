/*
 * The cancel-reason screen: show the list of reasons, or go back to the main screen.
 */
package com.dorrenor.ordermodule.contract

import com.bralevex.library.CancelReason

/** The cancel-reason screen. */
interface UpdateCancelReasonContract {
    fun showCancelReasons(list: java.util.ArrayList<CancelReason>)
    fun jumpToMain()
}
