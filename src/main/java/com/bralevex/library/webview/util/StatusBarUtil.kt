/*
 * Colors the status bar, and on Android O and later the navigation bar, choosing light or dark
 * system icons from each color's luminance. On Lollipop and Android L-MR1, light status icons are
 * unavailable, so the status color is darkened instead, and below Lollipop nothing changes.
 */
package com.bralevex.library.webview.util

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt

object StatusBarUtil {

    /**
     * Used as a scale of 191/255 ≈ 0.75 on the HSV value channel.
     */
    const val DEFAULT_STATUS_BAR_ALPHA = 191

    /**
     * Multiplies the HSV value by statusBarAlpha/255, so value 1.0 with 191 becomes about 0.749.
     * HSVToColor returns an opaque color, so any input alpha is dropped.
     */
    private fun darkenColor(color: Int, statusBarAlpha: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hsv[2] *= statusBarAlpha / 255f
        return Color.HSVToColor(hsv)
    }

    /**
     * Weighted luma, ignoring alpha: pure red gives 1 − 0.299 = 0.701, so it is dark; gray 128
     * gives about 0.498, so it is light.
     */
    fun isColorDark(color: Int): Boolean {
        val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return darkness >= 0.5
    }

    fun setStatusBarColor(activity: Activity, @ColorInt statusBarColor: Int, @ColorInt navigationBarColor: Int) {
        val darkColor = isColorDark(statusBarColor)
        val darkNavigationBar = isColorDark(navigationBarColor)
        // Branches are checked from the highest API down, so each device takes exactly one.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                // Reading and then writing back the flags keeps any other system UI flags already
                // set.
                var decor = activity.window.decorView.systemUiVisibility
                decor = if (darkColor) {
                    decor and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                } else {
                    decor or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
                decor = if (darkNavigationBar) {
                    decor and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                } else {
                    decor or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
                activity.window.decorView.systemUiVisibility = decor
                activity.window.navigationBarColor = navigationBarColor
                activity.window.statusBarColor = statusBarColor
            }
            // The navigation bar color and its icon flag are left untouched on this branch.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                var decor = activity.window.decorView.systemUiVisibility
                decor = if (darkColor) {
                    decor and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                } else {
                    decor or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
                activity.window.decorView.systemUiVisibility = decor
                activity.window.statusBarColor = statusBarColor
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                // The status bar color is drawn only with this flag set and translucency cleared.
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                // Light status bar icons are unavailable here, so darken the color instead
                activity.window.statusBarColor = darkenColor(statusBarColor, DEFAULT_STATUS_BAR_ALPHA)
            }
        }
    }
}
