/*
 * A dialog that runs the listener only when the driver confirms. Cancel, and back, close it
 * without any callback.
 */
package com.dorrenor.ordermodule.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.dorrenor.ordermodule.R

/**
 * A dispatched order to confirm: confirming runs the listener (the receipt is acknowledged),
 * declining only closes the dialog.
 */
class GrabOrderDialog(activity: Activity, private val mListener: (() -> Unit)?) : Dialog(activity) {

    init {
        ownerActivity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_grab_orders)
        // Only outside touches are blocked. Back still closes the dialog, without calling the
        // listener.
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            dismiss()
            mListener?.invoke()
        }
    }
}
