/*
 * A process-wide singleton that holds whether a relay order was accepted, a weak reference to the
 * order screen and a weak reference to its notice TextView. The push handlers, showRelayOrder and
 * handleRelayEvent, touch the notice only while that view is still alive. attached returns the
 * screen unless it has been collected or is finishing.
 */
package com.dorrenor.ordermodule.presenter.operate

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.dorrenor.ordermodule.R
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.event.RelayOrderEvent
import com.torsavio.module.basecommon.event.LinkedOrderCancelledEvent
import java.lang.ref.WeakReference

/** The relay (chained) order taken while one is served: whether it was accepted, and the order screen in front, where its notice is shown. */
class RelayOrderViewControl private constructor() {
    /**
     * Volatile, so a write made on one thread is seen by reads on another.
     */
    @Volatile
    private var accepted = false
    /**
     * Held weakly, like the notice view, so this long-lived singleton does not keep a closed
     * screen or its views in memory.
     */
    private var activity: WeakReference<Activity>? = null

    fun setAccepted(accepted: Boolean) {
        this.accepted = accepted
    }

    fun hasAccepted(): Boolean = accepted

    /**
     * Passing null clears the screen; attach always sets one.
     */
    fun setActivity(activity: Activity?) {
        this.activity = activity?.let { WeakReference(it) }
    }

    fun attach(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    private var hint: WeakReference<TextView>? = null

    /** The order map's notice of the relay order. */
    fun setHintView(view: TextView?) {
        hint = view?.let { WeakReference(it) }
    }

    /** A relay order was taken (push -112): the notice shows on the order map. */
    fun showRelayOrder(event: RelayOrderEvent) {
        // A null or empty order number leaves the notice as it is.
        if (event.orderNo.isNullOrEmpty()) return
        hint?.get()?.run {
            text = context.getString(R.string.str_continuous_assign_content)
            visibility = View.VISIBLE
        }
    }

    /** The relay order was cancelled (push -117): it is no longer accepted and its notice goes. */
    @Suppress("UNUSED_PARAMETER")
    fun handleRelayEvent(message: LinkedOrderCancelledEvent, api: LxApi) {
        // The flag is cleared even when the notice view is already gone.
        accepted = false
        hint?.get()?.visibility = View.GONE
    }

    /**
     * Null when no screen was set, when it was collected, or when it is finishing.
     */
    fun attached(): Activity? = activity?.get()?.takeUnless { it.isFinishing }

    companion object {
        private val instance = RelayOrderViewControl()

        @JvmStatic
        fun getInstance(): RelayOrderViewControl = instance
    }
}
