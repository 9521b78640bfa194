/*
 * Models the fare breakdown as a head, a list of lines and an optional tail; head and subList
 * start as an empty Head and an empty list instead of null.
 */
package com.torsavio.module.basecommon.response.order

/** 费用明细 (order/fare): the head totals, the lines, and the cap-price tip. */
class FareDetail {
    var head: Head = Head()
    var subList: MutableList<FareItem> = mutableListOf()
    var tail: Tail? = null

    class Head {
        var operatedType: Int? = null
        var operatedTypeShow: String? = null
        var driverTotalAmount: String? = null
        var spendTotal: String? = null
    }

    class FareItem {
        var name: String? = null
        var amount: String? = null
    }

    class Tail {
        var capPriceTips: String? = null
    }
}
