/*
 * Options are collected in a Builder, and build hands it to the private constructor, which creates
 * the AlertDialog at once. Changing the title, message or texts on the Builder afterwards does not
 * change the dialog. The listeners and positiveTextColor, however, are read from the Builder when
 * clicked or shown. A button exists only when its text is set; a click calls its listener with
 * that text and this wrapper, and the platform then closes the dialog.
 */
package com.dorrenor.widget.dialog

import android.app.AlertDialog
import android.content.Context
import android.text.Html

/** A dialog with a title, an HTML message and up to two buttons. */
class TitleMsgDialog private constructor(private val builder: Builder) {

    interface OnClickListener {
        fun onClick(s: String?, dialog: TitleMsgDialog?)
    }

    /**
     * A null message shows as empty text, and the message is parsed as HTML.
     */
    private val dialog: AlertDialog = AlertDialog.Builder(builder.context)
        .setTitle(builder.title)
        .setMessage(Html.fromHtml(builder.message ?: ""))
        .setCancelable(builder.cancelable)
        .apply {
            builder.negativeText?.let { setNegativeButton(it) { _, _ -> builder.negativeListener?.onClick(it, this@TitleMsgDialog) } }
            builder.positiveText?.let { setPositiveButton(it) { _, _ -> builder.positiveListener?.onClick(it, this@TitleMsgDialog) } }
        }
        .create()

    fun show() {
        dialog.show()
        // The dialog's buttons exist only once it is shown, so the colour is applied after show.
        builder.positiveTextColor?.let { dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(it) }
    }

    fun dismiss() = dialog.dismiss()

    class Builder(internal val context: Context) {
        internal var title: String? = null
        internal var message: String? = null
        internal var negativeText: String? = null
        internal var positiveText: String? = null
        internal var positiveTextColor: Int? = null
        internal var positiveListener: OnClickListener? = null
        internal var negativeListener: OnClickListener? = null
        // By default the dialog can be closed with back or an outside tap.
        internal var cancelable = true

        fun title(title: String?) = apply { this.title = title }
        fun message(message: String?) = apply { this.message = message }
        fun negativeText(text: String?) = apply { negativeText = text }
        fun positiveText(text: String?) = apply { positiveText = text }
        fun positiveTextColor(color: Int) = apply { positiveTextColor = color }
        fun positiveListener(listener: OnClickListener?) = apply { positiveListener = listener }
        fun negativeListener(listener: OnClickListener?) = apply { negativeListener = listener }
        fun cancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun build() = TitleMsgDialog(this)
    }
}
