/*
 * Turns a Toolbar into a title bar with at most one always-shown menu item. setMenuIcon installs
 * that item and its click handling, and setMenuIconListener may be called before or after it,
 * because the listener is read only when the item is clicked.
 */
package com.bralevex.library.baselibrary.base

import android.content.Context
import android.view.Menu
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar

/** The base screens' title bar: a Toolbar with a title colour and one optional menu icon. */
class TitleToolbar(context: Context) : Toolbar(context) {
    private var menuListener: (() -> Unit)? = null

    fun setTitleColor(@ColorInt color: Int) = setTitleTextColor(color)

    fun setMenuIcon(@DrawableRes icon: Int) {
        // Clearing first means repeated calls replace the item rather than add more, so the menu
        // holds one item at most.
        menu.clear()
        menu.add(Menu.NONE, MENU_ID, Menu.NONE, "关闭").setIcon(icon)
            .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
        // The handler returns true for any item and so consumes every click; with no listener set,
        // the click does nothing.
        setOnMenuItemClickListener { menuListener?.invoke(); true }
    }

    fun setMenuIconListener(listener: () -> Unit) {
        menuListener = listener
    }

    companion object {
        const val MENU_ID = 1
    }
}
