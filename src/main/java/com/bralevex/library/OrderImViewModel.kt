/*
 * Backs an order chat screen: it loads pages of messages and the other party's details, and sends
 * and revokes messages. Each method builds a request for the LxApi service, runs it through Api
 * scoped to this ViewModel, and reports back through the caller's success and failure lambdas.
 * loadImDetail must succeed before sendMessage or revokeMessage is called, because both read
 * imDetail.
 */
package com.bralevex.library

import androidx.lifecycle.ViewModel
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.response.order.OrderImDetail
import com.torsavio.module.basecommon.response.order.OrderImList
import com.torsavio.module.basecommon.response.order.RevokeMsgReq
import com.torsavio.module.basecommon.response.order.SendMsgReq
import com.dorrenor.widget.toast.ToastUtils
import com.bralevex.library.baselibrary.http.Api
import com.bralevex.library.baselibrary.http.RequestUtil

class OrderImViewModel : ViewModel() {

    /**
     * Assigned only when loadImDetail succeeds; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imDetail: OrderImDetail

    private val api = ServiceLocator.get(LxApi::class.java)

    /**
     * 消息列表
     * messageId 为空时不传该参数
     */
    fun loadMessageList(orderNo: String, messageId: String?, call: (List<OrderImList>) -> Unit, fail: () -> Unit) {
        Api<List<OrderImList>>(this) {
            method = (api.getImList(RequestUtil.create(HashMap<String, Any>().apply {
                this["orderNo"] = orderNo
                if (!messageId.isNullOrEmpty()) this["messageId"] = messageId
            })))
            // A null result calls neither call nor fail.
            onSuccess { it?.run { call(it) } }
            onFailed { fail() }
        }
    }

    /**
     * im对方信息
     */
    fun loadImDetail(orderNo: String, call: (OrderImDetail) -> Unit, fail: () -> Unit) {
        Api<OrderImDetail>(this) {
            method = (api.getImDetail(RequestUtil.create(HashMap<String, String>().apply {
                this["orderNo"] = orderNo
            })))
            // Stored before the callback runs, so the callback can already send or revoke
            // messages.
            onSuccess { it?.run { imDetail = it; }; it?.run { call(it) } }
            onFailed { fail() }
        }
    }

    /**
     * 发送消息
     */
    fun sendMessage(msg: String, call: () -> Unit, fail: () -> Unit) {
        Api<Any>(this) {
            method = (api.sendMsg(SendMsgReq().apply {
                orderNo = imDetail.orderNo
                providerNo = imDetail.providerNo
                // Brand and driver numbers come from the current session when the message is sent,
                // not from imDetail.
                brandNo = AppState.sessionHolder.current().brandNo()
                driverNo = AppState.sessionHolder.current().driverInfo().driverNo
                msgSendTimestamp = System.currentTimeMillis()
                msgContent = msg
            }))
            onSuccess { call() }
            // The server message is shown as a toast before the caller's fail runs.
            onFailed { ToastUtils.show(it.msg); fail() }
        }
    }

    /**
     * 撤回消息
     */
    fun revokeMessage(msgId: String, call: () -> Unit, fail: () -> Unit) {
        Api<Any>(this) {
            // The single id is wrapped in a one-element list.
            method = (api.revokeMsg(RevokeMsgReq().apply { orderNo = imDetail.orderNo; messageIdList = arrayListOf(msgId) }))
            onSuccess { call() }
            onFailed { ToastUtils.show(it.msg); fail() }
        }
    }
}
