/*
 * Sets the colors and icon contrast of an Activity window's status and navigation bars, choosing
 * dark or light icons from a color's luminance through isColorDark. The public entry points work
 * out that darkness and hand it to private overloads, which branch on API level. From 26 up they
 * set both the light-status and light-navigation flags, from 23 to 25 only the status flag, and
 * from 21 to 22 there is no light-icon flag, so status colors go through darkenColor instead.
 * Below API 21 every setter does nothing. Each visibility update reads
 * decorView.systemUiVisibility and flips only the light-icon bits, so flags set elsewhere survive.
 */
package com.bralevex.library.util.device

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

object StatusBarUtil {

    /**
     * setStatusBarGradient passes this into the statusBarColor slot of the private five-argument
     * setStatusBarColor. As a ColorInt, 0 is transparent black, so isColorDark reports it dark and
     * the light-status flag is cleared.
     */
    const val DEFAULT_STATUS_BAR_ALPHA = 0

    /**
     * Keeps hue and saturation and scales brightness by 191/255, as the web view's StatusBarUtil
     * does, so white becomes about grey 191. The result is opaque.
     */
    private fun darkenColor(color: Int): Int {
        val hsv = FloatArray(3)
        // hsv[0] holds the hue in degrees, and hsv[1] and hsv[2] hold saturation and value from 0
        // to 1. For example, pure red has value 1.0, which becomes about 0.749, giving roughly
        // 0xFFBF0000.
        Color.colorToHSV(color, hsv)
        hsv[2] *= 191 / 255f
        return Color.HSVToColor(hsv)
    }

    // A navigation bar is present when the real display is larger than the usable display area.
    fun checkHasNavigationBar(activity: Activity): Boolean {
        val windowManager = activity.windowManager
        val defaultDisplay = windowManager.defaultDisplay
        val realDisplayMetrics = DisplayMetrics()
        // getRealMetrics reports the full panel, while getMetrics excludes system decoration
        // areas. For example, a real 1080x2340 against a usable 1080x2214 differs by 126 px and
        // returns true. Either axis counts, so a bar on the side shows up as a width difference.
        defaultDisplay.getRealMetrics(realDisplayMetrics)
        val realHeight = realDisplayMetrics.heightPixels
        val realWidth = realDisplayMetrics.widthPixels
        val displayMetrics = DisplayMetrics()
        defaultDisplay.getMetrics(displayMetrics)
        val displayHeight = displayMetrics.heightPixels
        val displayWidth = displayMetrics.widthPixels
        return realWidth - displayWidth > 0 || realHeight - displayHeight > 0
    }

    /**
     * Returns the framework navigation_bar_height dimen in pixels only when that resource id is
     * above 0 and checkHasNavigationBar finds a size difference; otherwise it returns 0.
     */
    fun getNavigationBarHeight(activity: Activity): Int {
        val res = activity.resources
        val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0 && checkHasNavigationBar(activity)) {
            res.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    fun getStatusBarHeight(context: Context): Int {
        // Resolves the framework status_bar_height dimen by name, and getDimensionPixelSize
        // converts it to pixels for the context's density.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return context.resources.getDimensionPixelSize(resourceId)
    }

    // Uses the perceived luminance of the color.
    fun isColorDark(color: Int) =
        1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 >= 0.5

    /**
     * Light-icon flags are set for a light bar and cleared for a dark one; other visibility flags
     * are kept. Below API 21 this does nothing.
     */
    fun setFullScreenStatusBarColor(
        activity: Activity,
        isDarkStatusBar: Boolean,
        isDarkNavigationBar: Boolean
    ) {
        when {
            // LIGHT_STATUS_BAR exists from API 23 and LIGHT_NAVIGATION_BAR from 26, hence the
            // narrowing branches. The two chained run blocks set or clear the status bit first,
            // then apply the navigation bit to that result.
            Build.VERSION.SDK_INT >= 26 -> {
                // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, so
                // content lays out behind the bars.
                activity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
                activity.window.apply {
                    val systemUiVisibility = decorView.systemUiVisibility
                    decorView.systemUiVisibility = systemUiVisibility.run {
                        if (isDarkStatusBar) {
                            this and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                        } else {
                            this or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                    }.run {
                        if (isDarkNavigationBar) {
                            this and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                        } else {
                            this or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        }
                    }
                }
            }
            Build.VERSION.SDK_INT >= 23 -> {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                // This level has no navigation icon flag, so the navigation bar is made
                // translucent instead.
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                activity.window.apply {
                    decorView.systemUiVisibility = if (isDarkStatusBar) {
                        decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    } else {
                        decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                }
            }
            Build.VERSION.SDK_INT >= 21 -> {
                // With no light-icon flags below 23, this level only requests translucent status
                // and a transparent status color.
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                activity.window.setStatusBarColor(Color.TRANSPARENT)
            }
        }
    }

    fun setFullScreenStatusBarColor(
        activity: Activity,
        @ColorInt statusBarColor: Int,
        @ColorInt navigationBarColor: Int
    ) {
        // Both colors go through isColorDark. White 0xFFFFFFFF scores 0, not dark, so light-icon
        // flags are set, while black scores 1 and clears them. Kotlin picks this overload over the
        // Boolean one by argument type.
        setFullScreenStatusBarColor(
            activity,
            isColorDark(statusBarColor),
            statusBarColor,
            isColorDark(navigationBarColor),
            navigationBarColor
        )
    }

    fun setNavigationBarColor(activity: Activity, @ColorInt navigationBarColor: Int) {
        // The luminance weights sum to 1, so the score stays in 0..1 and alpha is ignored. Grey
        // 127 scores about 0.502 (dark), while grey 128 scores about 0.498 (light).
        setNavigationBarColor(activity, isColorDark(navigationBarColor), navigationBarColor)
    }

    fun setStatusBarColor(activity: Activity, @ColorInt statusBarColor: Int) {
        setStatusBarColor(activity, isColorDark(statusBarColor), statusBarColor)
    }

    fun setStatusBarGradient(
        activity: Activity,
        @DrawableRes drawableRes: Int,
        @ColorInt navigationBarColor: Int
    ) {
        // The gradient path paints the status bar transparent and shows drawableRes as the window
        // background. The navigation color is applied only on API 26 and up.
        setStatusBarColor(activity, true, drawableRes, DEFAULT_STATUS_BAR_ALPHA, navigationBarColor)
    }

    fun setStatusBarColor(
        activity: Activity,
        @ColorInt statusBarColor: Int,
        @ColorInt navigationBarColor: Int
    ) {
        // isGradient is false, so the drawable id 0 is never read.
        setStatusBarColor(
            activity,
            false,
            0,
            statusBarColor,
            navigationBarColor
        )
    }

    /**
     * Unlike the public Boolean overload, this one also applies the colors. The darkness flags are
     * passed in rather than derived here, and every level sets FLAG_LAYOUT_NO_LIMITS.
     */
    private fun setFullScreenStatusBarColor(
        activity: Activity,
        isDarkStatusBar: Boolean,
        @ColorInt statusBarColor: Int,
        isDarkNavigationBar: Boolean,
        @ColorInt navigationBarColor: Int
    ) {
        when {
            Build.VERSION.SDK_INT >= 26 -> {
                activity.window.apply {
                    // A window with FLAG_TRANSLUCENT_STATUS set ignores setStatusBarColor, so the
                    // flag is cleared before the color is applied.
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    setFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    )
                    val systemUiVisibility = decorView.systemUiVisibility
                    decorView.systemUiVisibility = systemUiVisibility.run {
                        if (isDarkStatusBar) {
                            this and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                        } else {
                            this or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                    }.run {
                        if (isDarkNavigationBar) {
                            this and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                        } else {
                            this or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        }
                    }
                    // Inside apply, the one-argument setNavigationBarColor and setStatusBarColor
                    // resolve to Window's methods, since every overload in this object takes an
                    // Activity first.
                    setNavigationBarColor(navigationBarColor)
                    setStatusBarColor(statusBarColor)
                }
            }
            Build.VERSION.SDK_INT >= 23 -> {
                activity.window.apply {
                    setFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    )
                    decorView.systemUiVisibility = if (isDarkStatusBar) {
                        decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    } else {
                        decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                    setStatusBarColor(statusBarColor)
                }
            }
            Build.VERSION.SDK_INT >= 21 -> {
                activity.window.apply {
                    setFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    )
                    // Light icons cannot be requested here, so a light color is darkened and a
                    // dark one used as is. For example, yellow 0xFFFFFF00 scores 1 - 0.886 =
                    // 0.114, not dark, so it is darkened.
                    if (isColorDark(statusBarColor)) {
                        setStatusBarColor(statusBarColor)
                    } else {
                        setStatusBarColor(darkenColor(statusBarColor))
                    }
                }
            }
        }
    }

    /**
     * Only API 26 and above change anything here; on lower levels both the navigation color and
     * its icon flag are left unchanged.
     */
    private fun setNavigationBarColor(
        activity: Activity,
        isDarkNavigationBar: Boolean,
        @ColorInt navigationBarColor: Int
    ) {
        when {
            Build.VERSION.SDK_INT >= 26 -> {
                activity.window.apply {
                    val systemUiVisibility = decorView.systemUiVisibility
                    decorView.systemUiVisibility = systemUiVisibility.run {
                        if (isDarkNavigationBar) {
                            this and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                        } else {
                            this or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        }
                    }
                    setNavigationBarColor(navigationBarColor)
                }
            }
        }
    }

    private fun setStatusBarColor(
        activity: Activity,
        isGradient: Boolean,
        @DrawableRes drawableRes: Int,
        @ColorInt statusBarColor: Int,
        @ColorInt navigationBarColor: Int
    ) {
        // Darkness for both bars is derived here from the colors. In gradient mode the
        // statusBarColor argument still decides icon contrast, even though the bar itself is
        // painted transparent.
        val isDarkStatusBar = isColorDark(statusBarColor)
        val isDarkNavigationBar = isColorDark(navigationBarColor)

        when {
            Build.VERSION.SDK_INT >= 26 -> {
                activity.window.apply {
                    // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    // set and FLAG_TRANSLUCENT_STATUS cleared, so every level does both before any
                    // color call.
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    val systemUiVisibility = decorView.systemUiVisibility
                    decorView.systemUiVisibility = systemUiVisibility.run {
                        if (isDarkStatusBar) {
                            this and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                        } else {
                            this or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                    }.run {
                        if (isDarkNavigationBar) {
                            this and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                        } else {
                            this or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        }
                    }
                    // For a gradient, the bar becomes transparent and the drawable becomes the
                    // whole window background, which is what appears behind the status bar.
                    if (isGradient) {
                        setStatusBarColor(ContextCompat.getColor(activity, android.R.color.transparent))
                        setBackgroundDrawableResource(drawableRes)
                    } else {
                        setStatusBarColor(statusBarColor)
                    }
                    setNavigationBarColor(navigationBarColor)
                }
            }
            // API 23 to 25 set only the status icon flag and leave the navigation bar color
            // untouched.
            Build.VERSION.SDK_INT >= 23 -> {
                activity.window.apply {
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    if (!isDarkStatusBar) {
                        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    } else {
                        decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    }
                    if (isGradient) {
                        setStatusBarColor(ContextCompat.getColor(activity, android.R.color.transparent))
                        setBackgroundDrawableResource(drawableRes)
                    } else {
                        setStatusBarColor(statusBarColor)
                    }
                }
            }
            Build.VERSION.SDK_INT >= 21 -> {
                activity.window.apply {
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    if (isGradient) {
                        setStatusBarColor(ContextCompat.getColor(activity, android.R.color.transparent))
                        setBackgroundDrawableResource(drawableRes)
                    } else {
                        // Unlike the branches that check isColorDark first, this darkens every
                        // color, so a dark color gets darker still. Black stays black because its
                        // value is already 0.
                        setStatusBarColor(darkenColor(statusBarColor))
                    }
                }
            }
        }
    }

    /**
     * Sets only the status color and icon flag. It neither adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
     * nor clears FLAG_TRANSLUCENT_STATUS, so the color shows only if the window already has that
     * state.
     */
    private fun setStatusBarColor(
        activity: Activity,
        isDarkStatusBar: Boolean,
        @ColorInt statusBarColor: Int
    ) {
        when {
            Build.VERSION.SDK_INT >= 26 -> {
                activity.window.apply {
                    val systemUiVisibility = decorView.systemUiVisibility
                    decorView.systemUiVisibility = systemUiVisibility.run {
                        if (isDarkStatusBar) {
                            this and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                        } else {
                            this or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                    }
                    setStatusBarColor(statusBarColor)
                }
            }
            // This matches the API 26 branch, since only the status flag is touched and it exists
            // from 23.
            Build.VERSION.SDK_INT >= 23 -> {
                activity.window.apply {
                    val systemUiVisibility = decorView.systemUiVisibility
                    decorView.systemUiVisibility = systemUiVisibility.run {
                        if (isDarkStatusBar) {
                            this and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                        } else {
                            this or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                    }
                    setStatusBarColor(statusBarColor)
                }
            }
            Build.VERSION.SDK_INT >= 21 -> {
                activity.window.apply {
                    // The isDarkStatusBar argument is not consulted on this level. Darkness is
                    // recomputed from the color before deciding whether to darken it.
                    if (isColorDark(statusBarColor)) {
                        setStatusBarColor(statusBarColor)
                    } else {
                        setStatusBarColor(darkenColor(statusBarColor))
                    }
                }
            }
        }
    }
}
