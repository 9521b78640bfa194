/*
 * A dialog that explains mixed scheduling and reports agree (true) or decline (false) through the
 * listener. Since it can't be cancelled, one of the two always runs.
 */
package com.dorrenor.ordermodule.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.dorrenor.ordermodule.R

/**
 * Explains mixed scheduling (orders shared from partner platforms) before the driver goes online.
 * The listener gets whether the driver agreed.
 */
class MixedScheduleTipsDialog(
    activity: Activity,
    private val mListener: ((Boolean) -> Unit)?
) : Dialog(activity) {

    init {
        ownerActivity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_flow_share_tips)
        // Back and outside touches are disabled, so only the buttons can close the dialog.
        setCancelable(false)
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
            mListener?.invoke(false)
        }
        findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            dismiss()
            mListener?.invoke(true)
        }
    }
}
