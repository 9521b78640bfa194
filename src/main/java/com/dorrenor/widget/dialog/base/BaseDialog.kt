package com.dorrenor.widget.dialog.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import androidx.annotation.LayoutRes

/** A dialog with no title that shows the layout of getContentViewResId and then runs initView. */
abstract class BaseDialog(context: Context) : Dialog(context) {

    @LayoutRes
    abstract fun getContentViewResId(): Int

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getContentViewResId())
        initView()
    }
}
