package com.torsavio.library.map.log

/**
 * 日志代理
 */
interface Logger {
    //打印日志
    fun log(msg: String)

    //打印错误日志
    fun error(msg: String)

    /**
     * 打印警告日志
     */
    fun warn(msg: String)

}
