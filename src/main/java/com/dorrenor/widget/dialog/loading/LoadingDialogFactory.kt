/*
 * Builds a new loading dialog on each call from views made in code: a rounded, translucent dark
 * box with a spinner and a text under it. All sizes are in dp, converted with the screen density.
 * The dialog cannot be closed by back or an outside tap, so the caller must dismiss it.
 */
package com.dorrenor.widget.dialog.loading

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.dorrenor.widget.R

/** Builds the app's modal loading dialog: a spinner over a short text (default "加载中..."). */
object LoadingDialogFactory {

    @JvmStatic
    fun create(context: Context, message: String?): Dialog {
        val density = context.resources.displayMetrics.density
        // Sizes are dp times density; at density 3, for example, the padding is 60 px and the
        // minimum width 330 px.
        val pad = (20 * density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(pad, pad, pad, pad)
            minimumWidth = (110 * density).toInt()
            background = GradientDrawable().apply {
                cornerRadius = 10 * density
                setColor(Color.parseColor("#CC000000"))
            }
            addView(ProgressBar(context))
            addView(TextView(context).apply {
                // A null message falls back to the str_loading string.
                text = message ?: context.getString(R.string.str_loading)
                setTextColor(Color.WHITE)
                textSize = 14f
                setPadding(0, (10 * density).toInt(), 0, 0)
            })
        }
        return Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(content)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // The transparent window lets only the rounded box show.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
