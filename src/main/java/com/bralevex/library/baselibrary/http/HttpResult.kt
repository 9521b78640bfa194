/*
 * Wraps every backend answer. The fields are read-only through getters, and only an exact code of
 * 200 counts as success.
 */
package com.bralevex.library.baselibrary.http

/**
 * The envelope of every backend answer: {"code":200,"msg":"","data":...}. A code other than 200
 * is a business failure.
 */
class HttpResult<T>(private val code: Int?, private val msg: String?, private val data: T?) {

    fun getCode(): Int? = code

    fun getMsg(): String? = msg

    fun getData(): T? = data

    /**
     * A missing code is null, which does not equal 200, so it counts as a business failure.
     */
    fun isSuccess(): Boolean = code == SUCCESS_CODE

    override fun toString(): String = "HttpResult(code=$code, msg=$msg, data=$data)"

    companion object {
        const val SUCCESS_CODE = 200
    }
}
