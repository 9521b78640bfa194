package com.torsavio.module.basecommon.response.driver

/**
 * 司机工作状态：status 0 收车、1 出车、2 服务中；服务中时带当前订单的概要。
 */
class DriverWorkStatusResponse(
    var status: Int? = null,
    var orderNo: String? = null,
    var orderStatus: Int? = null,
    var startAddr: String? = null,
    var endAddr: String? = null,
    var distance: String? = null,
    var time: Long? = null
)
