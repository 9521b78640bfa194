package com.bralevex.library.util.base

import com.torsavio.module.basecommon.extens.format2Money
import java.math.BigDecimal

object ConvertHelper {
    /** An amount in yuan with two decimals ("12.5" gives "12.50"); text that is no number gives "0.00". */
    @JvmStatic
    fun formatMoney(amount: String?): String =
        (amount?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO).format2Money()

    /** The number that text holds, or defaultValue when it holds none. */
    @JvmStatic
    fun str2Long(text: String?, defaultValue: Long): Long = text?.trim()?.toLongOrNull() ?: defaultValue
}
