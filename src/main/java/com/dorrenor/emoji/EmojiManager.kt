/*
 * Holds the one fixed emoji list. key turns a code point into uppercase hex text, so 0x1F60A gives
 * "0x1F60A", and EmotionLayout sends that text when the emoji is picked.
 */
package com.dorrenor.emoji

/** The emoji the panel offers, as code points. */
class EmojiProvider(val codePoints: List<Int>) {
    fun key(codePoint: Int): String = "0x" + Integer.toHexString(codePoint).uppercase()
}

object EmojiManager {
    private val provider = EmojiProvider(
        listOf(0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F60A, 0x1F60D, 0x1F44D, 0x1F64F, 0x1F697, 0x1F44B, 0x2764, 0x1F614)
    )

    @JvmStatic
    fun getEmojiProvider(): EmojiProvider = provider
}
