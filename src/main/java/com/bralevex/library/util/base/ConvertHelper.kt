package com.bralevex.library.util.base

import java.math.BigDecimal
import java.math.RoundingMode

object ConvertHelper {
    /** Cents to yuan with two decimals, e.g. 12345 -> "123.45"; withUnit appends "元". Null is 0. */
    @JvmStatic
    fun fen2yuan(fen: Long?, withUnit: Boolean): String {
        val yuan = BigDecimal.valueOf(fen ?: 0L).divide(BigDecimal(100), 2, RoundingMode.HALF_UP).toPlainString()
        return if (withUnit) yuan + "元" else yuan
    }
}
