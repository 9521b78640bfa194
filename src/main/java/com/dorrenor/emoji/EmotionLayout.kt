/*
 * Builds the emoji panel in code: a seven-column grid with one text button per provider code point
 * plus a delete button, and below it a row with the add and setting buttons. Each button's tag
 * holds its key. A tap on an emoji sends that key to the selected listener, and a tap on delete
 * sends "/DEL"; add and setting go to the ext listener. Listeners are read at click time, so they
 * can be set or replaced after construction, and a null listener turns taps into no-ops.
 */
package com.dorrenor.emoji

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView

/** The emoji panel: one button per emoji of the provider, a delete button, and add/setting. */
class EmotionLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var selectedListener: EmotionSelectedListener? = null
    private var extListener: EmotionExtClickListener? = null
    /**
     * Twelve emoji plus delete make 13 cells, which is one full row of 7 and a second row of 6.
     */
    private val grid = GridLayout(context).apply { columnCount = 7 }
    private val addButton = button("+", "add").apply { setOnClickListener { extListener?.onAddClick(it) } }
    private val settingButton = button("⚙", "setting").apply { setOnClickListener { extListener?.onSettingClick(it) } }

    init {
        orientation = VERTICAL
        val provider = EmojiManager.getEmojiProvider()
        provider.codePoints.forEach { cp ->
            val key = provider.key(cp)
            grid.addView(button(String(Character.toChars(cp)), key).apply {
                setOnClickListener { selectedListener?.onEmotionSelected(key) }
            })
        }
        grid.addView(button("⌫", "/DEL").apply { setOnClickListener { selectedListener?.onEmotionSelected("/DEL") } })
        addView(grid)
        addView(LinearLayout(context).apply { addView(addButton); addView(settingButton) })
    }

    private fun button(text: String, key: String) = TextView(context).apply {
        this.text = text
        tag = key
        textSize = 24f
        gravity = Gravity.CENTER
        setPadding(12, 12, 12, 12)
    }

    fun setEmotionAddVisible(visible: Boolean) {
        addButton.visibility = if (visible) VISIBLE else GONE
    }

    fun setStickerVisible(visible: Boolean) {
        settingButton.visibility = if (visible) VISIBLE else GONE
    }

    fun setEmotionSelectedListener(listener: EmotionSelectedListener?) {
        selectedListener = listener
    }

    fun setEmotionExtClickListener(listener: EmotionExtClickListener?) {
        extListener = listener
    }
}
