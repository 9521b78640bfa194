/*
 * Keeps an open/closed keyboard flag and two listener sets. Subclasses call onKeyboardOpen and
 * onKeyboardClose, and listeners hear only of a change, so a second open in a row does nothing.
 * Because the sets hold each listener once, adding the same listener twice gives one call.
 */
package com.dorrenor.widget.conversation

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A vertical layout that tells listeners when the soft keyboard is shown or hidden. */
open class KeyboardAwareLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnKeyboardShownListener {
        fun onKeyboardShown()
    }

    interface OnKeyboardHiddenListener {
        fun onKeyboardHidden()
    }

    private val shownListeners = mutableSetOf<OnKeyboardShownListener>()
    private val hiddenListeners = mutableSetOf<OnKeyboardHiddenListener>()

    var isKeyboardOpen = false
        private set

    fun addOnKeyboardShownListener(listener: OnKeyboardShownListener) {
        shownListeners.add(listener)
    }

    fun addOnKeyboardHiddenListener(listener: OnKeyboardHiddenListener) {
        hiddenListeners.add(listener)
    }

    protected fun onKeyboardOpen() {
        if (isKeyboardOpen) return
        isKeyboardOpen = true
        // Iterates over a copy, so a listener may add listeners while it is being called without
        // breaking the loop.
        shownListeners.toList().forEach { it.onKeyboardShown() }
    }

    protected fun onKeyboardClose() {
        if (!isKeyboardOpen) return
        isKeyboardOpen = false
        hiddenListeners.toList().forEach { it.onKeyboardHidden() }
    }
}
