/*
 * A dialog that shows the start and end address of a linked order and reports the driver's choice
 * through the listener. Since it can't be cancelled, the only ways out are the two buttons, and
 * each closes the dialog before passing its answer.
 */
package com.dorrenor.ordermodule.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.dorrenor.ordermodule.R
import com.torsavio.module.basecommon.response.order.OrderEntity

/**
 * A linked (continuous) order taken after the current trip. The listener gets true when the driver
 * keeps it and false when the driver cancels it.
 */
class ContinuousAssignOrderDialog(
    activity: Activity,
    private val orderEntity: OrderEntity?,
    private val mListener: ((Boolean) -> Unit)?
) : Dialog(activity) {

    init {
        // Records the activity that owns the dialog.
        ownerActivity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_continuous_assign_order)
        // Neither back nor an outside touch closes the dialog, so the listener always gets an
        // answer.
        setCancelable(false)
        // A null order or null address shows an empty line.
        findViewById<TextView>(R.id.tv_start_addr).text = orderEntity?.startAddr.orEmpty()
        findViewById<TextView>(R.id.tv_end_addr).text = orderEntity?.endAddr.orEmpty()
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            // The dialog is already gone when the listener runs.
            dismiss()
            mListener?.invoke(false)
        }
        findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            dismiss()
            mListener?.invoke(true)
        }
    }
}
