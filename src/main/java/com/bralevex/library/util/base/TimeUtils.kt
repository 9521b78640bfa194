package com.bralevex.library.util.base

import java.util.Date

object TimeUtils {
    @JvmStatic
    fun date2Millis(date: Date): Long = date.time
}
