package com.bralevex.library.util.app

import android.app.Activity
import android.content.Intent
import android.net.Uri

object AppHelper {
    /** Opens the dialler with phone filled in. */
    @JvmStatic
    fun callPage(activity: Activity, phone: String) {
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }
}
