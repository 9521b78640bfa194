/*
 * Shows each quick-reply string as the text of one row of the conversation_item_quick_reply
 * layout, with no click wiring of its own.
 */
package com.bralevex.library

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorrenor.ordermodule.R

/** The chat's quick replies, one text per row. */
class QuickReplyAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.conversation_item_quick_reply) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.quickReplyTextView, item)
    }
}
