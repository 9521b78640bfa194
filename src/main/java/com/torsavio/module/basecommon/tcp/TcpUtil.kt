/*
 * Keeps one app-wide TCP connection for the logged-in user, turns incoming server messages into
 * PushMsgEntity events on EventBus, and sends outgoing messages, mainly location reports chosen by
 * the driver's work status. bind must run with a logged-in session before sends do anything; until
 * then the client is null and every client call is skipped. unbind drops the client and
 * unregisters push handling. The only shared state is the client field: bind replaces it, and
 * uploadLocation may call bind itself to reconnect after a failed in-service report.
 */
package com.torsavio.module.basecommon.tcp

import android.content.Context
import androidx.annotation.Keep
import com.dorrenor.ordermodule.fragments.OrderMapFragment
import com.torsavio.module.basecommon.entity.PushMsgEntity
import com.torsavio.module.basecommon.event.TcpConnectedEvent
import com.torsavio.module.basecommon.service.GetUserInfoIntentService
import com.bralevex.library.EventReporter
import com.bralevex.library.AppState
import com.bralevex.library.PushMsgManager
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.config.EnvConfigManager
import com.bralevex.library.baselibrary.config.ParamConfig
import com.bralevex.library.baselibrary.entity.UserEntity
import com.bralevex.library.location.common.entity.VenusLocation
import com.bralevex.library.log.LogUtil
import com.bralevex.library.netty.callback.NettyMsgSendCallback
import com.bralevex.library.netty.data.NettyMsgEntity
import com.bralevex.library.netty.protobuf.NettyProtoBufClient
import org.greenrobot.eventbus.EventBus

/**
 * The constructor is private, so the lazily created instance is the only object, and every caller
 * shares its client.
 */
class TcpUtil private constructor() {

    @Keep
    companion object {
        val instance: TcpUtil by lazy { TcpUtil() }
    }

    /**
     * Null before the first bind and after unbind; every use goes through a safe call, so those
     * calls do nothing while it is null.
     */
    private var client: NettyProtoBufClient? = null
    private var tag: String = "TCP"


    /**
     * Only type, body and time are carried into the posted PushMsgEntity; other fields of the
     * incoming message are not passed on.
     */
    private fun postPushMsg(msgEntity: NettyMsgEntity) {
        val pushMsgEntity =
            PushMsgEntity(
                msgEntity.type,
                msgEntity.body,
                msgEntity.time
            )
        EventBus.getDefault().post(pushMsgEntity)
    }

    /**
     * Does nothing when no one is logged in and leaves any existing client in place. The auth
     * string joins brand, token and uid with "@", so brand "B1", token "t" and uid "42" give
     * "B1@t@42".
     */
    fun bind(context: Context) {
        if (AppState.sessionHolder.isLogin()) {
            val host = EnvConfigManager.tcpHost
            val port = EnvConfigManager.tcpPort

            val brandNo = ParamConfig.getBrandNo()
            val token = AppState.sessionHolder.user().token
            val uid = AppState.sessionHolder.user().uid
            val authContent = "${brandNo}@${token}@${uid}"
            // The pushes that this connection delivers are turned into dialogs, speech and events.
            PushMsgManager.register()

            // Each call unbinds the previous client, then builds a new one and overwrites the
            // field, so later sends and isConnected() always use the most recent one.
            client?.unBind(context)
            client = NettyProtoBufClient.Builder()
                .enableDebug(false)
                .setAuthContent(authContent)
                .setHost(host, port)
                .setHeartbeatInterval(5)
                .build()

            // These handlers run later, when the client reports connection events, not during bind
            // itself.
            client?.bind(context) {
                bindSuccess {
                    LogUtil.i(tag, "bindSuccess")
                    EventReporter.instance.report(tag = "tcp",msg = "---TCP连接成功---")

                    // Posted on every successful connect, including after a rebind, so subscribers
                    // must tolerate repeats.
                    EventBus.getDefault().post(TcpConnectedEvent())
                    OrderMapFragment.instance.registerStatusCallback(object: StatusCallback{
                        override fun onStatusChanged(displayedOrderStatus: Int) {
                        }
                    })
                }

                bindFail {
                    LogUtil.i(tag, "bindFail")
                    EventReporter.instance.report(tag = "tcp",msg = "---TCP连接失败---")
                }

                authError {
                    LogUtil.i(tag, "authError")
                    // An auth failure starts a user-info refresh, but nothing shown here rebinds
                    // afterwards.
                    GetUserInfoIntentService.start()
                    EventReporter.instance.report(tag = "tcp",msg = "---TCP鉴权失败---")
                }

                messageReceived {
                    LogUtil.i(tag, "onMessageReceived:", it)
                    EventReporter.instance.recordReceived(it)
                    //是否需要回 ack
                    if (it.confirm) {
                        // A message that asks for confirmation is posted only after its ack
                        // succeeds; if the ack fails, the message is not posted here.
                        client?.sendAck(it.id) {
                            onResult { success, e ->
                                if (success) {
                                    postPushMsg(it)
                                }
                            }
                        }
                    } else {
                        postPushMsg(it)
                    }
                }

                close {
                    LogUtil.i(tag, "close")
                    EventReporter.instance.report(tag = "tcp",msg = "---TCP断开连接---")
                }
            }
            LogUtil.i(tag, "bind tcp uid: ", uid)
        }
    }

    /**
     * recordSent runs even when client is null, so it records send attempts rather than
     * deliveries.
     */
    fun sendMsg(msgEntity: NettyMsgEntity, function: NettyMsgSendCallback.() -> Unit) {
        client?.sendMsg(msgEntity, false, function)
        EventReporter.instance.recordSent(msgEntity)
    }

    /**
     * Sends and only logs the outcome; the caller gets no result back.
     */
    fun sendMsgLogged(msgEntity: NettyMsgEntity) {
        sendMsg(msgEntity) {
            onResult { success, e ->
                if (success) {
                    LogUtil.i(tag, "send success --> $msgEntity")
                } else {
                    LogUtil.i(tag, "send fail --> $msgEntity")
                }
            }
        }
    }

    /**
     * The guards run in this order: caller must be a driver, logged in, and have driverStatus
     * equal to the NORMAL state. Any failed guard returns silently without sending.
     */
    fun uploadLocation(locationEntity: VenusLocation) {
        if (!AppState.sessionHolder.isDriver()) return
        val appContext = BaseApplication.getAppContext()
        val user = AppState.sessionHolder.user()
        if(!AppState.sessionHolder.isLogin()) return
        if (user.driverStatus == null || user.driverStatus != UserEntity.DriverStatus.NORMAL.state) {
            //司机状态不正常
            return
        }

        val workStatus = AppState.sessionHolder.workStatus()
        // The work status picks the message builder; only ONLINE, OFFLINE and ON_SERVICE can send
        // anything.
        when (workStatus) {
            UserEntity.WorkStatus.ONLINE -> {
                val nettyMsgEntity =
                    NettyMsgFactory.buildOnline(appContext, user, locationEntity)
                sendMsg(nettyMsgEntity) {
                    onResult { success, e ->
                        if (success) {
                            LogUtil.i(tag, "send success --> $nettyMsgEntity")
                        } else {
                            LogUtil.i(tag, "send fail --> $nettyMsgEntity")
                        }
                    }
                }
            }
            UserEntity.WorkStatus.OFFLINE -> {
                val nettyMsgEntity =
                    NettyMsgFactory.buildOffline(appContext, user, locationEntity)
                sendMsg(nettyMsgEntity) {
                    onResult { success, e ->
                        if (success) {
                            LogUtil.i(tag, "send success --> $nettyMsgEntity")
                        } else {
                            LogUtil.i(tag, "send fail --> $nettyMsgEntity")
                        }
                    }
                }
            }
            // For either unknown status, nothing is sent and only an error is logged.
            UserEntity.WorkStatus.UNKNOWN_INITIATIVE, UserEntity.WorkStatus.UNKNOWN_PASSIVE -> {
                LogUtil.e("司机状态未知，TCP 暂停上传位置信息")
            }
            UserEntity.WorkStatus.ON_SERVICE -> {
                val order = AppState.sessionHolder.currentOrder()
                // Nothing is sent unless a current order exists and its status is neither 9 nor 0.
                if(order != null && order.orderStatus != 9 &&  order.orderStatus != 0) {
                    val nettyMsgEntity = NettyMsgFactory.buildOnService(
                        appContext,
                        order,
                        user,
                        locationEntity
                    )
                    sendMsg(nettyMsgEntity) {
                        onResult { success, e ->
                            if (success) {
                                LogUtil.i(tag, "send success --> $nettyMsgEntity")
                            } else {
                                LogUtil.i(tag, "send fail --> $nettyMsgEntity")
                                EventReporter.instance.report(tag = "tcp",msg = "TCP服务中点位上报失败了,tcp是否连接:${isConnected()}: ${nettyMsgEntity}")
                                // This is the only path that reconnects on its own: a failed
                                // in-service report with no live connection calls bind, which
                                // builds a new client if the user is still logged in.
                                if(!isConnected()){
                                    bind(appContext)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Push handling is unregistered before the client is unbound. Nulling the field makes later
     * sends no-ops and isConnected false until bind runs again.
     */
    fun unbind(context: Context) {
        PushMsgManager.unregister()
        client?.unBind(context)
        client = null
        EventReporter.instance.report(tag = "tcp",msg = "客户端页面销毁，TCP主动断开连接 -->")
    }

    /**
     * Returns false when no client exists, as well as when the client reports a lost connection.
     */
    fun isConnected() = client?.isConnected() ?: false

    /**
     * Passes straight to the client and does nothing when no client is bound.
     */
    fun reParseContent(context: Context) {
        client?.reContentParse(context)
    }
}
