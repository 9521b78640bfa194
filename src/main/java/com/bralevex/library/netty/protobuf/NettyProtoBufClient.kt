/*
 * Keeps one authenticated TCP link to host:port on a single-threaded Netty event loop. bind starts
 * connect. LinkHandler sends the auth packet when the socket opens and marks the link authed on
 * the server's auth-ok. When the link closes, pending acks fail and the next attempt is scheduled.
 * The reconnect delay doubles per attempt up to 30 seconds, and resets to 1 on auth-ok or when the
 * default network returns. Results reach the caller only through deliver. After unBind or an auth
 * failure the group is shutting down, and connect, scheduleReconnect and reContentParse return at
 * once.
 */
package com.bralevex.library.netty.protobuf

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.bralevex.library.netty.callback.NettyBindCallback
import com.bralevex.library.netty.callback.NettyMsgSendCallback
import com.bralevex.library.netty.data.NettyMsgEntity
import io.netty.bootstrap.Bootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelFutureListener
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInitializer
import io.netty.channel.ChannelOption
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.SocketChannel
import io.netty.channel.socket.nio.NioSocketChannel
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender
import io.netty.handler.logging.LogLevel
import io.netty.handler.logging.LoggingHandler
import io.netty.handler.timeout.IdleState
import io.netty.handler.timeout.IdleStateEvent
import io.netty.handler.timeout.IdleStateHandler
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Long connection over Netty. After bind() it connects, authenticates with the auth content,
 * sends a ping whenever nothing was written for one heartbeat interval, and reconnects with a
 * growing delay (and at once when the network comes back) until unBind() or an auth error.
 * Every callback runs on the main thread.
 */
class NettyProtoBufClient private constructor(builder: Builder) {

    /**
     * Collects settings for build. The heartbeat interval defaults to 5 seconds, and the client
     * raises any value below 1 to 1.
     */
    class Builder {
        internal var debug = false
        internal var authContent = ""
        internal var host = ""
        internal var port = 0
        internal var heartbeatSeconds = 5

        fun enableDebug(enable: Boolean) = apply { debug = enable }

        fun setAuthContent(content: String) = apply { authContent = content }

        fun setHost(host: String, port: Int) = apply {
            this.host = host
            this.port = port
        }

        fun setHeartbeatInterval(seconds: Int) = apply { heartbeatSeconds = seconds }

        fun build() = NettyProtoBufClient(this)
    }

    companion object {
        private const val TAG = "NettyClient"
        /**
         * Number of seconds an acked send waits before its callback gets a TimeoutException.
         */
        private const val ACK_TIMEOUT_SECONDS = 10L
        /**
         * Caps the doubling reconnect delay, which runs 1, 2, 4, 8, 16, then 30 and 30 seconds.
         */
        private const val MAX_RECONNECT_DELAY_SECONDS = 30L
    }

    private val debug = builder.debug
    @Volatile
    private var authContent = builder.authContent
    private val host = builder.host
    private val port = builder.port
    /**
     * Raised to at least 1. A setting of 0 becomes a 1 s ping interval and a 3 s read timeout in
     * the pipeline.
     */
    private val heartbeatSeconds = builder.heartbeatSeconds.coerceAtLeast(1)

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One thread runs all I/O, the reconnect schedule and every group.execute block. Changes that
     * those blocks make to reconnectDelay, reconnectTask and channel therefore happen in order on
     * that thread.
     */
    private val group = NioEventLoopGroup(1)
    /**
     * Maps a packet id to the callback waiting for its ack. Whichever comes first removes the
     * entry: the ack, the timeout, a failed write, or loss of the link.
     */
    private val pendingAcks = ConcurrentHashMap<String, NettyMsgSendCallback>()

    /**
     * Set when a connect succeeds and cleared when that channel goes inactive. It is volatile
     * because sendMsg and isConnected read it on the caller's thread.
     */
    @Volatile
    private var channel: Channel? = null
    /**
     * True from the server's auth-ok until the link closes or auth fails. Because isConnected
     * requires it, an open but unauthenticated link counts as not connected.
     */
    @Volatile
    private var authed = false
    /**
     * Set by bind and cleared by unBind or an auth failure. connect and scheduleReconnect stop
     * retrying once it is false.
     */
    @Volatile
    private var bound = false
    private var callback = NettyBindCallback()
    /**
     * Seconds before the next reconnect attempt. It doubles with each scheduled attempt and resets
     * to 1 on auth-ok and in reconnectNow.
     */
    private var reconnectDelay = 1L
    private var reconnectTask: ScheduledFuture<*>? = null
    /**
     * Registered at most once by watchNetwork and unregistered by unBind.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    private val bootstrap: Bootstrap = Bootstrap()
        .group(group)
        .channel(NioSocketChannel::class.java)
        .option(ChannelOption.TCP_NODELAY, true)
        .option(ChannelOption.SO_KEEPALIVE, true)
        .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10_000)
        .handler(object : ChannelInitializer<SocketChannel>() {
            override fun initChannel(ch: SocketChannel) {
                val p = ch.pipeline()
                if (debug) p.addLast(LoggingHandler(LogLevel.DEBUG))
                // The server pongs each ping, so three silent intervals mean a dead link.
                p.addLast(IdleStateHandler(heartbeatSeconds * 3L, heartbeatSeconds.toLong(), 0L, TimeUnit.SECONDS))
                // Inbound frames are split on their varint32 length before the packet codec sees
                // them, and outbound packets get that length prepended. LinkHandler comes last, so
                // it receives decoded NettyMsgEntity objects.
                p.addLast(ProtobufVarint32FrameDecoder())
                p.addLast(ProtobufVarint32LengthFieldPrepender())
                p.addLast(NettyPacketCodec.Handler())
                p.addLast(LinkHandler())
            }
        })

    fun bind(context: Context, block: NettyBindCallback.() -> Unit) {
        // Replaces any earlier callback. Events the new block leaves unset stay no-ops.
        callback = NettyBindCallback().apply(block)
        bound = true
        watchNetwork(context.applicationContext)
        // connect runs on the event loop, the same thread as the listeners and handlers that
        // change channel and reconnect state.
        group.execute { connect() }
    }

    fun unBind(context: Context) {
        // Cleared first, on the caller's thread, so that an already scheduled reconnect or a
        // network callback sees bound as false and returns.
        bound = false
        authed = false
        networkCallback?.let {
            runCatching { connectivity(context.applicationContext)?.unregisterNetworkCallback(it) }
        }
        networkCallback = null
        // After an auth failure or an earlier unBind the group is already shutting down, so the
        // cleanup below is skipped.
        if (group.isShuttingDown) return
        group.execute {
            reconnectTask?.cancel(false)
            channel?.close()
            channel = null
            // Waiting ack callbacks get an IllegalStateException instead of waiting for their
            // timeout.
            failPending(IllegalStateException("unbound"))
            // A quiet period of 0 and a timeout of at most 1 second before the group's thread
            // stops.
            group.shutdownGracefully(0, 1, TimeUnit.SECONDS)
        }
    }

    /**
     * Requires both the server's auth-ok and an open socket.
     */
    fun isConnected(): Boolean = authed && channel?.isActive == true

    /**
     * Sends [msg]; with [needAck] success waits for the server's ack of msg.id.
     */
    fun sendMsg(msg: NettyMsgEntity, needAck: Boolean, block: NettyMsgSendCallback.() -> Unit) {
        val cb = NettyMsgSendCallback().apply(block)
        // Read once, so the checks and the write below use the same channel even if the event loop
        // replaces it.
        val ch = channel
        // Even when not connected, the callback still gets its result, posted to the main thread
        // like every other result.
        if (!isConnected() || ch == null) {
            deliver { cb.result(false, IllegalStateException("not connected")) }
            return
        }
        if (needAck) {
            // Registered before the write, so an ack that arrives quickly still finds its
            // callback.
            pendingAcks[msg.id] = cb
            // The timeout reports only if the entry is still there. If an ack or a write failure
            // came first, the timeout stays silent.
            ch.eventLoop().schedule({
                pendingAcks.remove(msg.id)?.let { deliver { it.result(false, TimeoutException("no ack for ${msg.id}")) } }
            }, ACK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        }
        // With needAck, a successful write reports nothing here; success comes later from the ack
        // in channelRead0.
        ch.writeAndFlush(msg).addListener(ChannelFutureListener { f ->
            if (!f.isSuccess) {
                pendingAcks.remove(msg.id)
                deliver { cb.result(false, f.cause()) }
            } else if (!needAck) {
                deliver { cb.result(true, null) }
            }
        })
    }

    /** Confirms a pushed message that asked for it. */
    fun sendAck(id: String, block: NettyMsgSendCallback.() -> Unit) {
        // The ack carries the confirmed id as its body, the same form channelRead0 expects in the
        // server's acks. It is sent without waiting for an ack of its own.
        sendMsg(NettyMsgEntity(NettyMsgEntity.TYPE_ACK, id), false, block)
    }

    /**
     * Makes the server parse the auth content again on the live link (or reconnects when the
     * link is down), e.g. after the session's storage settings changed.
     */
    fun reContentParse(context: Context) {
        if (!bound || group.isShuttingDown) return
        group.execute {
            val ch = channel
            // A live link gets a fresh auth packet without reconnecting. The server's auth-ok then
            // arrives while authed is already true, so onBindSuccess does not run again.
            if (ch != null && ch.isActive) {
                ch.writeAndFlush(NettyMsgEntity(NettyMsgEntity.TYPE_AUTH, authContent))
            } else {
                // A dead link is retried at once, with the delay reset to 1 second.
                reconnectNow()
            }
        }
    }

    private fun connect() {
        // Stops a stale scheduled attempt after unBind or an auth failure.
        if (!bound || group.isShuttingDown) return
        // Skips when a socket is already open, for example when the network returns while the link
        // is up but not yet authed.
        if (channel?.isActive == true) return
        log("connect $host:$port")
        bootstrap.connect(host, port).addListener(ChannelFutureListener { f ->
            if (f.isSuccess) {
                // Only the socket is up at this point. authed stays false until channelActive's
                // auth packet gets an auth-ok.
                channel = f.channel()
            } else {
                log("connect fail: ${f.cause()}")
                deliver { callback.onBindFail() }
                scheduleReconnect()
            }
        })
    }

    private fun scheduleReconnect() {
        if (!bound || group.isShuttingDown) return
        // At most one attempt stays scheduled: a newer call cancels the older one.
        reconnectTask?.cancel(false)
        val delay = reconnectDelay
        // The current delay is used now and doubled for next time. With reconnectDelay at 16, this
        // attempt waits 16 s and leaves 30, since 32 is capped.
        reconnectDelay = (reconnectDelay * 2).coerceAtMost(MAX_RECONNECT_DELAY_SECONDS)
        reconnectTask = group.schedule({ connect() }, delay, TimeUnit.SECONDS)
    }

    /**
     * Called only inside group.execute blocks, from reContentParse and the network callback, so it
     * runs on the event loop.
     */
    private fun reconnectNow() {
        reconnectTask?.cancel(false)
        reconnectDelay = 1L
        connect()
    }

    private fun watchNetwork(context: Context) {
        // Repeat bind calls do not register a second callback.
        if (networkCallback != null) return
        val cm = connectivity(context) ?: return
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Network callbacks do not run on the event loop, so the reconnect is handed over
                // to it.
                if (bound && !isConnected() && !group.isShuttingDown) group.execute { reconnectNow() }
            }
        }
        // A registration failure is ignored and networkCallback stays null, so a later bind tries
        // to register again.
        runCatching { cm.registerDefaultNetworkCallback(cb) }.onSuccess { networkCallback = cb }
    }

    private fun connectivity(context: Context) =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    private fun failPending(e: Throwable) {
        // Each waiting ack callback receives e on the main thread, and the map is emptied.
        val callbacks = pendingAcks.values.toList()
        pendingAcks.clear()
        callbacks.forEach { deliver { it.result(false, e) } }
    }

    /**
     * Every caller-facing callback goes through here, so all of them run on the main thread in the
     * order they were posted.
     */
    private fun deliver(block: () -> Unit) {
        mainHandler.post(block)
    }

    private fun log(msg: String) {
        if (debug) Log.d(TAG, msg)
    }

    /**
     * Handles link events and decoded packets on the event loop thread, and is the only place that
     * sets authed to true.
     */
    private inner class LinkHandler : SimpleChannelInboundHandler<NettyMsgEntity>() {

        override fun channelActive(ctx: ChannelHandlerContext) {
            // Every new socket, including each reconnect, first authenticates with authContent.
            ctx.writeAndFlush(NettyMsgEntity(NettyMsgEntity.TYPE_AUTH, authContent))
        }

        override fun channelRead0(ctx: ChannelHandlerContext, msg: NettyMsgEntity) {
            log("read $msg")
            // Control types are handled here. Every other type, pushes and uploads alike, goes to
            // onMessage on the main thread.
            when (msg.type) {
                NettyMsgEntity.TYPE_AUTH_OK -> {
                    // first is true only on the first auth-ok since the link last went down. Each
                    // reconnect therefore runs onBindSuccess, but a re-auth through reContentParse
                    // does not.
                    val first = !authed
                    authed = true
                    // A good session resets the backoff, so the next drop is retried after 1 s.
                    reconnectDelay = 1L
                    if (first) deliver { callback.onBindSuccess() }
                }
                NettyMsgEntity.TYPE_AUTH_FAIL -> {
                    // A rejected session is not retried: the owner has to bind again.
                    authed = false
                    bound = false
                    deliver { callback.onAuthError() }
                    ctx.close()
                    // Shuts the whole group down. channelInactive still follows the close, but its
                    // scheduleReconnect returns because bound is false.
                    group.shutdownGracefully(0, 1, TimeUnit.SECONDS)
                }
                // Completes the send whose id the ack body names. Unknown or already timed-out ids
                // are ignored.
                NettyMsgEntity.TYPE_ACK -> msg.body?.let { id ->
                    pendingAcks.remove(id)?.let { deliver { it.result(true, null) } }
                }
                // Server pings are answered here and never reach onMessage.
                NettyMsgEntity.TYPE_PING -> ctx.writeAndFlush(NettyMsgEntity(NettyMsgEntity.TYPE_PONG, null))
                // Pongs need no handling, because their bytes have already reset the idle
                // handler's read timer.
                NettyMsgEntity.TYPE_PONG -> {}
                else -> deliver { callback.onMessage(msg) }
            }
        }

        override fun userEventTriggered(ctx: ChannelHandlerContext, evt: Any) {
            if (evt is IdleStateEvent) {
                // Nothing has been written for heartbeatSeconds, so a ping is sent: every 5 s on
                // an idle link with the default setting.
                if (evt.state() == IdleState.WRITER_IDLE) {
                    ctx.writeAndFlush(NettyMsgEntity(NettyMsgEntity.TYPE_PING, null))
                } else if (evt.state() == IdleState.READER_IDLE) {
                    // Nothing has been read for three intervals (15 s by default). Closing leads
                    // to channelInactive and a reconnect.
                    log("no data for ${heartbeatSeconds * 3}s, closing")
                    ctx.close()
                }
            } else {
                // Events other than idle events pass on through the pipeline.
                super.userEventTriggered(ctx, evt)
            }
        }

        override fun channelInactive(ctx: ChannelHandlerContext) {
            // Compared first, so a stale channel that closes late cannot clear a newer one.
            if (channel === ctx.channel()) channel = null
            authed = false
            failPending(IllegalStateException("connection closed"))
            deliver { callback.onClose() }
            // Reconnects after any close unless unbound. A drop right after an auth-ok waits 1 s.
            scheduleReconnect()
        }

        override fun exceptionCaught(ctx: ChannelHandlerContext, cause: Throwable) {
            log("error: $cause")
            // Any error closes the link, and channelInactive takes over with the failures and a
            // reconnect.
            ctx.close()
        }
    }
}
