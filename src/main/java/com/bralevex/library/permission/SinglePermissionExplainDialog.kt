/*
 * Shows a non-cancelable explanation dialog built from a PC and returns it. It returns null, with
 * nothing shown, when the activity is finishing.
 */
package com.bralevex.library.permission

import android.app.Activity
import android.app.AlertDialog
import com.bralevex.library.R

/** Explains one permission before the system prompt; confirming goes on to the prompt. */
object SinglePermissionExplainDialog {

    @JvmStatic
    fun show(activity: Activity, pc: PC, onConfirm: () -> Unit): AlertDialog? {
        if (activity.isFinishing) return null
        // An empty title falls back to the default explanation title. setCancelable(false) stops
        // back presses and outside taps from closing the dialog.
        val builder = AlertDialog.Builder(activity)
            .setTitle(pc.title.ifEmpty { activity.getString(R.string.str_permission_explain_title) })
            .setMessage(pc.content)
            .setCancelable(false)
            .setPositiveButton(R.string.btn_confirm) { dialog, _ ->
                dialog.dismiss()
                // Only confirm continues. Cancel just dismisses, and onConfirm is not run.
                onConfirm()
            }
            .setNegativeButton(R.string.btn_cancel) { dialog, _ -> dialog.dismiss() }
        return builder.show()
    }
}
