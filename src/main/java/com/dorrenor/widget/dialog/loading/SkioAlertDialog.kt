package com.dorrenor.widget.dialog.loading

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** A confirm dialog: a message and a positive and a negative button (a null text hides one). */
class SkioAlertDialog private constructor(context: Context) : Dialog(context) {
    interface OnClickListener {
        fun onClick(text: String?, dialog: SkioAlertDialog?)
    }

    class Builder(private val context: Context) {
        private var message: String? = null
        private var positiveText: String? = null
        private var negativeText: String? = null
        private var positiveListener: OnClickListener? = null
        private var negativeListener: OnClickListener? = null

        fun setMessage(message: String?) = apply { this.message = message }
        fun setPositiveText(text: String?) = apply { positiveText = text }
        fun setNegativeText(text: String?) = apply { negativeText = text }
        fun setPositiveListener(listener: OnClickListener?) = apply { positiveListener = listener }
        fun setNegativeListener(listener: OnClickListener?) = apply { negativeListener = listener }

        fun create(): SkioAlertDialog {
            val dialog = SkioAlertDialog(context)
            val pad = (16 * context.resources.displayMetrics.density).toInt()
            val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(pad, pad, pad, pad); setBackgroundColor(Color.WHITE) }
            root.addView(TextView(context).apply { text = message; setTextColor(Color.parseColor("#222222")) })
            val buttons = LinearLayout(context).apply { gravity = Gravity.END }
            fun button(text: String?, listener: OnClickListener?) = text?.let { t ->
                buttons.addView(TextView(context).apply {
                    this.text = t
                    setPadding(pad, pad, 0, 0)
                    setOnClickListener { dialog.dismiss(); listener?.onClick(t, dialog) }
                })
            }
            button(negativeText, negativeListener)
            button(positiveText, positiveListener)
            root.addView(buttons)
            dialog.setContentView(root)
            return dialog
        }
    }
}
