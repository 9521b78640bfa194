package com.bralevex.library.http.api

/**
 * @类描述 服务器请求数据失败
 */
data class FailResult<out T>(val code: Int?, val msg: String?, val data: T?)
