/*
 * A BaseQuickAdapter listing fare items, with one item_fare_sub_item row each.
 */
package com.bralevex.library

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorrenor.ordermodule.R
import com.torsavio.module.basecommon.response.order.FareDetail

/** The lines of a fare: name and amount. */
class FareAdapter : BaseQuickAdapter<FareDetail.FareItem, BaseViewHolder>(R.layout.item_fare_sub_item) {
    override fun convert(holder: BaseViewHolder, item: FareDetail.FareItem) {
        // convert runs for every bound row, so both texts are set each time and a reused row never
        // keeps an old item's values.
        holder.setText(R.id.tv_fare_name, item.name)
        holder.setText(R.id.tv_fare_amount, item.amount)
    }
}
