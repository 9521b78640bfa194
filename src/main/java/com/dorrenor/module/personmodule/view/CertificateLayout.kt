/*
 * Builds a vertical block for one DriverPhotoType: a title text and a horizontal RecyclerView
 * whose PhotoAdapter is filled once, at construction, from the type's photo list. Clicks are
 * relayed through setOnPhotoClickListener, which passes the adapter along so the caller can read
 * the item at the clicked position.
 */
package com.dorrenor.module.personmodule.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorrenor.module.personmodule.R
import com.dorrenor.widget.glide.GlideUtils
import com.torsavio.module.basecommon.response.driver.DriverPhotoItem
import com.torsavio.module.basecommon.response.driver.DriverPhotoType

/** One certificate type: its name and a row of its photos. */
class CertificateLayout(context: Context, photoType: DriverPhotoType) : LinearLayout(context) {
    private val photoAdapter = PhotoAdapter()

    init {
        orientation = VERTICAL
        addView(TextView(context).apply { text = photoType.typeName; setPadding(24, 24, 24, 8) })
        addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = photoAdapter
        })
        // A null photo list stays null. Otherwise the adapter receives a new copy, so later
        // changes to photoType's list do not reach it.
        photoAdapter.setNewInstance(photoType.photos?.toMutableList())
    }

    fun setOnPhotoClickListener(listener: (PhotoAdapter, View, Int) -> Unit): CertificateLayout {
        photoAdapter.setOnItemClickListener { _, view, position -> listener(photoAdapter, view, position) }
        // Returns this, so the call can be chained right after construction.
        return this
    }

    class PhotoAdapter : BaseQuickAdapter<DriverPhotoItem, BaseViewHolder>(R.layout.item_certificate_photo) {
        override fun convert(holder: BaseViewHolder, item: DriverPhotoItem) {
            holder.itemView.contentDescription = item.name
            GlideUtils.loadImage(holder.getView<ImageView>(R.id.photo_img), item.url)
        }
    }
}
