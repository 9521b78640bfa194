/*
 * Base dialog fragment that chooses its theme and window gravity from a style name, inflates the
 * subclass layout, then runs initData, initView and setListeners. onStart registers it with the
 * event bus and sizes the window; onDestroyView unregisters it and drops the dismiss callback.
 * ArgsBuilder creates a subclass by reflection and attaches its arguments, and showSafely shows
 * the dialog under its class name after removing any fragment that holds that tag.
 */
package com.torsavio.module.basecommon.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.torsavio.module.basecommon.R
import com.torsavio.module.basecommon.event.EventBusUtils
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

/**
 * 底部弹窗基类，支持底部样式、事件总线、动态传参
 */
abstract class BaseDialogFragment : DialogFragment() {

    private var viewDestroyed = false
    private var dismissCallback: (() -> Unit)? = null

    /**
     * 返回布局ID，用于inflate布局
     */
    abstract fun getLayoutId(): Int

    /**
     * 初始化视图
     */
    abstract fun initView(view: View)

    /**
     * 可选初始化数据（在 onViewCreated 中调用）
     */
    protected open fun initData() {}

    /**
     * 可选设置监听器（在 onViewCreated 中调用）
     */
    protected open fun setListeners() {}

    /**
     * dialog 宽度（大于0时生效）
     */
    protected open fun getWidth(): Int = 0

    /**
     * dialog 高度（大于0时生效）
     */
    protected open fun getHeight(): Int = 0

    protected open fun getDefaultStyle(): Int = R.style.BottomDialogStyle

    protected open fun getGravity(): Int = Gravity.BOTTOM

    /**
     * Any of the four STYLE_ names sets both the theme in onCreate and the gravity in
     * applyDialogLayout; other values fall back to getDefaultStyle and getGravity.
     */
    protected open fun getStyleName(): String? {
        return null
    }

    /**
     * 设置关闭回调
     */
    fun setDismissCallback(callback: (() -> Unit)?) {
        this.dismissCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val styleRes = when (getStyleName()) {
            "STYLE_BOTTOM_TRANS" -> R.style.BottomDialogStyle
            "STYLE_BOTTOM_GREY" -> R.style.GreyBottomDialogStyle
            "STYLE_CENTER_TRANS" -> R.style.CenterDialogStyle
            "STYLE_CENTER_GREY" -> R.style.GreyCenterDialogStyle
            else -> getDefaultStyle()
        }
        // Must run in onCreate, before the dialog is built, for the theme to take effect.
        setStyle(STYLE_NORMAL, styleRes) // 使用自定义样式
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.viewDestroyed = false

        // Subclasses can rely on initData having run before initView, and on views existing before
        // setListeners.
        initData()
        initView(view)
        setListeners()
    }

    override fun onStart() {
        super.onStart()
        // Checked against the default EventBus so that a repeated onStart does not register this
        // fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusUtils.register(this)
        }
        applyDialogLayout()
    }

    private fun applyDialogLayout() {
        // Assigning the edited attributes back to the window applies them; getWidth() 0 keeps the
        // themed width, 600 sets 600 pixels, and a negative value such as MATCH_PARENT is also
        // ignored.
        dialog?.window?.also { win ->
            win.attributes = dialog?.window?.attributes?.apply {
                // 应用配置尺寸
                width = getWidth().takeIf { it > 0 } ?: width
                height = getHeight().takeIf { it > 0 } ?: height

                // 根据样式设置 gravity
                gravity = when (getStyleName()) {
                    "STYLE_CENTER_GREY" -> Gravity.CENTER

                    "STYLE_CENTER_TRANS" -> Gravity.CENTER

                    "STYLE_BOTTOM_GREY" -> Gravity.BOTTOM

                    "STYLE_BOTTOM_TRANS" -> Gravity.BOTTOM

                    else -> getGravity()
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        dismissCallback?.invoke()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onStart; a recreated view registers again on its next
        // onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Because the callback is dropped here, a dismiss that arrives after the view is destroyed
        // does not invoke it.
        dismissCallback = null
        viewDestroyed = true
    }

    /**
     * All instances of one subclass share this tag, so showSafely treats them as the same dialog.
     */
    protected fun getDialogTag(): String {
        return this::class.java.simpleName
    }

    /**
     * Builder 模式，用于构建 Fragment 参数
     */
    class ArgsBuilder {
        private val bundle = Bundle()

        fun putString(key: String, value: String) = apply { bundle.putString(key, value) }
        fun putInt(key: String, value: Int) = apply { bundle.putInt(key, value) }
        fun putSerializable(key: String, value: Serializable) = apply { bundle.putSerializable(key, value) }

        /**
         * Needs a no-argument constructor reachable by reflection; any reflective failure is
         * rethrown as IllegalArgumentException naming the class.
         */
        fun <T : BaseDialogFragment> create(clazz: Class<T>): T {
            return try {
                clazz.getDeclaredConstructor().newInstance().apply {
                    arguments = bundle
                }
            } catch (e: ReflectiveOperationException) {
                throw IllegalArgumentException("Failed to create instance of ${clazz.simpleName}", e)
            }
        }
    }

    /**
     * 加入事务安全检查
     */
    fun showSafely(manager: FragmentManager) {
        // Does nothing if this instance is already added or its state is saved.
        if (!isAdded && !isStateSaved) {
            // 清除旧的 fragment
            val oldFrag = manager.findFragmentByTag(getDialogTag())
            if (oldFrag != null) {
                manager.beginTransaction().remove(oldFrag).commitAllowingStateLoss()
            }
            show(manager, getDialogTag())
        }
    }

    companion object {
        /**
         * 创建构建器
         */
        fun builder(): ArgsBuilder = ArgsBuilder()
    }
}
