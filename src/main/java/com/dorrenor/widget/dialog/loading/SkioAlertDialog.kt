/*
 * The AlertDialog is built once, in the constructor, from the Builder. show then applies the
 * message colour and replaces the positive button's click handler, which can be done only after
 * the dialog is shown. Listeners, and the button texts passed to them, are read from the Builder
 * at click time. The wrapper's setMessage can change the text later and parses it as HTML.
 */
package com.dorrenor.widget.dialog.loading

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.Html

/**
 * A confirm dialog: a message and a positive and a negative button (a null text hides one).
 * Built in either of two forms: setMessage/setPositiveText/setPositiveListener/.../create (a plain
 * message; each button closes the dialog, then calls its listener), or
 * string/positiveBtn/negativeBtn/clickListener/.../build (an HTML message; the positive button calls
 * the click listener and the dialog stays open unless the listener closes it, the negative one
 * closes it).
 */
class SkioAlertDialog private constructor(private val builder: Builder) {
    interface OnClickListener {
        fun onClick(text: String?, dialog: SkioAlertDialog?)
    }

    /**
     * Receives either the plain String from setMessage or the Spanned from string(), so HTML
     * formatting survives only through string(). The platform leaves out a button whose text is
     * null.
     */
    private val dialog: AlertDialog = AlertDialog.Builder(builder.context)
        .setMessage(builder.message ?: "")
        .setCancelable(builder.cancelable)
        .setPositiveButton(builder.positive, null)
        .setNegativeButton(builder.negative) { d, _ ->
            d.dismiss()
            // Runs after the dismiss and receives the negative text and this wrapper.
            builder.negativeListener?.onClick(builder.negative, this)
        }
        .create()

    /**
     * Reads the AlertDialog, so it is false before show and after dismiss.
     */
    val isShowing: Boolean get() = dialog.isShowing

    fun setMessage(message: String) {
        dialog.setMessage(Html.fromHtml(message))
    }

    fun show() {
        dialog.show()
        // The message view exists only once the dialog is shown, and it is coloured only when
        // contentTextColor was set.
        builder.contentTextColor?.let { dialog.findViewById<android.widget.TextView>(android.R.id.message)?.setTextColor(it) }
        // Replacing the handler stops the platform from closing the dialog on this button, so
        // closing depends on the code below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener {
            builder.positiveListener?.let { listener ->
                dialog.dismiss()
                listener.onClick(builder.positive, this)
            }
            // Example: with only clickListener set, a tap calls it and the dialog stays open. With
            // both listeners set, the dialog closes, positiveListener runs, and then clickListener
            // runs too.
            builder.clickListener?.invoke(builder.positive, this)
        }
    }

    fun dismiss() = dialog.dismiss()

    class Builder(internal val context: Context) {
        internal var message: CharSequence? = null
        internal var contentTextColor: Int? = null
        // Both forms write these fields: setPositiveText and positiveBtn set the same text, and so
        // do the two negative setters.
        internal var positive: String? = null
        internal var negative: String? = null
        internal var clickListener: ((String?, SkioAlertDialog?) -> Unit)? = null
        internal var positiveListener: OnClickListener? = null
        internal var negativeListener: OnClickListener? = null
        internal var cancelable = true

        fun setMessage(message: String?) = apply { this.message = message }
        fun setPositiveText(text: String?) = apply { positive = text }
        fun setNegativeText(text: String?) = apply { negative = text }
        fun setPositiveListener(listener: OnClickListener?) = apply { positiveListener = listener }
        fun setNegativeListener(listener: OnClickListener?) = apply { negativeListener = listener }
        fun create() = SkioAlertDialog(this)

        // The HTML is parsed here, and a null message becomes empty.
        fun string(message: String?) = apply { this.message = Html.fromHtml(message ?: "") }
        fun contentTextColor(color: Int) = apply { contentTextColor = color }
        fun positiveBtn(text: String?) = apply { positive = text }
        fun negativeBtn(text: String?) = apply { negative = text }
        fun clickListener(listener: (String?, SkioAlertDialog?) -> Unit) = apply { clickListener = listener }
        fun cancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun build() = SkioAlertDialog(this)
    }
}
