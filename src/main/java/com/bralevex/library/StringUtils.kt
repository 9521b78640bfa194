/*
 * Gives Java callers Kotlin's isNullOrEmpty: true for null or zero-length text.
 */
package com.bralevex.library

object StringUtils {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
