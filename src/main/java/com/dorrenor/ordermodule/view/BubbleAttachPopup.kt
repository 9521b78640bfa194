/*
 * A bubble popup attached to a chat message, holding a row of text items. onCreate builds the row,
 * and each item runs its callback and then closes the popup. The callbacks are read at click time,
 * so they may be set before or after the popup is shown.
 */
package com.dorrenor.ordermodule.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.BubbleAttachPopupView

/** The long-press bubble on a chat message: copy, and (unless hidden) revoke. */
class BubbleAttachPopup(context: Context, private val hideReturn: Boolean) : BubbleAttachPopupView(context) {
    private var onCopy: (() -> Unit)? = null
    private var onReturn: (() -> Unit)? = null

    fun setOnCopyClickListener(listener: () -> Unit) {
        onCopy = listener
    }

    fun setOnReturnClickListener(listener: () -> Unit) {
        onReturn = listener
    }

    override fun onCreate() {
        val row = LinearLayout(context)
        row.addView(item("复制") { onCopy?.invoke() })
        // When hideReturn is true, only the copy item is built.
        if (!hideReturn) row.addView(item("撤回") { onReturn?.invoke() })
        addView(row)
    }

    private fun item(text: String, action: () -> Unit) = TextView(context).apply {
        this.text = text
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        // The padding is in raw pixels, not scaled by density.
        setPadding(32, 16, 32, 16)
        setOnClickListener {
            action()
            dismiss()
        }
    }
}
