package com.torsavio.module.business.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsavio.module.basecommon.response.driver.QueryToolsResponse
import com.torsavio.module.business.R
import com.dorrenor.widget.glide.GlideUtil
import com.bralevex.library.baselibrary.base.adapter.BaseAdapter

/**
 * Binds each QueryToolsResponse to one item_homepage_tools row.
 */
class HomePageToolsAdapter :
    BaseAdapter<QueryToolsResponse, BaseViewHolder>(R.layout.item_homepage_tools) {
    override fun convert(helper: BaseViewHolder, data: QueryToolsResponse) = helper.itemView.run {
        // A null title empties the text, so a recycled row drops its earlier title. A missing
        // tv_title is skipped.
        findViewById<TextView?>(R.id.tv_title)?.text = data.title
        GlideUtil.loadImage(findViewById<ImageView>(R.id.iv_icon), data.icon, null)
    }
}
