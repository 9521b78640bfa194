package com.dorrenor.ordermodule.ui

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

/**
 * Branch issue6 only: issue 5 brings the real UpdateCancelReasonActivity.kt (kept out of this
 * branch's build in README). This holds just its start, as that file writes it, so the detail
 * screen's fault cancel can be followed to the intent. Delete this file when merging issue 5.
 */
class UpdateCancelReasonActivity : Activity() {
    companion object {
        private const val EXTRA_ORDER_ID = "order_id"

        fun start(activity: Activity?, orderId: String?) {
            if (TextUtils.isEmpty(orderId)) {
                return
            }
            val intent = Intent(activity, UpdateCancelReasonActivity::class.java)
            intent.putExtra(EXTRA_ORDER_ID, orderId)
            activity?.startActivity(intent)
        }
    }
}
