package com.dorrenor.ordermodule.presenter.operate

import android.app.Activity
import java.lang.ref.WeakReference

/** The relay (chained) order taken while one is served: whether it was accepted, and the order screen in front, where its notice is shown. */
class RelayOrderViewControl private constructor() {
    @Volatile
    private var accepted = false
    private var activity: WeakReference<Activity>? = null

    fun setAccepted(accepted: Boolean) {
        this.accepted = accepted
    }

    fun hasAccepted(): Boolean = accepted

    fun setActivity(activity: Activity?) {
        this.activity = activity?.let { WeakReference(it) }
    }

    fun attach(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    fun attached(): Activity? = activity?.get()?.takeUnless { it.isFinishing }

    companion object {
        private val instance = RelayOrderViewControl()

        @JvmStatic
        fun getInstance(): RelayOrderViewControl = instance
    }
}
