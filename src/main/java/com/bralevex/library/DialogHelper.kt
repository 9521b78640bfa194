/*
 * Builds and shows AlertDialogs on the given activity and returns them, so callers may dismiss
 * them later.
 */
package com.bralevex.library

import android.app.Activity
import android.app.AlertDialog

/** Plain confirm and tip dialogs. */
object DialogHelper {
    /**
     * Not cancelable, so back or outside taps do nothing and the dialog closes only through a
     * button, which runs onNegative or onPositive.
     */
    @JvmStatic
    fun showConfirmDialog(
        activity: Activity, message: String, negative: String, positive: String,
        onNegative: () -> Unit, onPositive: () -> Unit
    ): AlertDialog = AlertDialog.Builder(activity)
        .setMessage(message)
        .setCancelable(false)
        .setNegativeButton(negative) { _, _ -> onNegative() }
        .setPositiveButton(positive) { _, _ -> onPositive() }
        .show()

    /**
     * Cancelable by default, so back closes this one without running onClick.
     */
    @JvmStatic
    fun showTipDialog(activity: Activity, message: String, button: String, onClick: () -> Unit): AlertDialog =
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(button) { _, _ -> onClick() }
            .show()
}
