/*
 * Receives server push messages as PushMsgEntity objects from EventBus and routes each one by its
 * numeric type. Depending on the type, it parses the JSON body with a Moshi adapter and then
 * reposts, speaks, notifies or shows a dialog. Two pieces of shared state gate the grab-order
 * dialog: acceptedOrderNos and dialogShowing. handleNewOrder clears acceptedOrderNos so that
 * previously seen order numbers can be shown again. register must run before any message is
 * delivered.
 */
package com.bralevex.library

import android.media.MediaPlayer
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.torsavio.module.basecommon.entity.PushMsgEntity
import com.torsavio.module.basecommon.entity.UpdatePassengerPhoneEntityJsonAdapter
import com.torsavio.module.basecommon.event.ConversationMsgEventJsonAdapter
import com.torsavio.module.basecommon.event.LinkedOrderCancelEvent
import com.torsavio.module.basecommon.event.LinkedOrderCancelledEvent
import com.torsavio.module.basecommon.event.ModifyDestinationEventJsonAdapter
import com.torsavio.module.basecommon.event.OrderCancelledEventJsonAdapter
import com.torsavio.module.basecommon.event.OrderRefreshEvent
import com.torsavio.module.basecommon.event.OrderStatusEvent
import com.torsavio.module.basecommon.event.RelayOrderEventJsonAdapter
import com.torsavio.module.basecommon.event.StorageEventJsonAdapter
import com.torsavio.module.basecommon.event.WalletReceivedEvent
import com.torsavio.module.basecommon.response.order.OrderEntity
import com.torsavio.module.basecommon.response.order.OrderEntityJsonAdapter
import com.torsavio.module.basecommon.service.IOrderService
import com.torsavio.module.basecommon.tcp.NettyMsgFactory
import com.torsavio.module.basecommon.tcp.TcpUtil
import com.torsavio.module.basecommon.extens.formatDistance
import com.torsavio.module.business.R
import com.torsavio.module.business.model.entity.HotFixEntity
import com.torsavio.module.business.model.entity.HotFixEntityJsonAdapter
import com.torsavio.module.business.model.entity.TokenExpiredEntityJsonAdapter
import com.torsavio.module.business.ui.window.SuspendWindowManager
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.entity.UserEntity
import com.bralevex.library.baselibrary.event.TokenExpiredEvent
import com.bralevex.library.baselibrary.utils.RouterUtil
import com.bralevex.library.tts.SpeechManager
import com.bralevex.library.tts.config.Scene
import com.bralevex.library.util.app.ActivityLifecycleManager
import com.bralevex.library.util.json.MoshiFactory
import com.dorrenor.widget.toast.ToastUtils
import com.torsavio.module.basecommon.config.ConfigHelper
import com.bralevex.library.baselibrary.cache.CommonCacheModel
import com.bralevex.library.baselibrary.config.EnvConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 推送消息管理
 */
object PushMsgManager {

    private var tag = "PushMsgManager"

    //已经接收过的订单号
    private var acceptedOrderNos: MutableSet<String>? = null
    /**
     * Set right after the grab dialog is shown and cleared by its dismiss listener. While it is
     * true, showOrderDialog returns early, so this path has at most one grab dialog open at a
     * time.
     */
    private var dialogShowing = false

    /**
     * EventBus calls this on the main thread once register has run. Unknown types fall into the
     * empty else, and each parse calls MoshiFactory.build() per message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceived(event: PushMsgEntity) {
        // Dumps the whole incoming message as JSON through Gson at error level before any branch
        // runs.
        Log.e(tag, "S -> C : \n${Gson().toJson(event)}")
        when (event.type) {
            -113 -> {
                // postEvent drops a null result, so a body that parses to null is never reposted.
                postEvent(UpdatePassengerPhoneEntityJsonAdapter(MoshiFactory.build()).fromJson(event.body))
            }
            //新消息
            -115 -> {
                // If the event carries an order number and eventType is 1, that order's
                // conversation notification is dismissed first. The event is reposted whatever its
                // eventType.
                val conversationEvent = ConversationMsgEventJsonAdapter(MoshiFactory.build()).fromJson(event.body)
                conversationEvent?.let {
                    it.orderNo?.let { orderNo ->
                        if (it.eventType == 1) {
                            NotificationHelper.instance.dismissConversation(orderNo)
                        }
                    }
                }
                postEvent(conversationEvent)

            }

            //更改目的地
            -114 -> {
                val entity = ModifyDestinationEventJsonAdapter(MoshiFactory.build()).fromJson(event.body)
                if (entity != null) {
                    // The notification needs both title and message non-empty, but speech depends
                    // only on voiceText, so either can happen without the other.
                    if (!TextUtils.isEmpty(entity.title) && !TextUtils.isEmpty(entity.message)) {
                        NotificationHelper.instance.showDestinationChange(
                            entity.title,
                            entity.message
                        )
                    }

                    entity.voiceText?.let {
                        SpeechManager.speak(it, Scene.Push, 30)
                    }
                }


                postEvent(entity)

            }

            -106 -> {
                // The completion listener stops and releases this player, so each message's player
                // is freed once the sound finishes.
                val mp = MediaPlayer.create(BaseApplication.appContext, R.raw.audio_wallet_received)
                mp.start()
                mp.setOnCompletionListener {
                    mp.stop()
                    mp.release()
                }

                postEvent(WalletReceivedEvent())
            }

            -111 -> handleDispatchByStatus(event, true)

            -101 -> handleDispatchByStatus(event)

            -999 -> {
                handleHotFix(HotFixEntityJsonAdapter(MoshiFactory.build()).fromJson(event.body))
            }

            -118 -> {
                // The body is parsed on the main thread, and the rest runs on the IO dispatcher in
                // GlobalScope, which is not tied to any screen's lifecycle.
                val storageEvent = StorageEventJsonAdapter(MoshiFactory.build()).fromJson(event.body)
                GlobalScope.launch(Dispatchers.IO) {
                    TcpUtil.instance.reParseContent(BaseApplication.appContext)
                    DataCacheManager.instance.store.clear()

                    val configEntity = CommonCacheModel.instance.commonConfig
                    // cloudType becomes 1 only when provider equals exactly "tencent". Any other
                    // provider, or a null parse, gives 0.
                    configEntity.cloudType = if (storageEvent?.provider == "tencent") 1 else 0
                    CommonCacheModel.instance.saveCommonConfig(configEntity)


                    EnvConfigManager.ossBucketName = ""
                    ConfigHelper.updateSts()
                }
            }

            -105 -> {
                val entity = TokenExpiredEntityJsonAdapter(MoshiFactory.build()).fromJson(event.body)
                // Expiry is posted only when the pushed token matches the current session user's
                // token, so a push for a different token is ignored.
                if (entity != null && entity.token == AppState.sessionHolder.session.user.token) {
                    postEvent(TokenExpiredEvent(true, entity.msg))
                }

            }

            -102 -> {
                // Any exception from parsing or handling is logged and swallowed, so it does not
                // propagate out of the subscriber.
                try {
                    handleNewOrder(event)
                } catch (e: Exception) {
                    Log.e(tag, "handleNewOrder failed", e)
                }
            }

            //订单取消
            -104 -> {
                postEvent(OrderCancelledEventJsonAdapter(MoshiFactory.build()).fromJson(event.body))
            }

            -103 -> {
                postEvent(OrderRefreshEvent())
            }

            //连环单
            -116 -> {
                handleLinkedOrder(event)
            }

            -117 -> {
                // The toast and the speech use the same text, and the event posted afterwards
                // carries no payload.
                ToastUtils.show("连环派订单已取消")
                SpeechManager.speak("连环派订单已取消", Scene.Push, 30)
                postEvent(LinkedOrderCancelledEvent())
            }

            -112 -> {
                postEvent(RelayOrderEventJsonAdapter(MoshiFactory.build()).fromJson(event.body))
            }
            else -> {
            }
        }
    }


    /**
     * 在前台时弹出派单弹框,同一订单只弹一次
     * */
    private fun showOrderDialog(orderEntity: OrderEntity?) {
        // The top activity of the stack hosts the dialog. With no activity, nothing is shown and
        // the order number is not recorded.
        val context = ActivityLifecycleManager.activityStack.peek()
        if (context != null) {

            // For example, once order "A" has been shown and dismissed, a second dispatch of "A"
            // returns here until handleNewOrder clears the set.
            if (acceptedOrderNos?.contains(orderEntity?.orderNo) == true || dialogShowing) {
                return
            }
            // The set is created lazily on the first dialog, so before that the containment check
            // above yields null and does not block.
            if (acceptedOrderNos == null) {
                acceptedOrderNos = mutableSetOf()

            }

            orderEntity?.orderNo?.let {
                acceptedOrderNos?.add(it)
            }

            val dialog =
                AppRouter.getInstance().getService(IOrderService::class.java).createGrabOrderDialog(context) {
                    //司机收到订单后响应服务为 104
                    sendOrderStatus(orderEntity, 104)
                }
            // The dismiss listener resets the flag, and the flag is set only after show returns.
            dialog.setOnDismissListener { dialogShowing = false }
            dialog.show()
            dialogShowing = true


        }
    }

    /**
     * A null order, or an order without an orderNo, sends nothing. Only status 105 also posts an
     * OrderStatusEvent carrying the order's time.
     */
    private fun sendOrderStatus(orderEntity: OrderEntity?, status: Int) {
        if (orderEntity != null) {
            val msg = orderEntity.orderNo?.let {
                NettyMsgFactory.buildOrderStatusMsg(
                    it, status
                )
            }
            Log.e(tag, "C -> S : $msg")
            msg?.let { TcpUtil.instance.sendMsgLogged(it) }
            if (status == 105) {
                orderEntity.orderNo?.let {
                    postEvent(OrderStatusEvent(true, it, orderEntity.time))
                }
            }
        }
    }


    /**
     * Parses the order and picks the response from the driver's work status, which is read from
     * the session at call time.
     */
    private fun handleDispatchByStatus(msg: PushMsgEntity, isPause: Boolean = false) {
        val order = OrderEntityJsonAdapter(MoshiFactory.build()).fromJson(msg.body)
        val session = AppState.sessionHolder.session
        when (session.workStatus) {
            //司机在线状态下,发送接单状态104
            UserEntity.WorkStatus.ONLINE -> sendOrderStatus(order, 104)
            //服务中,暂停派单且当前订单状态为3时发送105
            UserEntity.WorkStatus.ON_SERVICE -> {
                if (isPause) {
                    // With isPause true but an orderStatus other than 3, nothing is sent and
                    // nothing is logged.
                    if (AppState.sessionHolder.session.currentOrder?.orderStatus == 3) {
                        sendOrderStatus(order, 105)
                    }
                } else {

                    // Without isPause, an in-service driver only gets an info log and no status is
                    // sent.
                    logDispatchFailure(msg)
                }
            }
            else -> {
                // For any other work status, a grab dialog is shown only when
                // ActivityLifecycleManager reports the app in the foreground; otherwise the
                // failure is logged.
                if(ActivityLifecycleManager.isForeground()){
                    showOrderDialog(order)
                }else{
                    logDispatchFailure(msg)
                }
            }
        }
    }

    private fun logDispatchFailure(msg: PushMsgEntity) {
        // Records the work status and the raw body, each followed by "\n\r", for the info log
        // below.
        val log = buildString {
            append("司机状态: ${AppState.sessionHolder.session.workStatus}\n\r")
            append("body: ${msg.body}\n\r")
        }
        Log.i(tag, "===派单失败====${log}")
    }

    /**
     * 连环派单
     * */
    private fun handleLinkedOrder(msg: PushMsgEntity) {
        // The announcement plays before parsing, so it is spoken even if the body parses to null
        // or no activity is available.
        SpeechManager.speak("您有一个连环派订单已接单，请您关注后续行程", Scene.Push, 30)
        val order = OrderEntityJsonAdapter(MoshiFactory.build()).fromJson(msg.body)
        val context = ActivityLifecycleManager.activityStack.peek()
        if (context != null) {
            val dialog =
                AppRouter.getInstance().getService(IOrderService::class.java).createContinuousAssignDialog(
                    context,
                    order
                ) { //回调为false时发送取消事件,展示文本
                    // A false callback with a non-null order posts LinkedOrderCancelEvent, which
                    // is skipped if orderNo is null, and repeats the cancel toast and speech.
                    if (!it) {
                        order?.let {
                            postEvent(it.orderNo?.let { orderNo ->
                                LinkedOrderCancelEvent(
                                    orderNo
                                )
                            })
                            ToastUtils.show("连环派订单已取消")
                            SpeechManager.speak("连环派订单已取消", Scene.Push, 30)

                        }
                    }
                }
            // Showing is posted to the host activity's UI thread.
            context.runOnUiThread {
                dialog.show()
            }
        }

    }


    /**
     * 有新订单到达时接单
     * */
    private fun handleNewOrder(msg: PushMsgEntity) {
        // Accepts a pushed order assigned to this driver: it stores the order as the current one,
        // announces it, and then shows a popup or a system notification.
        val order: OrderEntity? = OrderEntityJsonAdapter(MoshiFactory.build()).fromJson(msg.body)


        if (order != null) {
            val user = AppState.sessionHolder.session.user

            // Orders addressed to a different driver uid are dropped silently.
            if (order.driverNo != user.uid) {
                return
            }

            val currentOrder =
                AppState.sessionHolder.session.currentOrder
            // A repeated push for the order already held as current is ignored, so it is not
            // stored or announced twice.
            if (currentOrder != null && (currentOrder.orderNo == order.orderNo)) {
                return
            }
            // The current order is replaced before any UI is built, and the floating window
            // refreshes from the new state.
            AppState.sessionHolder.session.currentOrder = order
            SuspendWindowManager.refreshStatus()

            // Clearing lets showOrderDialog show again for numbers seen earlier; if the set was
            // never created, this does nothing.
            acceptedOrderNos?.clear() //清空已接单号,用于下次接单时

            val distance = order.distance.formatDistance()

            // For example, with isOneTimePrice true, isDeduct false and distance "3km", the
            // placeholder receives "一口价", "距您3km", the start and end addresses, and the fee text
            // only if containsServiceFee() is true. When isDeduct is false and distance is empty,
            // the empty distance itself is passed.
            val orderText = BaseApplication.appContext.getString(R.string.app_name) +
                    BaseApplication.appContext.getString(
                        R.string.placeholder_new_order,
                        if (order.isOneTimePrice) "一口价" else "",
                        if (order.isDeduct) "此次订单免佣金"
                        else if (!TextUtils.isEmpty(distance)) "距您$distance" else distance,
                        order.startAddr,
                        order.endAddr,
                        //是否含有节假日服务费
                        if (order.containsServiceFee()) "本单包含节假日服务费，" else ""
                    )

            SpeechManager.speak(orderText, Scene.Push, 30)

            // Both foreground checks lead to the same popup. A system notification plus
            // onWindowClick happens only when both report false.
            val isAppForeground = BaseApplication.appContext.isAppForeground
            if (isAppForeground) {  //在前台,展示订单弹框
                showOrderPopup(
                    order,
                    orderText
                )
            } else if (ActivityLifecycleManager.isForeground()) {
                showOrderPopup(
                    order,
                    orderText
                )
            } else {
                //系统通知
                NotificationHelper.instance.showOrderNotification(order, orderText)
                SuspendWindowManager.onWindowClick(BaseApplication.appContext)
            }
        }

    }

    private fun showOrderPopup(orderEntity: OrderEntity?, orderText: String) {
        val context = ActivityLifecycleManager.activityStack.peek()
        if (context != null) {
            // When the dialog is dismissed, the host activity is finished if its class matches the
            // destination registered for the "/order/operation" route.
            val dialog = AppRouter.getInstance().getService(IOrderService::class.java).createOrdersDialog(context, orderEntity)
            dialog.setOnDismissListener {
                val topActStr = context.javaClass.canonicalName
                if (topActStr ==
                    RouterUtil.getPostcard("/order/operation").destination.canonicalName
                ) {
                    context.finish()
                }

            }
            dialog.show()
        } else {
            // With no activity to host the dialog, a non-null order falls back to a system
            // notification using the same announcement text.
            if (orderEntity != null) {
                NotificationHelper.instance.showOrderNotification(orderEntity, orderText)
            }


        }
    }


    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * The isRegistered check makes repeated calls harmless, since EventBus rejects registering the
     * same subscriber twice.
     */
    fun register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Every repost goes through here, so a null from a failed or empty parse is dropped instead of
     * being posted.
     */
    private fun postEvent(event: Any?) {
        if (event != null) {
            EventBus.getDefault().post(event)
        }
    }

    private fun handleHotFix(entity: HotFixEntity?) {
    }
}
