/*
 * showToast drops empty text and then runs makeAndShow on the main thread, either directly or
 * posted through a main-looper Handler. makeAndShow takes the application context from
 * BaseApplication and builds a rounded TextView coloured by type. It then cancels the previous
 * toast and shows a new one at the centre of the screen. current is touched only on the main
 * thread, since makeAndShow always runs there.
 */
package com.dorrenor.widget.toast

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.bralevex.library.baselibrary.base.BaseApplication

/**
 * App-wide toasts. Any thread may call; the toast is shown on the main thread, and a newer toast
 * replaces the one still showing. Empty or null text shows nothing.
 */
object ToastUtils {
    const val TYPE_NORMAL = 0
    const val TYPE_SUCCESS = 1
    const val TYPE_WARNING = 2
    const val TYPE_ERROR = 3

    private val mainHandler = Handler(Looper.getMainLooper())
    private var current: Toast? = null

    @JvmStatic
    fun show(text: String?) = showToast(text, TYPE_NORMAL)

    @JvmStatic
    fun showWithType(text: String?, type: Int) = showToast(text, type)

    /** type picks the background: normal (dark), success (green), warning (orange) or error (red). */
    @JvmStatic
    @JvmOverloads
    fun showToast(text: String?, type: Int = TYPE_NORMAL) {
        if (text.isNullOrEmpty()) return
        // Comparing loopers tells whether the caller is already on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            makeAndShow(text, type)
        } else {
            mainHandler.post { makeAndShow(text, type) }
        }
    }

    private fun makeAndShow(text: String, type: Int) {
        val context = BaseApplication.appContext
        val density = context.resources.displayMetrics.density
        val view = TextView(context).apply {
            this.text = text
            setTextColor(Color.WHITE)
            textSize = 15f
            gravity = Gravity.CENTER
            // For example, at density 2 the padding is 32 px across and 20 px up and down.
            val h = (16 * density).toInt()
            val v = (10 * density).toInt()
            setPadding(h, v, h, v)
            background = GradientDrawable().apply {
                cornerRadius = 8 * density
                setColor(colorOf(type))
            }
        }
        // Cancels the earlier toast so the two do not queue.
        current?.cancel()
        @Suppress("DEPRECATION")
        current = Toast(context).apply {
            // Error toasts stay up longer; every other type is short.
            duration = if (type == TYPE_ERROR) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            setGravity(Gravity.CENTER, 0, 0)
            this.view = view
            show()
        }
    }

    /**
     * Any type value other than the three named ones gets the normal dark colour.
     */
    private fun colorOf(type: Int): Int = when (type) {
        TYPE_SUCCESS -> Color.parseColor("#E62E7D32")
        TYPE_WARNING -> Color.parseColor("#E6EF6C00")
        TYPE_ERROR -> Color.parseColor("#E6C62828")
        else -> Color.parseColor("#CC000000")
    }
}
