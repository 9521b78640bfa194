/*
 * start opens BillDetailActivity from the given activity with an explicit Intent, putting the
 * order number under the orderNo extra, where a null number is stored as it is.
 */
package com.dorrenor.ordermodule

import android.app.Activity
import android.content.Intent

/**
 * The income detail of one order. Only its start is joined in this branch (the detail screen's
 * amount row calls it); the screen itself belongs to the bills work and is not in the manifest.
 */
class BillDetailActivity : Activity() {
    companion object {
        private const val EXTRA_ORDER_NO = "orderNo"

        @JvmStatic
        fun start(activity: Activity, orderNo: String?) {
            activity.startActivity(Intent(activity, BillDetailActivity::class.java).putExtra(EXTRA_ORDER_NO, orderNo))
        }
    }
}
