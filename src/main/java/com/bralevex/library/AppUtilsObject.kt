/*
 * Static entry points that forward to extension functions elsewhere in this package; no state is
 * kept.
 */
package com.bralevex.library

import android.app.Activity
import android.view.View
import com.dorrenor.widget.toast.ToastUtils

/** Object form of the helpers in AppUtils.kt, for callers that write `AppUtils.x(...)`. */
object AppUtils {

    /**
     * Passes the number as given, null included, to the Activity extension.
     */
    @JvmStatic
    fun callSupportPhone(activity: Activity, phoneNumber: String?) = activity.callSupportPhone(phoneNumber)

    /** A click listener that ignores clicks within 500 ms of the last one it took. */
    @JvmStatic
    fun setDebouncedClick(view: View, onClick: () -> Unit) = view.setDebouncedClick(block = onClick)

    @JvmStatic
    fun setVisible(view: View) = view.setVisible()

    /**
     * Sends only the text to ToastUtils, the same call the Activity extension below makes.
     */
    @JvmStatic
    fun showToast(context: android.content.Context?, text: String?) = ToastUtils.show(text)
}

/** Shows text as a toast (nothing for empty text). */
fun Activity.showToast(text: String?) = ToastUtils.show(text)
