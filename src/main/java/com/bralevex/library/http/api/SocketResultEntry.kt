package com.bralevex.library.http.api

/**
 * @类描述 socket返回实体
 */
class SocketResultEntry<T> {
    /**
     * 返回码
     */
    var code: Int = 0
    /**
     * 数据
     */
    var msg: T? = null
    /**
     * 是否成功
     */
    var successed: Boolean? = false
    /**
     * 操作类型
     */
    var handleType = 1
    /**
     * 请求类型
     */
    var reqType = 1
}
