/*
 * Subclasses give a layout id and an initView. onCreate sets up a title-less, transparent window,
 * inflates the layout and then calls initView, so views can be looked up there.
 */
package com.dorrenor.widget.dialog.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.annotation.LayoutRes

/** A plain dialog without title over a transparent window: sets the layout, then runs initView. */
abstract class BaseDialog(context: Context) : Dialog(context) {

    @LayoutRes
    abstract fun getContentViewResId(): Int

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requested before setContentView, as the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(getContentViewResId())
        initView()
    }
}
