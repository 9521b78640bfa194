package com.bralevex.library

import android.app.Activity
import com.dorrenor.widget.toast.ToastUtils

/** Object form of the helpers in AppUtils.kt, for callers that write `AppUtils.x(...)`. */
object AppUtils {

    @JvmStatic
    fun callSupportPhone(activity: Activity, phoneNumber: String?) = activity.callSupportPhone(phoneNumber)

    @JvmStatic
    fun showToast(context: android.content.Context?, text: String?) = ToastUtils.show(text)

    /** Runs action on a click, ignoring clicks within 500 ms of the last handled one. */
    @JvmStatic
    fun setDebouncedClick(view: android.view.View, action: () -> Unit) {
        var last: Long? = null
        view.setOnClickListener {
            val now = android.os.SystemClock.elapsedRealtime()
            if (last.let { it == null || now - it >= 500 }) {
                last = now
                action()
            }
        }
    }
}

/** Shows text as a toast (nothing for empty text). */
fun Activity.showToast(text: String?) = ToastUtils.show(text)
