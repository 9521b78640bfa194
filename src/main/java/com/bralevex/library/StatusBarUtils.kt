/*
 * Styles the status and navigation bars of an Activity's window: their colours, icon contrast and
 * edge-to-edge layout, and it also looks up bar heights. The public setters pass their options to
 * applyBarStyle. It derives icon modes from a colour when one is given, and it decides whether
 * only the status bar (cutout) or only the navigation bar (edge) is meant. It then sets window
 * flags and branches on API level to set system-UI flags and colours. The status bar colour is
 * drawn by an extra View added to the decor view, with the window's own status colour set to
 * transparent.
 */
package com.bralevex.library

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

object StatusBarUtils {
    // 获取导航栏高度
    fun getNavigationBarHeight(activity: Activity): Int {
        val resources = activity.resources
        val navigationBarHeightId = resources.getIdentifier(
            "navigation_bar_height", "dimen", "android"
        )
        // 检查是否有底部虚拟导航键栏
        if (navigationBarHeightId > 0 && hasNavigationBar(activity)) {
            // Returns the framework navigation_bar_height only when that resource exists (id above
            // 0) and hasNavigationBar sees a gap between the real and usable display size.
            // Otherwise it returns 0.
            return resources.getDimensionPixelSize(navigationBarHeightId)
        }
        return 0
    }

    // 沉浸式状态栏，导航栏为白色
    fun setStatusBarTransparent(activity: Activity, lightMode: Boolean, navLightMode: Boolean) {
        // transparent=true lets content draw under the bars. No status colour is passed, so the
        // status icon mode comes straight from lightMode. The white navigation colour goes through
        // isLightColor (giving false), so navLightMode is not used.
        applyBarStyle(
            activity = activity,
            transparent = true,
            statusBarLight = lightMode,
            navColor = Color.WHITE,
            navLight = navLightMode
        )
    }

    // 获取状态栏高度
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val resources = context.resources
        val statusBarHeightId = resources.getIdentifier(
            "status_bar_height", "dimen", "android"
        )
        // Looks the framework dimen up by name at runtime and returns its size in pixels.
        return resources.getDimensionPixelSize(statusBarHeightId)
    }

    // 检查导航栏是否存在：真实屏幕尺寸大于可用尺寸时认为存在
    fun hasNavigationBar(activity: Activity): Boolean {
        val defaultDisplay = activity.windowManager.defaultDisplay
        val realMetrics = DisplayMetrics()
        defaultDisplay.getRealMetrics(realMetrics)
        val realHeight = realMetrics.heightPixels
        val realWidth = realMetrics.widthPixels
        val displayMetrics = DisplayMetrics()
        defaultDisplay.getMetrics(displayMetrics)
        val displayHeight = displayMetrics.heightPixels
        val displayWidth = displayMetrics.widthPixels
        // Compares the full physical size with the usable size. For example, a real height of 2400
        // px against a usable 2270 px gives true. Either axis counts, so a bar on the side in
        // landscape is also detected.
        return realWidth - displayWidth > 0 || realHeight - displayHeight > 0
    }

    // 检查颜色是否为深色（亮度不高于一半时返回 true）
    fun isLightColor(color: Int): Boolean {
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        // Weighted luma scaled to 0..1, with alpha ignored. White gives 1.0 and returns false, and
        // black gives 0 and returns true. Grey 128 gives about 0.502, and 1 - 0.502 = 0.498
        // returns false.
        val brightness = (0.299 * red + 0.587 * green + 0.114 * blue) / 255
        return 1 - brightness >= 0.5
    }

    // 内部方法：应用状态栏背景
    private fun applyStatusBarColor(activity: Activity, statusBarRes: Int?, statusBarColor: Int?) {
        // A drawable resource takes priority over a colour. Only the added View shows a
        // background, because the window colour is made transparent first.
        activity.window.statusBarColor = Color.TRANSPARENT
        if (statusBarRes != null) {
            addStatusBarView(activity, statusBarRes, null)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            addStatusBarView(activity, null, toBlack(statusBarColor ?: Color.TRANSPARENT))
        } else {
            addStatusBarView(activity, null, statusBarColor ?: Color.TRANSPARENT)
        }
    }

    // 内部方法：应用导航栏颜色
    private fun applyNavigationBarColor(activity: Activity, color: Int?) {
        // A null colour means transparent, so it still overwrites any earlier navigation colour.
        activity.window.navigationBarColor = color ?: Color.TRANSPARENT
    }

    // 内部方法：添加状态栏背景View
    private fun addStatusBarView(activity: Activity, drawableRes: Int?, color: Int?) {
        // Each call creates a new View at status bar height and appends it to the decor view.
        // Views added by earlier calls are not removed, so repeated styling stacks them.
        val statusBarHeight = getStatusBarHeight(activity)
        val statusBarView = View(activity.applicationContext).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight
            )
            if (drawableRes != null) {
                setBackgroundResource(drawableRes)
            } else {
                setBackgroundColor(color ?: Color.TRANSPARENT)
            }
        }
        (activity.window.decorView as ViewGroup).addView(statusBarView)
    }

    // 设置状态栏颜色
    fun setStatusBarColor(activity: Activity, color: Int) {
        // Only statusBarColor is given, so cutout is true and just the status bar is styled, with
        // its icon mode derived from the colour.
        applyBarStyle(activity, false, statusBarColor = color)
    }

    // 设置导航栏颜色
    fun setNavigationBarColor(activity: Activity, color: Int) {
        // Only navColor is given, so edge is true. On API 26+ just the navigation bar is coloured.
        // On API 21–25 the status work is skipped and no bar colour is set.
        applyBarStyle(activity, false, navColor = color)
    }

    // 设置状态栏背景资源（浅色图标）和导航栏颜色
    fun setStatusBarResourceWithNav(activity: Activity, statusBarRes: Int, navBarColor: Int) {
        // statusBarLight = true stays in force because no colour is given. That clears
        // LIGHT_STATUS_BAR, giving light icons, while the nav mode comes from navBarColor.
        applyStatusBar(activity, statusBarRes, null, true, navBarColor)
    }

    // 设置状态栏颜色和导航栏颜色（非沉浸式）
    fun setStatusBarAndNavBarColor(activity: Activity, statusBarColor: Int, navBarColor: Int) {
        // Neither cutout nor edge applies, so both bars are styled, each with its icon mode taken
        // from its own colour.
        applyStatusBar(activity, null, statusBarColor, navColor = navBarColor)
    }

    // 设置状态栏和导航栏颜色（沉浸式）
    fun setStatusBarColorWithNav(activity: Activity, statusBarColor: Int, navBarColor: Int) {
        applyBarStyle(activity, true, statusBarColor = statusBarColor, navColor = navBarColor)
    }

    // 透明状态栏，内容延伸到状态栏下方；darkMode 为 false 时使用深色状态栏图标
    fun setTranslucentStatusBar(activity: Activity, darkMode: Boolean) {
        val window = activity.window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Assigning systemUiVisibility below replaces every bit set earlier, unlike
            // buildLightStatusFlags. LAYOUT_FULLSCREEN with LAYOUT_STABLE lays content out beneath
            // the status bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (darkMode) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            } else {
                // darkMode=false adds LIGHT_STATUS_BAR (dark icons) only on API 23+, where that
                // flag exists. Older versions keep light icons.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                } else {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                }
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            // Below API 21 the translucent flag is used instead. The first content child stops
            // fitting system windows, so this needs setContentView to have run already, or
            // getChildAt(0) gives null.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val contentView = window.decorView.findViewById<ViewGroup>(android.R.id.content)
            contentView.getChildAt(0).fitsSystemWindows = false
        }
    }

    // 核心配置方法：配置状态栏和导航栏样式（非沉浸式）
    private fun applyStatusBar(
        activity: Activity,
        statusBarRes: Int? = null,
        statusBarColor: Int? = null,
        statusBarLight: Boolean? = null,
        navColor: Int
    ) {
        // Fixes transparent to false and requires a navigation colour, so calls through here never
        // take the cutout path.
        applyBarStyle(activity, false, statusBarRes, statusBarColor, statusBarLight, navColor)
    }

    // 核心配置方法：配置状态栏和导航栏样式
    private fun applyBarStyle(
        activity: Activity,
        transparent: Boolean = false,
        statusBarRes: Int? = null,
        statusBarColor: Int? = null,
        statusBarLight: Boolean? = null,
        navColor: Int? = null,
        navLight: Boolean? = null
    ) {
        // A given colour overrides the explicit flag. For example, statusBarColor = white makes
        // isLightColor false, so statusLight is false and dark icons are requested even if
        // statusBarLight was true. With neither a colour nor a flag, the mode is false.
        val statusLight = resolveLightMode(statusBarColor, statusBarLight)
        val navLightMode = resolveLightStatus(navColor, navLight)
        // cutout：未给出导航栏参数，只处理状态栏
        val cutout = navColor == null && navLight == null
        // edge：未给出状态栏参数，只处理导航栏
        val edge = statusBarRes == null && statusBarColor == null && statusBarLight == null

        // 设置窗口标志和系统栏外观
        applyWindowFlags(activity, transparent, statusLight, navLightMode, cutout, edge)

        // From API 26, both icon modes go into the system-UI flags before the colours are set.
        // LIGHT_NAVIGATION_BAR needs API 26, so below that only the status bar is handled, and
        // only when edge is false.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            setSystemUiFlags(activity, statusLight, navLightMode, cutout, edge)
            applyBars(activity, statusBarRes, statusBarColor, navColor, cutout, edge)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setSystemUiFlags(activity, statusLight, navLightMode, cutout, edge)
            applyBars(activity, statusBarRes, statusBarColor, navColor, cutout, edge)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!edge) {
                setLightStatusBar(activity, statusLight)
                applyStatusBarColor(activity, statusBarRes, statusBarColor)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // API 21–22 have no light-icon flag, so only the background view is added.
            if (!edge) applyStatusBarColor(activity, statusBarRes, statusBarColor)
        }
    }

    // 私有辅助方法：应用状态栏和导航栏颜色
    private fun applyBars(
        activity: Activity,
        statusBarRes: Int?,
        statusBarColor: Int?,
        navColor: Int?,
        cutout: Boolean,
        edge: Boolean
    ) {
        // cutout is checked before edge, so when no option for either bar is given, only the
        // status bar is coloured, and it is transparent.
        when {
            cutout -> applyStatusBarColor(activity, statusBarRes, statusBarColor)
            edge -> applyNavigationBarColor(activity, navColor)
            else -> {
                applyStatusBarColor(activity, statusBarRes, statusBarColor)
                applyNavigationBarColor(activity, navColor)
            }
        }
    }

    // 私有辅助方法：设置状态栏文字颜色
    @TargetApi(Build.VERSION_CODES.M)
    private fun setLightStatusBar(activity: Activity, lightMode: Boolean) {
        // buildLightStatusFlags already contains the current bits, so this assignment changes only
        // LIGHT_STATUS_BAR.
        activity.window.decorView.systemUiVisibility = buildLightStatusFlags(activity, lightMode)
    }

    // 私有辅助方法：设置状态栏和导航栏图标颜色标志
    @TargetApi(Build.VERSION_CODES.O)
    private fun setSystemUiFlags(
        activity: Activity,
        statusLight: Boolean,
        navLight: Boolean,
        cutout: Boolean,
        edge: Boolean
    ) {
        // cutout changes only LIGHT_STATUS_BAR, and edge changes only LIGHT_NAVIGATION_BAR.
        // Otherwise both are combined into one value and written with a single assignment.
        val systemUiFlags = when {
            cutout -> buildLightStatusFlags(activity, statusLight)
            edge -> buildNavigationFlags(activity, navLight)
            else -> buildLightStatusFlags(activity, statusLight).let {
                // navLight true clears the flag (light icons), and false sets it (dark icons), as
                // in buildNavigationFlags.
                if (navLight) it and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv() else it or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }
        activity.window.decorView.systemUiVisibility = systemUiFlags
    }

    // 私有辅助方法：设置窗口标志和系统栏外观
    private fun applyWindowFlags(
        activity: Activity,
        transparent: Boolean,
        statusLight: Boolean,
        navLight: Boolean,
        cutout: Boolean,
        edge: Boolean
    ) {
        when {
            // API 30+: setDecorFitsSystemWindows(false) is applied only when transparent. The
            // boolean is inverted because a true mode here means light icons, while
            // setAppearanceLight...(true) asks for dark icons.
            Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> {
                // Android 11及以上使用新API
                if (transparent) {
                    WindowCompat.setDecorFitsSystemWindows(activity.window, false)
                }
                val windowInsetsController = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
                windowInsetsController?.run {
                    when {
                        cutout -> { // 只处理状态栏
                            show(WindowInsetsCompat.Type.statusBars())
                            setAppearanceLightStatusBars(!statusLight)
                        }
                        edge -> { // 只处理导航栏
                            show(WindowInsetsCompat.Type.navigationBars())
                            setAppearanceLightNavigationBars(!navLight)
                        }
                        else -> { // 同时处理状态栏和导航栏
                            show(WindowInsetsCompat.Type.statusBars())
                            setAppearanceLightStatusBars(!statusLight)
                            show(WindowInsetsCompat.Type.navigationBars())
                            setAppearanceLightNavigationBars(!navLight)
                        }
                    }
                }
            }

            // This branch covers API 22–29, and API 21 and lower get no flags here. A transparent
            // window gets LAYOUT_NO_LIMITS. Otherwise FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
            // window draw the bar colours set later.
            Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP -> { // Android 5.1到10
                if (transparent) {
                    // 沉浸式，布局不受系统栏限制
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                } else {
                    // 由窗口绘制系统栏背景
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                }
                // Cleared in both cases, because while FLAG_TRANSLUCENT_STATUS is set the window's
                // statusBarColor is not used.
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
    }

    // 私有辅助方法：构建状态栏样式标志
    @TargetApi(Build.VERSION_CODES.M)
    private fun buildLightStatusFlags(activity: Activity, statusBarLightMode: Boolean): Int {
        // Starts from the current visibility bits, so other bits set earlier are kept. Only
        // LIGHT_STATUS_BAR is set or cleared.
        var systemUiFlags = activity.window.decorView.systemUiVisibility
        // Inverted meaning: a false mode asks for dark icons by setting the flag, and true clears
        // it, giving light icons.
        if (!statusBarLightMode) {
            systemUiFlags = systemUiFlags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            systemUiFlags = systemUiFlags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        return systemUiFlags
    }

    // 私有辅助方法：构建导航栏样式标志
    @TargetApi(Build.VERSION_CODES.O)
    private fun buildNavigationFlags(activity: Activity, navigationBarLightMode: Boolean): Int {
        // Mirrors buildLightStatusFlags for LIGHT_NAVIGATION_BAR, keeping all other current bits.
        var systemUiFlags = activity.window.decorView.systemUiVisibility
        if (!navigationBarLightMode) {
            systemUiFlags = systemUiFlags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            systemUiFlags = systemUiFlags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
        return systemUiFlags
    }

    // 辅助方法：颜色转为黑色
    private fun toBlack(color: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        // The value is scaled by zero, so hue and saturation stay but the result is always black.
        // HSVToColor gives full alpha.
        hsv[2] = hsv[2] * 0.0f
        return Color.HSVToColor(hsv)
    }

    // 私有辅助方法：根据颜色（优先）或给定值确定状态栏图标模式
    private fun resolveLightMode(targetColor: Int?, targetLight: Boolean?): Boolean {
        return targetColor?.let(::isLightColor) ?: (targetLight ?: false)
    }

    // 私有辅助方法：根据颜色（优先）或给定值确定导航栏图标模式
    private fun resolveLightStatus(targetColor: Int?, targetLight: Boolean?): Boolean {
        // Same rule as resolveLightMode, used for the navigation bar: a colour run through
        // isLightColor wins, then the given flag, then false.
        return targetColor?.let(::isLightColor) ?: (targetLight ?: false)
    }

}
