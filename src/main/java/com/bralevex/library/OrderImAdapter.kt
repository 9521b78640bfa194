/*
 * Renders the order chat as a list whose row kind is chosen per message: revoked messages become a
 * recall notice, the driver's own messages use the send layout and all others the receive layout.
 * getDefItemViewType picks the kind, onCreateDefViewHolder maps it to a layout, and convert fills
 * only the views that layout has. Taps on the re-edit link and long presses on a message text
 * reach the adapter's child listeners.
 */
package com.bralevex.library

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorrenor.ordermodule.R
import com.torsavio.module.basecommon.response.order.OrderImList

/**
 * The chat's messages: the driver's on the right, the passenger's on the left, and a revoked one
 * of the driver's as a notice with "re-edit".
 */
class OrderImAdapter(val viewModel: OrderImViewModel) :
    BaseQuickAdapter<OrderImList, BaseViewHolder>(R.layout.conversation_item_text_send) {

    init {
        addChildClickViewIds(R.id.reeditTextView)
        addChildLongClickViewIds(R.id.contentTextView)
    }

    /**
     * Revoked is tested before sent, so a revoked message of the driver's becomes a notice rather
     * than a send row.
     */
    override fun getDefItemViewType(position: Int): Int {
        val item = data[position]
        return when {
            item.isRevoked() -> TYPE_RECALL
            item.isSend() -> TYPE_SEND
            else -> TYPE_RECEIVE
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = createBaseViewHolder(
        parent, when (viewType) {
            TYPE_RECALL -> R.layout.conversation_item_recall_notification
            TYPE_RECEIVE -> R.layout.conversation_item_text_receive
            else -> R.layout.conversation_item_text_send
        }
    )

    override fun convert(holder: BaseViewHolder, item: OrderImList) {
        if (holder.itemViewType == TYPE_RECALL) {
            holder.setText(R.id.recallTextView, if (item.isSend()) "你撤回了一条消息" else "对方撤回了一条消息")
            // Only the driver's own recall keeps the re-edit link visible; on the other side's
            // recall it is gone.
            holder.setGone(R.id.reeditTextView, !item.isSend())
        } else {
            holder.setText(R.id.contentTextView, item.msgContent ?: "")
        }
    }

    /** Replaces the rows with list. */
    @JvmName("setNewList")
    fun setNewInstance(list: List<OrderImList>?) = super.setNewInstance(list?.toMutableList())

    companion object {
        const val TYPE_SEND = 1
        const val TYPE_RECEIVE = 2
        const val TYPE_RECALL = 3
    }
}
