/*
 * The adapter always keeps the add tile out of the media it reports. setList removes every add
 * tile from its input, then appends exactly one when edit mode is on. getMediaItems and the
 * methods built on it filter the add tile out again. setEditMode rebuilds the list through that
 * same path, so switching mode adds or removes the tile and shows or hides each delete button.
 * videoMode is only stored and read back here.
 */
package com.dorrenor.ordermodule.accident.view

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorrenor.ordermodule.R

/**
 * The tiles of MediaPickerView. In edit mode the list ends with the "add" tile (id -1) and each
 * picture shows its delete button; [ratio] ("w:h", default "1:1") shapes the tiles.
 */
class MediaAdapter(private val ratio: String?, private val addDrawable: Drawable?) :
    BaseQuickAdapter<MediaItem, BaseViewHolder>(R.layout.item_media_picker) {

    private var videoMode = false
    private var editMode = false

    init {
        // Delete taps reach the host's item-child click listener rather than the item click.
        addChildClickViewIds(R.id.del_img)
    }

    fun setVideoMode(video: Boolean) {
        videoMode = video
    }

    fun isVideoMode(): Boolean = videoMode

    fun setEditMode(edit: Boolean) {
        // Skips the rebuild when the mode is unchanged. The one exception is edit mode with no add
        // tile in the data, which still rebuilds so the tile appears.
        if (editMode == edit && (!edit || data.any { it.isAdd() })) return
        editMode = edit
        // The current pictures without the add tile go back through setList, which appends the
        // tile only in edit mode.
        setList(getMediaItems())
    }

    /** Sets the pictures; in edit mode the add tile follows them. */
    override fun setList(list: Collection<MediaItem>?) {
        // Filtering first means passing data back in never duplicates the add tile.
        val items = list.orEmpty().filterNot { it.isAdd() }.toMutableList()
        if (editMode) items.add(MediaItem(id = MediaItem.ADD_ID))
        super.setList(items)
    }

    fun getMediaItems(): List<MediaItem> = data.filterNot { it.isAdd() }

    fun getMediaCount(): Int = getMediaItems().size

    fun getMediaUrls(): List<String> = getMediaItems().map { it.url }

    /** What the viewer pages through in edit mode: the same pictures, by their place in the grid. */
    fun getEditPreviewUrls(): List<String> = getMediaUrls()

    override fun convert(holder: BaseViewHolder, item: MediaItem) {
        val image = holder.getView<ImageView>(R.id.album_img)
        (image.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.dimensionRatio = ratio ?: "1:1"
            image.layoutParams = it
        }
        if (item.isAdd()) {
            // Clears any Glide load still pending on this recycled view so it can't replace the
            // add drawable later.
            Glide.with(image).clear(image)
            image.setImageDrawable(addDrawable)
        } else {
            Glide.with(image).load(item.url).placeholder(R.drawable.gallery_camera_image_placeholder).centerCrop().into(image)
        }
        holder.getView<View>(R.id.del_img).visibility = if (editMode && !item.isAdd()) View.VISIBLE else View.GONE
    }

    private fun MediaItem.isAdd() = id == MediaItem.ADD_ID
}
