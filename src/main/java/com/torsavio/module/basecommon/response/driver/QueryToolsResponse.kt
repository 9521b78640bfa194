package com.torsavio.module.basecommon.response.driver

/**
 * 首页工具栏的一项；skipId 为跳转地址或路由。
 */
class QueryToolsResponse(
    var title: String? = null,
    var icon: String? = null,
    var skipId: String? = null,
    var appCode: Int? = null
)
