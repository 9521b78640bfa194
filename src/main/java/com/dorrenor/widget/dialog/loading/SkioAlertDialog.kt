package com.dorrenor.widget.dialog.loading

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.Html

/**
 * A confirm dialog with an HTML message: the positive button calls the click listener (the
 * dialog stays open unless the listener closes it), the negative one closes it.
 */
class SkioAlertDialog private constructor(private val builder: Builder) {

    private val dialog: AlertDialog = AlertDialog.Builder(builder.context)
        .setMessage(Html.fromHtml(builder.message ?: ""))
        .setCancelable(builder.cancelable)
        .setPositiveButton(builder.positive, null)
        .setNegativeButton(builder.negative) { d, _ -> d.dismiss() }
        .create()

    val isShowing: Boolean get() = dialog.isShowing

    fun setMessage(message: String) {
        dialog.setMessage(Html.fromHtml(message))
    }

    fun show() {
        dialog.show()
        builder.contentTextColor?.let { dialog.findViewById<android.widget.TextView>(android.R.id.message)?.setTextColor(it) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            builder.clickListener?.invoke(builder.positive, this)
        }
    }

    fun dismiss() = dialog.dismiss()

    class Builder(internal val context: Context) {
        internal var message: String? = null
        internal var contentTextColor: Int? = null
        internal var positive: String? = null
        internal var negative: String? = null
        internal var clickListener: ((String?, SkioAlertDialog?) -> Unit)? = null
        internal var cancelable = true

        fun string(message: String?) = apply { this.message = message }
        fun contentTextColor(color: Int) = apply { contentTextColor = color }
        fun positiveBtn(text: String?) = apply { positive = text }
        fun negativeBtn(text: String?) = apply { negative = text }
        fun clickListener(listener: (String?, SkioAlertDialog?) -> Unit) = apply { clickListener = listener }
        fun cancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun build() = SkioAlertDialog(this)
    }
}
