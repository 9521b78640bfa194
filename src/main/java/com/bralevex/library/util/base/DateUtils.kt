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

    /** The time of day as hours and minutes, e.g. "14:05". */
    @JvmStatic
    fun dateToShortString(date: Date): String = toString("HH:mm", date)
}
