/*
 * Confirm dialogs on the platform AlertDialog; showConfirm returns the shown dialog so the caller
 * can close it.
 */
package com.bralevex.library

import android.app.Activity
import android.app.AlertDialog

/** Plain confirm dialogs. */
object CommonDialog {

    /** Shows message with a positive button that runs onConfirm and a cancel button that only closes. */
    @JvmStatic
    fun showConfirm(
        activity: Activity,
        message: String,
        positive: String,
        onConfirm: () -> Unit
    ): AlertDialog? {
        // A finishing activity gets no dialog and null back, so callers must handle null.
        if (activity.isFinishing) return null
        return AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(positive) { dialog, _ ->
                dialog.dismiss()
                // Runs only after the dialog is dismissed; cancel just closes it.
                onConfirm()
            }
            .setNegativeButton(R.string.btn_cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
