/*
 * Carries one packet. id defaults to a random UUID string and time to the creation time, so each
 * new packet gets its own ack id.
 */
package com.bralevex.library.netty.data

import java.util.UUID

/**
 * One packet of the long connection. Negative types are server pushes, small positive ones are
 * the link's own control packets (auth, heartbeat, ack), larger positive ones are uploads.
 * confirm asks the receiver to answer with an ack that carries this id.
 */
class NettyMsgEntity(
    val type: Int,
    val body: String?,
    val confirm: Boolean = false,
    val id: String = UUID.randomUUID().toString(),
    val time: Long = System.currentTimeMillis()
) {
    companion object {
        const val TYPE_AUTH = 1
        const val TYPE_AUTH_OK = 2
        const val TYPE_AUTH_FAIL = 3
        const val TYPE_PING = 4
        const val TYPE_PONG = 5
        const val TYPE_ACK = 6

        /**
         * Types 1 through 6 inclusive are control packets. Zero, negative push types and types
         * above 6 are not.
         */
        fun isControl(type: Int) = type in TYPE_AUTH..TYPE_ACK
    }

    override fun toString(): String = "NettyMsgEntity(id=$id, type=$type, confirm=$confirm, time=$time, body=$body)"
}
