package com.bralevex.library.util.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.dorrenor.widget.toast.ToastUtils

object AppHelper {
    /** Opens the dialer with phone filled in; an empty number shows a toast instead. */
    @JvmStatic
    fun callPage(activity: Activity, phone: String?) {
        if (phone.isNullOrEmpty()) {
            ToastUtils.show("电话号码为空")
            return
        }
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }
}
