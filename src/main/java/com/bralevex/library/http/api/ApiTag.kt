package com.bralevex.library.http.api

/**
 * @类描述 接口标签
 */
object ApiTag {
    //没有token标识
    const val NO_TOKEN = 999
    //强制请求服务器
    const val FORCE_SERVER_REQUEST = "force_server_request"
}
