/*
 * Wraps an AlertDialog built by its Builder; show and dismiss pass straight through. The settings
 * button dismisses the dialog and runs the listener. A cancel button, and closing by back press,
 * exist only after setCanCancel(true).
 */
package com.bralevex.library.recoder.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import com.bralevex.library.R

/** Tells the driver that trip recording needs the microphone, and offers the settings screen. */
class RecorderPermissionDialog private constructor(private val dialog: AlertDialog) {

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    class Builder(private val activity: Activity) {
        /**
         * Not cancelable by default, so the only way out is the settings button.
         */
        private var canCancel = false
        private var listener: (() -> Unit)? = null

        fun setCanCancel(canCancel: Boolean): Builder = apply { this.canCancel = canCancel }

        /** Runs when the driver chooses to go to the settings. */
        fun setListener(listener: () -> Unit): Builder = apply { this.listener = listener }

        fun build(): RecorderPermissionDialog {
            val builder = AlertDialog.Builder(activity)
                .setTitle(R.string.str_recorder_permission_title)
                .setMessage(R.string.str_desc_of_recorder_permission)
                .setCancelable(canCancel)
                .setPositiveButton(R.string.btn_go_setting) { d, _ ->
                    d.dismiss()
                    // Without a listener, the button only closes the dialog.
                    listener?.invoke()
                }
            if (canCancel) builder.setNegativeButton(R.string.btn_cancel) { d, _ -> d.dismiss() }
            // The dialog is created but not shown; it appears only when show is called.
            return RecorderPermissionDialog(builder.create())
        }
    }
}
