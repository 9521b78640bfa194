package com.torsavio.module.business.toptip

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import java.lang.ref.WeakReference

/** One tip bar at the top of the current screen; showing another replaces it. */
class TopTipManager private constructor() {

    private var tipView: WeakReference<TextView>? = null

    fun show(activity: Activity, text: String) {
        dismiss()
        val density = activity.resources.displayMetrics.density
        val view = TextView(activity).apply {
            this.text = text
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#E6FF8F00"))
            gravity = Gravity.CENTER
            val pad = (10 * density).toInt()
            setPadding(pad, pad, pad, pad)
            setOnClickListener { dismiss() }
        }
        val decor = activity.window.decorView as ViewGroup
        decor.addView(view, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP
        ))
        tipView = WeakReference(view)
    }

    fun dismiss() {
        val view = tipView?.get()
        (view?.parent as? ViewGroup)?.removeView(view)
        tipView = null
    }

    companion object {
        private val INSTANCE = TopTipManager()

        @JvmStatic
        fun instance(): TopTipManager = INSTANCE
    }
}
