/*
 * A FrameLayout that stores a content height through setContentHeight for other code to read; this
 * class does not use the value in its own layout.
 */
package com.dorrenor.widget.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A frame over the map whose content panel keeps the height it is given. */
class ReBoundFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var contentHeight: Float = 0f
        private set

    fun setContentHeight(height: Float) {
        contentHeight = height
    }
}
