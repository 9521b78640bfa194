/*
 * Keeps one result block per send. result runs that block, or does nothing if onResult was never
 * called; a second onResult call replaces the first block.
 */
package com.bralevex.library.netty.callback

/**
 * Result of one send: success is true once the packet is written (or acked, when an ack was
 * asked for); e tells why it failed.
 */
class NettyMsgSendCallback {
    private var resultBlock: ((Boolean, Throwable?) -> Unit)? = null

    fun onResult(block: (success: Boolean, e: Throwable?) -> Unit) {
        resultBlock = block
    }

    fun result(success: Boolean, e: Throwable?) {
        resultBlock?.invoke(success, e)
    }
}
