package com.bralevex.library.util.base

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /** A formatter for pattern (a new one each call: SimpleDateFormat is not thread-safe). */
    @JvmStatic
    fun get(pattern: String): SimpleDateFormat = SimpleDateFormat(pattern, Locale.CHINA)

    @JvmStatic
    fun toString(pattern: String, date: Date): String = get(pattern).format(date)
}
