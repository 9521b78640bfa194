/*
 * Shows a grid of media items with an add tile, and sends taps either to a permission request or
 * to a full-screen image preview. Attributes read at inflation set the media type, edit mode, span
 * counts, spacing, aspect ratio and add drawable. readAttributes then builds the decorations and
 * wires the RecyclerView, and that is the first use of the lazily built adapter, so these values
 * reach its constructor. refreshLayout must run after each data change to reapply the decoration,
 * span count and visibility. A main-thread scope loads preview URLs, and the items and edit mode
 * survive recreation through a Bundle.
 */
package com.dorrenor.ordermodule.accident.view

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.dorrenor.ordermodule.R
import com.bralevex.library.baselibrary.utils.SizeUtils
import com.bralevex.library.permission.PC
import com.bralevex.library.permission.PermissionManager
import com.bralevex.library.permission.SinglePermissionExplainDialog
import com.zhihu.matisse.MimeType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * defStyleAttr is also passed to obtainStyledAttributes in init, so theme values under that
 * attribute feed the same MediaPickerView styleable.
 */
class MediaPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.layout
) : FrameLayout(context, attrs, defStyleAttr) {


    /**
     * 媒体类型定义
     * ALL: 表示所有类型的媒体资源
     * IMAGE: 表示仅包含图像的媒体资源
     * VIDEO: 表示仅包含视频的媒体资源
     *
     * @param value 媒体类型对应的数字值
     */
    enum class MediaType(val value: Int) {
        /** 所有媒体资源类型 */
        ALL(0),

        /** 图像资源类型 */
        IMAGE(1),

        /** 视频资源类型 */
        VIDEO(2)
    }

    // region 成员变量
    /** 上传监听器回调 */
    var uploadListener: ((Set<MimeType>) -> Unit)? = null

    /** 是否为编辑模式 */
    private var editMode: Boolean = false

    /** 媒体资源类型，默认为图像 */
    private var mediaType = MediaType.IMAGE

    /** 编辑模式下每行显示的项目数 */
    private var editSpanCount = 4

    /** 非编辑模式下每行显示的项目数 */
    private var norSpanCount = 4

    /** 视图比例 */
    private var ratio: String? = null

    /** 预览背景颜色 */
    var previewBackgroundColor = Color.BLACK

    /** 相册添加按钮的图片资源 */
    private var addDrawable: Drawable? = null

    /** 网格布局管理器 */
    private lateinit var layoutManager: GridLayoutManager

    /** 占位符图片资源ID */
    var placeholderResId = R.drawable.gallery_camera_image_placeholder

    /** 编辑模式下的网格间距装饰器 */
    private lateinit var editModeItemDecoration: GridSpacingItemDecoration

    /** 非编辑模式下的网格间距装饰器 */
    private lateinit var normalModeItemDecoration: GridSpacingItemDecoration

    /** 适配器延迟初始化 */
    private val adapterLazy = lazy {
        // The lazy block runs only when adapter is first read, which is inside setupRecyclerView.
        // By then ratio, addDrawable and mediaType already hold their attribute values.
        MediaAdapter(ratio, addDrawable).also {
            it.setVideoMode(mediaType == MediaType.VIDEO)
            it.setOnItemClickListener { _, view, position ->
                val media = it.data[position]
                // A tap on the add tile, the item whose id equals MediaItem.ADD_ID, starts the
                // permission flow instead of a preview. A null id always falls through to the
                // preview path.
                if (media.id != null && media.id == MediaItem.ADD_ID) {
                    // 请求存储权限
                    requestStoragePermission()
                    return@setOnItemClickListener
                }
                onItemClicked(view, position)
            }
            it.setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.del_img) {
                    // Only the delete button inside an item removes that item. Other child clicks
                    // are ignored.
                    it.removeAt(position)
                }
            }
        }
    }

    /** 获取适配器实例 */
    private val adapter: MediaAdapter by adapterLazy

    // endregion

    // region 初始化相关方法

    /** 协程作用域 */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * This block runs after the property initializers above it, so adapterLazy and scope already
     * exist when readAttributes calls setupRecyclerView.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_media_picker_layout, this, true)
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.MediaPickerView,
            defStyleAttr,
            0
        ).apply {
            readAttributes(this)
            recycle()
        }
    }

    // endregion

    // region 公共方法

    /**
     * 获取媒体项目数量
     * @return 媒体项目数量
     */
    fun getItemCount(): Int = adapter.getMediaCount()

    /**
     * 获取媒体数据列表
     * @return 媒体数据列表
     */
    fun getMediaList(): List<MediaItem> = adapter.getMediaItems()

    fun getMediaUrls(): List<String> = adapter.getMediaUrls()


    /**
     * 设置媒体数据列表
     * @param list 新的媒体数据列表
     */
    fun setMediaList(list: List<MediaItem>) {
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        // refreshLayout then hides the view when the adapter reports zero items.
        adapter.setList(list.toList())
        refreshLayout()
    }

    fun notifyDataChanged() {
        adapter.notifyDataSetChanged()
    }

    /**
     * 预览媒体项目
     * @param url 媒体项目URL
     */
    private fun previewUrl(url: String) {
    }

    // endregion

    // region 生命周期相关方法

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels pending preview loading so no popup opens after the view leaves the window. The
        // scope itself stays usable, so a preview opens again once the view is back in a window.
        scope.coroutineContext.cancelChildren() // 取消协程作用域中的所有协程任务
    }

    // endregion

    // region 布局刷新

    /**
     * 刷新布局
     */
    private fun refreshLayout() {
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            removeItemDecoration(editModeItemDecoration)
            removeItemDecoration(normalModeItemDecoration)
            // Removing both decorations before adding one keeps a single spacing decoration
            // attached, however often this runs.
            addItemDecoration(if (editMode) editModeItemDecoration else normalModeItemDecoration)
        }
        // layoutManager is assigned in setupRecyclerView, so this method must not run before it.
        // For example, with editMode true and editSpanCount 3, the grid switches to three columns.
        layoutManager.spanCount = if (editMode) editSpanCount else norSpanCount
        adapter.setEditMode(editMode)
        visibility = if (adapter.itemCount > 0) View.VISIBLE else View.GONE
    }

    // endregion

    // region 保存与恢复实例状态

    /**
     * 保存实例状态
     * @return 保存的状态
     */
    override fun onSaveInstanceState(): Parcelable = Bundle().apply {
        // The keys written here must match the ones read in onRestoreInstanceState. The superclass
        // state is nested under its own key.
        putParcelable("state_super", super.onSaveInstanceState())
        // The items are copied into an ArrayList because putParcelableArrayList needs one. This
        // requires MediaItem to be Parcelable.
        putParcelableArrayList("state_media_items", ArrayList(adapter.getMediaItems()))
        putBoolean("state_edit_mode", editMode)
    }

    /**
     * 恢复实例状态
     * @param state 恢复的状态
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only a Bundle produced by onSaveInstanceState is unpacked. Any other state goes straight
        // to the superclass.
        when (state) {
            is Bundle -> {
                val mediaItems = state.getParcelableArrayList<MediaItem>("state_media_items")
                // A missing item list restores as empty, and setMediaList then hides the view.
                setMediaList(mediaItems ?: emptyList())
                editMode = state.getBoolean("state_edit_mode", false)
                super.onRestoreInstanceState(state.getParcelable("state_super"))
            }

            else -> super.onRestoreInstanceState(state)
        }
    }

    // endregion

    // region UI和视图设置

    /**
     * 设置RecyclerView配置
     */
    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            addItemDecoration(if (editMode) editModeItemDecoration else normalModeItemDecoration)
            // Inside apply, the bare layoutManager and adapter are the RecyclerView's own
            // properties. The also call keeps the same GridLayoutManager in the outer field so
            // refreshLayout can change its span count later.
            layoutManager = GridLayoutManager(context, if (editMode) editSpanCount else norSpanCount)
                .also { this@MediaPickerView.layoutManager = it }
            adapter = this@MediaPickerView.adapter
        }
        refreshLayout()
    }

    /**
     * 获取Activity实例
     * @return Activity实例
     */
    private fun findActivity(): AppCompatActivity? {
        var currentContext = context
        // Walks the wrapper chain until it finds an AppCompatActivity. The walk stops at the first
        // context that is not a ContextWrapper and returns null.
        while (currentContext is ContextWrapper) {
            if (currentContext is AppCompatActivity) {
                return currentContext
            }
            currentContext = currentContext.baseContext
        }
        return null
    }

    /**
     * 读取属性配置
     * @param typedArray 属性配置数组
     */
    private fun readAttributes(typedArray: TypedArray) {
        // Attribute values 0 and 2 map to ALL and VIDEO. Any other value, including a missing
        // attribute (default 1), gives IMAGE.
        mediaType = when (typedArray.getInt(R.styleable.MediaPickerView_media_picker_album_type, 1)) {
            0 -> MediaType.ALL
            2 -> MediaType.VIDEO
            else -> MediaType.IMAGE
        }

        editMode = typedArray.getBoolean(R.styleable.MediaPickerView_media_picker_is_edit, false)
        editSpanCount =
            typedArray.getInt(R.styleable.MediaPickerView_media_picker_edit_span_count, 4)
        norSpanCount = typedArray.getInt(R.styleable.MediaPickerView_media_picker_nor_span_count, 4)
        ratio = typedArray.getString(R.styleable.MediaPickerView_media_picker_ratio)
        // If no add drawable is set in XML, layer_camera_image is used.
        addDrawable =
            typedArray.getDrawable(R.styleable.MediaPickerView_media_picker_add_drawable)
                ?: ContextCompat.getDrawable(context, R.drawable.layer_camera_image)

        // The default spacing is 4dp converted to pixels. toInt truncates, so a dimension of 4.5px
        // becomes 4.
        val editSpacing = typedArray.getDimension(
            R.styleable.MediaPickerView_media_picker_edit_spacing,
            SizeUtils.dp2px(4f).toFloat()
        ).toInt()
        val norSpacing = typedArray.getDimension(
            R.styleable.MediaPickerView_media_picker_nor_spacing,
            SizeUtils.dp2px(4f).toFloat()
        ).toInt()

        // Each decoration takes the span count read above, so its column math matches the span
        // count that refreshLayout sets for the same mode.
        editModeItemDecoration =
            GridSpacingItemDecoration(editSpanCount, editSpacing, false)
        normalModeItemDecoration =
            GridSpacingItemDecoration(norSpanCount, norSpacing, false)

        // This call must come after both decorations are assigned, because setupRecyclerView reads
        // these lateinit fields.
        setupRecyclerView()
    }

    // endregion

    // region 事件处理和回调

    /**
     * 列表项目点击回调
     */
    private fun onItemClicked(view: View, position: Int) {
        if (adapter.isVideoMode()) {
            previewUrl(adapter.data[position].url)
        } else {
            showImagePreview(view, position)
        }
    }

    /**
     * 请求存储权限
     */
    private fun requestStoragePermission() {
        // When no AppCompatActivity is found in the context chain, the tap does nothing.
        findActivity()?.let { activity ->
            PermissionManager.getInstance().requestPermission(
                activity,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                true
            ) {
                // The view itself does not open a picker. It hands the MIME set for the configured
                // media type to uploadListener, and if no listener is set, nothing happens after
                // the grant.
                onGranted {
                    uploadListener?.invoke(
                        when (mediaType) {
                            MediaType.ALL -> MimeType.ofAll()
                            MediaType.VIDEO -> MimeType.ofVideo()
                            MediaType.IMAGE -> MimeType.ofImage()
                        }
                    )
                }
                // When an explanation is needed, a dialog is shown first. Its confirm callback
                // resumes the request for the permissions that were still denied.
                onExplain { explainScope, deniedList ->
                    SinglePermissionExplainDialog.show(
                        activity,
                        PC(
                            "",
                            "上传资料功能需要用到存储权限，请允许应用获取此设备的存储权限"
                        )
                    ) {
                        explainScope.doNext(deniedList)
                    }
                }
            }
        }
    }

    /**
     * 显示图片预览
     * @param view 点击的视图
     * @param position 点击的项目位置
     */
    private fun showImagePreview(view: View, position: Int) {
        // The coroutine runs on the main scope, and onDetachedFromWindow cancels it, so a preview
        // still loading is dropped when the view leaves the window.
        scope.launch {
            val dataList = withContext(Dispatchers.IO) {
                // In edit mode the URL list comes from getEditPreviewUrls. position is used
                // directly as the start index in this list, so the list must line up with adapter
                // positions.
                return@withContext if (editMode) adapter.getEditPreviewUrls() else adapter.getMediaUrls()
            }
            // The viewer animates from the album_img inside the tapped item, and
            // previewBackgroundColor is passed for both color arguments.
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asImageViewer(
                    view.findViewById<ImageView>(R.id.album_img), position, dataList,
                    false, false, previewBackgroundColor, -1, 0, false, previewBackgroundColor,
                    null, SmartGlideImageLoader(true, placeholderResId), null
                )
                .show()
        }
    }

    // endregion

    // region 内部类

    companion object

    // endregion
}
