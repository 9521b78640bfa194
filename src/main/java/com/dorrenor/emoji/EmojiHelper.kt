/*
 * Enlarges each code point in the range that the provider lists to 1.2 times its size, but only
 * where no RelativeSizeSpan is present yet, so a second pass over the same text adds nothing.
 */
package com.dorrenor.emoji

import android.text.Spannable
import android.text.style.RelativeSizeSpan

object EmojiHelper {
    /** Sizes the emoji of the provider within text[start, end) to match the text around them. */
    @JvmStatic
    fun applyEmoji(provider: EmojiProvider, text: Spannable, start: Int, end: Int) {
        var i = start
        while (i < end) {
            val cp = Character.codePointAt(text, i)
            // The walk advances by one or two chars, so a surrogate pair such as 0x1F600 gets one
            // span that covers both halves.
            val n = Character.charCount(cp)
            if (cp in provider.codePoints && text.getSpans(i, i + n, RelativeSizeSpan::class.java).isEmpty()) {
                text.setSpan(RelativeSizeSpan(1.2f), i, i + n, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            i += n
        }
    }
}
