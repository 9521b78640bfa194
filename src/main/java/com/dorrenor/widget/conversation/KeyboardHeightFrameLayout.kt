package com.dorrenor.widget.conversation

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A panel that takes the keyboard's place below the input bar. */
class KeyboardHeightFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
