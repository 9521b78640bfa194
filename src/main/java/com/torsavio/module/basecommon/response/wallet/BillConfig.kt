/*
 * Each BillType's typeKey is the value that BillListRequest carries in typeKeys.
 */
package com.torsavio.module.basecommon.response.wallet

/** The bill types a driver can filter by. */
data class BillConfig(var types: MutableList<BillType>? = null) {
    data class BillType(var typeKey: Int? = null, var typeName: String? = null)
}
