/*
 * A cancel reason model and an adapter that shows each reason as a checkable row of the platform
 * single-choice layout.
 */
package com.bralevex.library

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import android.view.View
import android.widget.CheckedTextView

/** A reason offered after a fault cancel; type 1 asks the driver to write the reason. */
class CancelReason {
    var type: Int = 0
    var content: String? = null
    /**
     * The JVM transient flag keeps this UI state out of serialisers that honour it.
     */
    @Transient
    var isChecked: Boolean = false
}

/** Single-choice list of cancel reasons. */
class CancelReasonAdapter : BaseQuickAdapter<CancelReason, BaseViewHolder>(android.R.layout.simple_list_item_single_choice) {
    override fun convert(holder: BaseViewHolder, item: CancelReason) {
        (holder.getView<View>(android.R.id.text1) as CheckedTextView).apply {
            text = item.content
            // Rows take their state only from item.isChecked; the adapter never changes it, so
            // callers set the flags and refresh.
            isChecked = item.isChecked
        }
    }
}
