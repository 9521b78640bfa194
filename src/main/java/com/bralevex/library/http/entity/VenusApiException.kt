/*
 * An exception that carries a numeric errorCode beside its message. toString shows both fields,
 * where Throwable's default shows only the class name and message.
 */
package com.bralevex.library.http.entity

/**
 * A request that did not get a readable answer: transport failure, HTTP error status or a body
 * that could not be parsed. Business failures (code != 200) are FailResult instead.
 */
class VenusApiException(val errorCode: Int, val msg: String?) : Exception(msg) {

    override fun toString(): String = "VenusApiException(errorCode=$errorCode, msg=$msg)"

    companion object {
        const val UNKNOWN = -1
        const val NETWORK_ERROR = 1001
        const val TIMEOUT = 1002
        const val PARSE_ERROR = 1003
    }
}
