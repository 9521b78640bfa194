/*
 * Callback contracts for the emoji panel; of these, EmotionLayout calls only onEmotionSelected,
 * onAddClick and onSettingClick.
 */
package com.dorrenor.emoji

import android.view.View

/** A picked emoji (its code point as "0x..." text, or "/DEL" for delete) or sticker. */
interface EmotionSelectedListener {
    fun onEmotionSelected(key: String)

    fun onStickerSelected(categoryName: String, stickerName: String, stickerBitmapPath: String)
}

interface EmotionExtClickListener {
    fun onAddClick(view: View)

    fun onSettingClick(view: View)
}
