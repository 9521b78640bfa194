package com.dorrenor.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

/** A dialog that sits at the bottom of the screen, full width, showing one view. */
class BottomDialog(context: Context) : Dialog(context) {
    fun setView(view: View) {
        setContentView(view)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
