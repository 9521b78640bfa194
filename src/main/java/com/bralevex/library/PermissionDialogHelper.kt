/*
 * Builds system AlertDialogs whose buttons close the dialog first and then run the caller's block.
 * None is built for a finishing activity, which gets null back. showConfirmDialog delegates to
 * showDialog; its short form supplies the platform's cancel label and an empty cancel block.
 */
package com.bralevex.library

import android.app.Activity
import android.app.AlertDialog

/** The confirm dialog that leads a driver to a permission or settings screen. */
object PermissionDialogHelper {
    /** A one-button notice; okBlock runs when it is dismissed with the button. */
    @JvmStatic
    fun showHintDialog(activity: Activity, message: String, buttonOk: String, okBlock: () -> Unit): AlertDialog? {
        // Unlike the others, this dialog stays cancelable, so back or an outside tap closes it
        // without running okBlock.
        if (activity.isFinishing) return null
        return AlertDialog.Builder(activity).setMessage(message)
            .setPositiveButton(buttonOk) { dialog, _ -> dialog.dismiss(); okBlock() }
            .show()
    }


    /** okBlock runs on the positive button, cancelBlock on the negative one; nothing shows for a finishing activity. */
    @JvmStatic
    fun showDialog(
        activity: Activity,
        message: String,
        buttonOk: String,
        buttonCancel: String,
        okBlock: () -> Unit,
        cancelBlock: () -> Unit
    ): AlertDialog? {
        if (activity.isFinishing) return null
        // With setCancelable(false) the dialog closes only through a button or a dismiss on the
        // returned dialog, and each button runs its own block.
        return AlertDialog.Builder(activity)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(buttonOk) { dialog, _ ->
                dialog.dismiss()
                // Dismissed before the block runs, so a block that opens another dialog or screen
                // does not find this one still showing.
                okBlock()
            }
            .setNegativeButton(buttonCancel) { dialog, _ ->
                dialog.dismiss()
                cancelBlock()
            }
            .show()
    }

    /** One button; okBlock runs on it. */
    @JvmStatic
    fun showSingleDialog(activity: Activity, message: String, buttonOk: String, okBlock: () -> Unit): AlertDialog? =
        if (activity.isFinishing) null else AlertDialog.Builder(activity)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(buttonOk) { dialog, _ ->
                dialog.dismiss()
                okBlock()
            }
            .show()

    /** A confirm with an ok and a cancel button. */
    @JvmStatic
    fun showConfirmDialog(
        activity: Activity,
        message: String,
        buttonOk: String,
        buttonCancel: String,
        okBlock: () -> Unit,
        cancelBlock: () -> Unit
    ): AlertDialog? = showDialog(activity, message, buttonOk, buttonCancel, okBlock, cancelBlock)

    /** A confirm whose cancel button only closes it. */
    @JvmStatic
    fun showConfirmDialog(activity: Activity, message: String, buttonOk: String, okBlock: () -> Unit): AlertDialog? =
        showDialog(activity, message, buttonOk, activity.getString(android.R.string.cancel), okBlock) {}
}
