/*
 * Holds the five link-event blocks that NettyProtoBufClient posts to the main thread. bind builds
 * a fresh instance and applies the caller's DSL block to it, so any event left unset runs an empty
 * block.
 */
package com.bralevex.library.netty.callback

import com.bralevex.library.netty.data.NettyMsgEntity

/**
 * Link events of NettyProtoBufClient.bind: each setter keeps the block that the event runs.
 */
class NettyBindCallback {
    /**
     * The defaults are no-ops, so the client can fire every event without null checks. Calling a
     * setter again replaces the earlier block.
     */
    internal var onBindSuccess: () -> Unit = {}
    internal var onBindFail: () -> Unit = {}
    internal var onAuthError: () -> Unit = {}
    internal var onMessage: (NettyMsgEntity) -> Unit = {}
    internal var onClose: () -> Unit = {}

    fun bindSuccess(block: () -> Unit) { onBindSuccess = block }

    fun bindFail(block: () -> Unit) { onBindFail = block }

    fun authError(block: () -> Unit) { onAuthError = block }

    fun messageReceived(block: (NettyMsgEntity) -> Unit) { onMessage = block }

    fun close(block: () -> Unit) { onClose = block }
}
