package com.bralevex.library.util.base

import com.torsavio.module.basecommon.extens.format2Money
import java.math.BigDecimal
import java.math.RoundingMode

object ConvertHelper {
    /** An amount in yuan with two decimals ("12.5" gives "12.50"); text that is no number gives "0.00". */
    @JvmStatic
    fun formatMoney(amount: String?): String =
        (amount?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO).format2Money()

    /** Cents to yuan with two decimals, e.g. 12345 -> "123.45"; withUnit appends "元". Null is 0. */
    @JvmStatic
    fun fen2yuan(fen: Long?, withUnit: Boolean): String {
        val yuan = BigDecimal.valueOf(fen ?: 0L).divide(BigDecimal(100), 2, RoundingMode.HALF_UP).toPlainString()
        return if (withUnit) yuan + "元" else yuan
    }

    /** The number that text holds, or defaultValue when it holds none. */
    @JvmStatic
    fun str2Long(text: String?, defaultValue: Long): Long = text?.trim()?.toLongOrNull() ?: defaultValue

    /** value rounded half-up to scale decimals, e.g. round(1.234, 1) gives 1.2. */
    @JvmStatic
    fun round(value: Number, scale: Int): Double =
        BigDecimal(value.toString()).setScale(scale, RoundingMode.HALF_UP).toDouble()
}
