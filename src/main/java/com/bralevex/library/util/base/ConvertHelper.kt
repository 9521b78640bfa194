package com.bralevex.library.util.base

object ConvertHelper {
    /** The number that text holds, or defaultValue when it holds none. */
    @JvmStatic
    fun str2Long(text: String?, defaultValue: Long): Long = text?.trim()?.toLongOrNull() ?: defaultValue
}
