package com.torsavio.module.basecommon.extens

import java.math.BigDecimal

/** An amount with two decimals, e.g. 35.5 gives 35.50. */
fun BigDecimal.formatMoney(): String = format2Money()
