/*
 * Fills the dialog's list from its arguments when the view is created: one inflated row per string
 * of the array resource. Each row reports its text to the listener and then closes the dialog.
 */
package com.bralevex.library

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dorrenor.ordermodule.R
import com.torsavio.module.basecommon.base.BaseDialogFragment

/**
 * A bottom list of options to pick one from. Arguments: "key_options_title" (the title) and
 * "key_options_data" (a string-array resource). A pick goes to the onSelected listener and closes.
 */
class SelectOptionDialog : BaseDialogFragment() {
    private var onSelected: ((String) -> Unit)? = null

    fun setOnSelected(listener: (String) -> Unit) {
        onSelected = listener
    }

    override fun getLayoutId(): Int = R.layout.accident_dialog_options

    override fun initView(view: View) {
        // requireArguments throws when the dialog was created without arguments, so the arguments
        // must be set before it is shown.
        val args = requireArguments()
        view.findViewById<TextView>(R.id.options_title).text = args.getString("key_options_title").orEmpty()
        view.findViewById<View>(R.id.options_cancel).setOnClickListener { dismissAllowingStateLoss() }
        val list = view.findViewById<LinearLayout>(R.id.options_list)
        val arrayId = args.getInt("key_options_data")
        // 0 is never a valid resource id, so a missing array argument gives an empty list.
        val options = if (arrayId != 0) resources.getStringArray(arrayId) else emptyArray()
        options.forEach { option ->
            val item = LayoutInflater.from(view.context).inflate(R.layout.accident_item_options, list, false)
            item.findViewById<TextView>(R.id.option_text).text = option
            item.setOnClickListener {
                onSelected?.invoke(option)
                // dismissAllowingStateLoss still closes after the host has saved its state, where
                // dismiss would throw.
                dismissAllowingStateLoss()
            }
            list.addView(item)
        }
    }
}
