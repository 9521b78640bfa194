package com.bralevex.library

import android.app.Activity
import com.dorrenor.widget.toast.ToastUtils

/** Object form of the helpers in AppUtils.kt, for callers that write `AppUtils.x(...)`. */
object AppUtils {

    @JvmStatic
    fun callSupportPhone(activity: Activity, phoneNumber: String?) = activity.callSupportPhone(phoneNumber)
}

/** Shows text as a toast (nothing for empty text). */
fun Activity.showToast(text: String?) = ToastUtils.show(text)
