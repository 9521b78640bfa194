package com.dorrenor.ordermodule.presenter.operate

import android.app.Activity
import java.lang.ref.WeakReference

/** Knows the order screen in front, where a relay (next) order's notice is shown. */
class RelayOrderViewControl private constructor() {
    private var activity: WeakReference<Activity>? = null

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
