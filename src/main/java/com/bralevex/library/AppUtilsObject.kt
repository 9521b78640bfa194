package com.bralevex.library

import android.app.Activity
import android.os.SystemClock
import android.view.View
import com.dorrenor.widget.toast.ToastUtils

/** Object form of the helpers in AppUtils.kt, for callers that write `AppUtils.x(...)`. */
object AppUtils {

    @JvmStatic
    fun callSupportPhone(activity: Activity, phoneNumber: String?) = activity.callSupportPhone(phoneNumber)

    private const val DEBOUNCE_MS = 500L

    /** Runs action on a click, ignoring clicks that come within DEBOUNCE_MS of the last one run. */
    @JvmStatic
    fun setDebouncedClick(view: View, action: () -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= DEBOUNCE_MS) {
                last = now
                action()
            }
        }
    }
}

/** Shows text as a toast (nothing for empty text). */
fun Activity.showToast(text: String?) = ToastUtils.show(text)
