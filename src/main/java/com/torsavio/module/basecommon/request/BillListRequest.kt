package com.torsavio.module.basecommon.request

/** A page of bills between two instants (millis), of the given types (all when null). */
data class BillListRequest(
    val currentPage: Int,
    val pageSize: Int,
    val typeKeys: Array<Int>?,
    val startTime: Long,
    val endTime: Long,
    val sortType: Int
)
