/*
 * A Dialog whose window sits at the bottom at full width and content height; setView and
 * setCustomView do the same.
 */
package com.dorrenor.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

/** A dialog at the bottom of the screen, full width, holding one custom view. */
class BottomDialog(context: Context) : Dialog(context) {
    fun setView(view: View) = setCustomView(view)

    /**
     * A view that still has a parent is detached first, since setContentView cannot take a view
     * that already has a parent.
     */
    fun setCustomView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        setContentView(view)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
