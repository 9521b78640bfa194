/*
 * Template for screens: subclasses override the hooks, and onCreate calls them in a fixed order.
 * It styles the window, reads the intent, builds the content with or without a TitleToolbar, and
 * then runs initView, initData and registerListener. The toolbar is created only when a title, a
 * navigation icon or menu text is given; otherwise mToolbar stays null. One loading dialog is
 * created on first use and reused until onDestroy drops it.
 */
package com.bralevex.library.baselibrary.base

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.dorrenor.widget.dialog.loading.LoadingDialogFactory

/**
 * Base screen: lays out an optional title bar above the layout of [getLayoutId], colours the system
 * bars, then runs initView, initData and registerListener in that order.
 */
abstract class BaseFullScreenActivity : AppCompatActivity() {
    private var loadingDialog: Dialog? = null

    /** The title bar; null when the screen shows none (no title, navigation icon or menu text). */
    var mToolbar: TitleToolbar? = null
        private set

    /** The starting intent, handed over before initView. */
    open fun dealIntent(intent: Intent) {}

    fun openActivity(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initData(savedInstanceState: Bundle?) {}

    open fun registerListener() {}

    /** Text of the title bar's one menu action; null or empty shows none. */
    open fun getMenuText(): String? = null

    open fun getMenuListener(): (() -> Unit)? = null

    /** A null title shows no title bar. */
    open fun getBarTitle(): String? = null

    open fun getNavigationIcon(): Int? = null

    open fun getNavigationListener(): (() -> Unit)? = { closeActivity() }

    open fun statusBarColor(): Int = Color.WHITE

    /** A drawable for the title bar's background in place of [statusBarColor]; null: the colour. */
    open fun statusBarGradient(): Int? = null

    open fun navigationBarColor(): Int = Color.WHITE

    /** true: dark bars with light icons and title; false: light bars with dark ones. */
    open fun isBarDarkMode(): Boolean = false

    /** true: the layout draws under a transparent status bar. */
    open fun isGradientStatusBar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // dealIntent runs before the content is built, so getBarTitle, getNavigationIcon and
        // getMenuText can use values from the intent. The window colour hooks run earlier and
        // cannot.
        applyBarStyle()
        dealIntent(intent)
        setContentView(buildContentView())
        initView()
        initData(savedInstanceState)
        registerListener()
    }

    private fun applyBarStyle() {
        val gradient = isGradientStatusBar()
        // With a gradient, the content is laid out behind the system bars and the status bar turns
        // transparent. Otherwise the system insets the content below a coloured bar.
        WindowCompat.setDecorFitsSystemWindows(window, !gradient)
        window.statusBarColor = if (gradient) Color.TRANSPARENT else statusBarColor()
        window.navigationBarColor = navigationBarColor()
        // Light bars (isBarDarkMode false) get dark status icons.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = !isBarDarkMode()
    }

    private fun buildContentView(): View {
        // Inflated against a throwaway FrameLayout so the root's layout attributes are read,
        // without attaching the view.
        val content = layoutInflater.inflate(getLayoutId(), FrameLayout(this), false)
        val title = getBarTitle() ?: ""
        // A navigation icon of -1 still counts here: with an empty title and no menu text, -1
        // builds a bar that shows no icon.
        if (title.isEmpty() && getNavigationIcon() == null && getMenuText().isNullOrEmpty()) return content
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val toolbar = TitleToolbar(this).apply {
            this.title = title
            setTitleTextColor(if (isBarDarkMode()) Color.WHITE else Color.BLACK)
            statusBarGradient()?.let { setBackgroundResource(it) } ?: setBackgroundColor(statusBarColor())
            // qualified: inside apply, a bare getNavigationIcon() is the Toolbar's own (still null); -1: none
            this@BaseFullScreenActivity.getNavigationIcon()?.takeIf { it != -1 }?.let { setNavigationIcon(it) }
            // A null listener leaves the navigation icon without a click action; the default
            // listener finishes the screen.
            getNavigationListener()?.let { listener -> setNavigationOnClickListener { listener() } }
            getMenuText()?.takeIf { it.isNotEmpty() }?.let { text ->
                menu.add(text).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                // The menu listener is looked up at each click, and the click always counts as
                // handled.
                setOnMenuItemClickListener { getMenuListener()?.invoke(); true }
            }
        }
        mToolbar = toolbar
        root.addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Zero height with weight 1 lets the content fill whatever space the toolbar leaves.
        root.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    fun showLoadingDialog() {
        if (isFinishing || isDestroyed) return
        // Created once and kept, so repeated calls reuse one dialog; a dialog that is already
        // showing is not shown again.
        val dialog = loadingDialog ?: LoadingDialogFactory.create(this, null).also { loadingDialog = it }
        if (!dialog.isShowing) dialog.show()
    }

    fun dismissLoading() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    open fun closeActivity() {
        finish()
    }

    override fun onDestroy() {
        // The dialog is dismissed and dropped before destruction, so no dialog window stays tied
        // to the finished activity.
        dismissLoading()
        loadingDialog = null
        super.onDestroy()
    }
}
