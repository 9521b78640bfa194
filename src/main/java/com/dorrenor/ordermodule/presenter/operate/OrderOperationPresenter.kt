/*
 * Drives the order operation screen through an order's life, from loading and rendering the order
 * to arrival, pickup, trip start, billing and cancelling. It reads and writes the shared AppState
 * singleton, which holds the cached current order and the last location. Each server call goes
 * through OrderRepository and is run by LxHttpUtil.exec with separate callbacks for success,
 * VenusHttpError and FailResult. A typical loop is handleNextStep, then a repository call, then
 * loadOrder, then renderOrderDetail, which picks a status handler from OrderOpContext and updates
 * the activity. Most public methods return early when the activity is null.
 */
package com.dorrenor.ordermodule.presenter.operate

import android.content.Context
import android.location.Location
import android.text.TextUtils
import androidx.activity.ComponentActivity
import com.google.gson.Gson
import com.torsavio.library.map.entity.LatLon
import com.torsavio.library.map.entity.NavRoute
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.request.SendBillRequest
import com.torsavio.module.basecommon.response.order.OrderDetail
import com.torsavio.module.basecommon.response.order.OrderEntity
import com.torsavio.module.basecommon.response.order.isValid
import com.torsavio.module.basecommon.service.OrderServiceManager
import com.torsavio.module.basecommon.tcp.NettyMsgFactory
import com.torsavio.module.basecommon.tcp.TcpUtil
import com.dorrenor.ordermodule.CompleteActivity
import com.dorrenor.ordermodule.OrderOperationActivity
import com.dorrenor.ordermodule.R
import com.dorrenor.ordermodule.VerifyPassengerPhoneActivity
import com.dorrenor.widget.toast.ToastUtils
import com.bralevex.library.AppState
import com.bralevex.library.EventReporter
import com.bralevex.library.LocationHelper
import com.bralevex.library.OrderRepository
import com.bralevex.library.OrderTracker
import com.bralevex.library.PermissionDialogHelper
import com.bralevex.library.baselibrary.http.HttpResult
import com.bralevex.library.baselibrary.http.LxHttpUtil
import com.bralevex.library.baselibrary.utils.JumpUtil
import com.bralevex.library.baselibrary.utils.UmengUtil
import com.bralevex.library.http.api.FailResult
import com.bralevex.library.http.entity.VenusHttpError
import com.bralevex.library.http.util.VenusTimeManager
import com.bralevex.library.log.LogUtil
import com.bralevex.library.recoder.AudioRecorderManager
import com.bralevex.library.tts.SpeechManager
import com.bralevex.library.tts.config.Scene
import com.bralevex.library.util.app.ActivityLifecycleManager
import com.bralevex.library.util.storage.SPUtil
import io.reactivex.Single

/**
 * lxApi is used only to build the repository, and mOrderOpContext defaults to the shared instance
 * but can be passed in to supply other status handlers.
 */
class OrderOperationPresenter(
    lxApi: LxApi,
    private val activity: OrderOperationActivity?,
    private val mOrderOpContext: OrderOpContext = OrderOpContext.getInstance()
) {
    /**
     * Assigned once in init; every network call in this class goes through it.
     */
    private var orderRepository: OrderRepository

    /**
     * Holds the distance helper, so it can be called without a presenter instance.
     */
    companion object {

        /**
         * 计算两个经纬度点之间的距离（米）
         */
        fun distanceMeters(
            lon1: Double,
            lat1: Double,
            lon2: Double,
            lat2: Double
        ): Double {
            val results = FloatArray(1)
            // Location.distanceBetween takes latitude before longitude, so lon1 and
            // lon2 are read as longitudes and lat1 and lat2 as latitudes.
            // Swapping them changes the result.
            Location.distanceBetween(
                lat1,
                lon1,
                lat2,
                lon2,
                results
            )
            // distanceBetween writes the distance in meters into index 0 as a Float, which is
            // widened here to Double.
            return results[0].toDouble()
        }
    }

    init {
        orderRepository = OrderRepository(lxApi)
    }

    /**
     * 加载订单详情，优先使用当前缓存订单的订单号
     */
    fun loadOrder(orderId: String, showDialog: Boolean) {
        // Without an activity there is nothing to show or finish, so no request is made.
        if (activity == null) {
            return
        }
        // An empty id closes the screen after the toast, and no request is sent.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.show(activity.getString(R.string.str_order_info_error_and_finish))
            activity.finish()
            return
        }
        val currentOrder =
            AppState.getInstance().currentOrder
        val currentOrderId = currentOrder?.orderNo ?: ""
        // The cached order number wins when it is non-empty and differs from the argument. For
        // example, argument "A" with cached "B" requests "B", while cached "" requests "A".
        val realOrderId =
            if (!TextUtils.isEmpty(currentOrderId) && currentOrderId != orderId)
                currentOrderId
            else
                orderId

        // Restarts the location helper's timeout before the request chain starts.
        resetRequestTimeout()
        // Both branches give a Single of HttpResult. A cached order is wrapped with code 200 so
        // the flatMap below treats it like a server answer.
        val currentOrderExecutor= if (AppState.getInstance().currentOrder==null)
            orderRepository.currentOrder()
        else
           Single.just(HttpResult(200,"",AppState.getInstance().currentOrder))

        // Any fetched order replaces the cached one. If none exists after that, the screen
        // finishes and Single.never is returned, so none of the exec callbacks run. realOrderId
        // was chosen before this fetch, so a newly fetched order number does not change which
        // detail is requested.
        val orderDetailExecutor=currentOrderExecutor.flatMap { orderEntityWrapper ->
            orderEntityWrapper.getData()?.let {
                AppState.getInstance().currentOrder=it
            }
            if (AppState.getInstance().currentOrder==null){
                activity.finish()
                Single.never<HttpResult<OrderDetail>>()
            }else{
                orderRepository.loadOrderDetail(realOrderId)
            }
        }

        // A null detail on success is ignored. Both failure kinds either offer a reload of
        // realOrderId or show a message, depending on showDialog.
        LxHttpUtil.exec(
            orderDetailExecutor,
            activity,
            true,
            { orderDetail: OrderDetail? ->
                if (orderDetail != null) {
                    renderOrderDetail(orderDetail)
                }
            },
            { e: VenusHttpError ->
                if (showDialog) {
                    activity.showReloadDialog(realOrderId, e.msg)
                } else {
                    activity.showMessage(e.msg, true)
                }
            },
            { e: FailResult<*> ->
                if (showDialog) {
                    activity.showReloadDialog(realOrderId, e.msg)
                } else {
                    activity.showMessage(e.msg, true)
                }
            })
    }

    private fun resetRequestTimeout() {
        // The value 10000 is passed unchanged to LocationHelper.restartOnTimeout.
        val timeout = 10000L
        LocationHelper.getInstance().restartOnTimeout(timeout)
    }

    /**
     * 根据订单状态刷新页面
     */
    fun renderOrderDetail(orderDetail: OrderDetail) {
        // A missing activity or invalid detail leads back to the main screen. A one-button dialog
        // is shown first if some activity is in the foreground, and the jump happens directly
        // otherwise.
        if (activity == null || !isValid(orderDetail)) {
            val topActivity = ActivityLifecycleManager.getForegroundActivity()
            if (topActivity != null) {
                PermissionDialogHelper.showSingleDialog(
                    topActivity,
                    topActivity.getString(R.string.str_order_info_error_and_finish),
                    topActivity.getString(R.string.btn_exit)
                ) { JumpUtil.gotoMainActivity() }
            } else {
                JumpUtil.gotoMainActivity()
            }
            return
        }
        // Caching runs before the status null check. A null status makes the cache step throw,
        // which is caught and logged, and then it is logged again below.
        cacheOrderDetail(orderDetail)
        val orderStatus = orderDetail.orderStatus
        if (orderStatus == null) {
            logOrderError("订单数据异常：" + Gson().toJson(orderDetail))
            return
        }
        val appContext = activity.applicationContext
        // The handler is chosen by status. If none is registered, nothing on the screen changes.
        val stateHandler =
            mOrderOpContext.presenterFor(appContext, orderStatus) ?: return

        // 获取订单状态的视图
        val handleResult = stateHandler.handle(orderDetail)
        // Code 1 is the only success path. The handler must be a BaseStateHandler here or the cast
        // throws.
        if (handleResult.code == 1) {
            //更新底部视图
            val orderCompleteView = (stateHandler as BaseStateHandler).completeView
            activity.updateBottomBar(
                orderCompleteView,
                orderDetail.isOneTimePrice
            )
            val fragmentResult = handleResult.fragment
            if (fragmentResult != null) {
                activity.switchFragment(fragmentResult.tag, fragmentResult.detail)
            }
        } else {
            val errorInfo = handleResult.error
            if (errorInfo != null) {
                activity.showErrorDialog(errorInfo.errMsg, errorInfo.shouldFinish, false)
            }
        }
        // The bounds are inclusive, so statuses 2 through 7 remove the record component and status
        // 1 keeps it.
        if (orderStatus >= 2 &&
            orderStatus <= 7
        ) {
            activity.removeRecordComponent()
        }

        // 获取取消规则
        if (orderStatus <= 2) {
            fetchCancelRule(orderDetail.orderNo)
        }
    }

    /**
     * 缓存当前订单
     */
    private fun cacheOrderDetail(orderDetail: OrderDetail) {
        // A fresh OrderEntity is built. If any of the four asserted fields is null, the NPE is
        // caught and AppState keeps its previous order.
        val currentOrder = OrderEntity()
        try {
            currentOrder.orderNo = orderDetail.orderNo!!
            currentOrder.distance = orderDetail.distance
            currentOrder.startAddr = orderDetail.startAddr!!
            currentOrder.endAddr = orderDetail.endAddr!!
            currentOrder.orderStatus = orderDetail.orderStatus!!
            AppState.getInstance().currentOrder=currentOrder
        } catch (e: Exception) {
            logOrderError("缓存订单异常订单数据：" + Gson().toJson(orderDetail))
        }
    }

    private fun logOrderError(error: String) {
        // Every order error in this class is reported with type "order".
        EventReporter.getInstance().report(content = error, type = "order")
    }

    /**
     * 第一次上传导航线路
     */
    fun uploadFirstNavRoute(orderNo: String?, navRoutes: List<NavRoute>?) {
        // The three route uploads share these guards: an activity, a non-empty order number and a
        // cached order. Failures are ignored, and success only logs.
        if (activity == null || TextUtils.isEmpty(orderNo)) {
            return
        }
        AppState.getInstance().currentOrder
            ?: return
        LxHttpUtil.exec(
            orderRepository.uploadFirstRoute(orderNo!!, navRoutes),
            activity,
            false,
            { LogUtil.d("OrderOperationPresenter", "uploadFirstNavRoute success") },
            { },
            { })
    }

    /**
     * Uploads the pickup route points, with the same guards and silent failure as the first route
     * upload.
     */
    fun uploadReceptionNavRoute(orderNo: String?, latLonList: List<LatLon>?) {
        if (activity == null || TextUtils.isEmpty(orderNo)) {
            return
        }
        AppState.getInstance().currentOrder
            ?: return
        LxHttpUtil.exec(
            orderRepository.uploadReceptionRoute(orderNo!!, latLonList),
            activity,
            false,
            { LogUtil.d("OrderOperationPresenter", "uploadReceptionNavRoute success") },
            { },
            { })
    }

    /**
     * Also sends the countdown values with the reroute points. The guards and silent failures
     * match the other route uploads.
     */
    fun uploadRerouteNavRoute(
        orderNo: String?,
        latLonList: List<LatLon>?,
        countdownNum: Long,
        countdownTotalNum: Int
    ) {
        if (activity == null || TextUtils.isEmpty(orderNo)) {
            return
        }
        AppState.getInstance().currentOrder
            ?: return
        LxHttpUtil.exec(
            orderRepository.uploadRerouteRoute(
                orderNo!!,
                latLonList,
                countdownNum,
                countdownTotalNum
            ),
            activity,
            false,
            { LogUtil.d("OrderOperationPresenter", "uploadRerouteDidRoute success") },
            { },
            { })
    }

    /**
     * Uses the same id substitution as loadOrder, but requires a cached order to exist first.
     */
    fun loadOrderFlag(mOrderId: String) {
        var orderId = mOrderId
        if (activity == null || TextUtils.isEmpty(orderId)) {
            return
        }
        if (AppState.getInstance().currentOrder == null) {
            return
        }

        val currentOrder =
            AppState.getInstance().currentOrder
        val currentOrderId = currentOrder?.orderNo ?: ""
        if (!TextUtils.isEmpty(currentOrderId) && currentOrderId != orderId) {
            orderId = currentOrderId
        }
        // Each outcome calls checkOrderStatusChanged once, with null for both failure kinds, so
        // the activity always gets an answer after the request is sent.
        LxHttpUtil.exec(orderRepository.orderStatusCheck(orderId),
            activity,
            false,
            { orderStatusCheckRequestBeans ->
                activity.checkOrderStatusChanged(orderStatusCheckRequestBeans)
            },
            { activity.checkOrderStatusChanged(null)
            },
            { activity.checkOrderStatusChanged(null) })
    }

    /**
     * Only addr is checked. orderNo and the activity must be non-null here because both are
     * asserted.
     */
    fun loadOrderImPreview(orderNo: String?, addr: String?) {
        if (TextUtils.isEmpty(addr)) {
            return
        }
        LxHttpUtil.exec(orderRepository.orderImPreview(orderNo!!, addr!!),
            activity,
            true,
            { imPreview ->
                activity!!.updateImPreview(imPreview!!)
            },
            { },
            { })
    }

    /**
     * 上传修改目的地后的导航线路
     */
    fun uploadModifyDestNavRoute(orderNo: String?, latLons: List<LatLon>?) {
        if (activity == null || TextUtils.isEmpty(orderNo)) {
            return
        }
        AppState.getInstance().currentOrder
            ?: return
        LxHttpUtil.exec(
            orderRepository.uploadModifyDestRoute(orderNo!!, latLons),
            activity,
            false,
            { LogUtil.d("OrderOperationPresenter", "uploadModifyDestNavRoute success") },
            { },
            { })
    }

    /**
     * Fetches the server's current order without touching AppState and forwards each outcome to
     * the optional lambda, skipping any lambda that is null.
     */
    fun loadUnCompletedOrderAsyncForRelay(
        onSuccess: ((OrderEntity?) -> Unit)?,
        onError: ((VenusHttpError?) -> Unit)?,
        onException: ((FailResult<*>?) -> Unit)?
    ) {
        LxHttpUtil.exec(
            orderRepository.currentOrder(),
            activity,
            false,
            { entity: OrderEntity? -> onSuccess?.invoke(entity) },
            { e: VenusHttpError? -> onError?.invoke(e) },
            { e: FailResult<*>? -> onException?.invoke(e) }
        )
    }


    /**
     * Uses the activity passed in, not the field. Success is ignored and both failure kinds show
     * an error toast.
     */
    fun cancelOrderWithToast(activity: ComponentActivity?, orderNo: String?) {
        LxHttpUtil.exec(orderRepository.cancelOrderRequest(orderNo!!),
            activity,
            { cancelRuleResponseResult -> },
            { e: VenusHttpError ->
                ToastUtils.showWithType(e.msg, ToastUtils.TYPE_ERROR)
            },
            { e: FailResult<*> ->
                ToastUtils.showWithType(e.msg, ToastUtils.TYPE_ERROR)
            })
    }

    /**
     * On success the cached order is cleared and recording stops for this order number before the
     * jump to the main screen.
     */
    fun cancelOrder(activity: ComponentActivity?, orderNo: String?) {
        LxHttpUtil.exec(orderRepository.cancelOrder(orderNo!!), activity, {
            AppState.getInstance().clearOrder()
            AudioRecorderManager.getInstance().stopRecorder(orderNo)
            JumpUtil.gotoMainActivity()

        }, { e: VenusHttpError ->
            ToastUtils.showWithType(e.msg, ToastUtils.TYPE_ERROR)
        }, { e: FailResult<*> ->
            ToastUtils.showWithType(e.msg, ToastUtils.TYPE_ERROR)
        })
    }

    /**
     * Called from renderOrderDetail for early statuses. Its result goes to the activity and
     * failures are ignored.
     */
    private fun fetchCancelRule(orderId: String?) {
        LxHttpUtil.exec(orderRepository.getCancelRule(orderId!!),
            activity,
            { cancelRuleResponse ->
                activity!!.handleCancelRule(cancelRuleResponse!!)
            },
            { },
            { })
    }

    //订单获取实时费用
    fun fetchPrice(orderNo: String?) {
        LogUtil.i("OrderOperationPresenter", "getPrice")
        // A null fee result leaves the displayed price unchanged.
        if (activity == null || TextUtils.isEmpty(orderNo)) {
            return
        }
        LxHttpUtil.exec(
            orderRepository.realFee(orderNo!!), activity,
            { fee -> if (fee != null) activity.updateRightPrice(fee.driverTotalAmount) },
            { },
            { })
    }

    /**
     * Public entry point that only delegates to the private refresh.
     */
    fun refreshOrderAndPay(orderNo: String) {
        refreshOrderAndPayStatus(orderNo)
    }

    //上报位置并刷新订单，同时查询平台支付信息
    private fun refreshOrderAndPayStatus(orderNo: String) {
        // Reporting needs a cached location. Without one, a message is shown and neither request
        // below is sent.
        val location = AppState.getInstance().getLocation()
        if (location == null) {
            activity!!.showMessage(activity.getString(R.string.str_location_error), false)
            return
        }
        // A successful location report reloads the order with showDialog false, so reload errors
        // appear as messages.
        LxHttpUtil.exec(orderRepository.reportLocation(location, orderNo), activity, true, {
            loadOrderIfPresent(orderNo)
        }, { e -> activity!!.showMessage(e.msg, true) }, { e ->
            activity!!.showMessage(
                e.msg,
                true
            )
        })
        // Started right after the location report without waiting for it, so the two requests
        // finish in no fixed order.
        LxHttpUtil.exec(
            orderRepository.needPlatformPay(orderNo), activity,
            { payInfo ->
                if (payInfo?.amount != null && payInfo.planTotalAmount != null) {
                    // The argument is true only when amount is below planTotalAmount. For example,
                    // 30 against 45 gives true, and 45 against 45 gives false.
                    activity!!.scheduleSpeechReminder(payInfo.amount!! < payInfo.planTotalAmount!!)
                }
            },
            { },
            { })

    }

    private fun loadOrderIfPresent(orderNo: String?) {
        // A null number skips the reload. Otherwise errors are shown as messages, not as a reload
        // dialog.
        orderNo?.let { loadOrder(it, false) }
    }

    /**
     * 校验是否存在待处理接力单
     */
    fun checkRelayThenSendBill(
        requestBean: SendBillRequest,
        orderDetail: OrderDetail?,
        driverTotalAmount: String?
    ) {

        // The bill is always sent once the check completes. A relay order number is passed only
        // when the check returns a relay order, and both failures fall back to a bill without a
        // relay.
        LxHttpUtil.exec(orderRepository.relayCheck(), activity,
            { relayOrder ->
                if (relayOrder == null) { //无待处理接力单
                    sendBill(requestBean, orderDetail, driverTotalAmount, null)
                } else {
                    val relayOrderNo = relayOrder.orderNo
                    // The announcement plays only while the relay is not yet marked accepted.
                    // sendBill sets that mark after a successful send.
                    if (!RelayOrderViewControl.getInstance().hasAccepted()) {
                        SpeechManager
                            .speak("接力单接单成功，请关注后续行程",
                                Scene.Application,
                                30)
                    }
                    sendBill(requestBean, orderDetail, driverTotalAmount, relayOrderNo)
                }
            },
            { e ->
                //接单失败，继续原流程
                sendBill(requestBean, orderDetail, driverTotalAmount, null)
            },
            { e ->
                //接单失败，继续原流程
                sendBill(requestBean, orderDetail, driverTotalAmount, null)
            })
    }

    //根据订单状态执行下一步操作
    fun handleNextStep(orderDetail: OrderDetail?) {
        // Without an activity, the failure is only logged.
        if (activity == null) {
            logOrderError("执行下一步操作失败，activity is null")
            return
        }
        // A missing detail, status or status text is logged and the order is refreshed instead of
        // acting.
        if (orderDetail == null || orderDetail.orderStatus == null || TextUtils.isEmpty(
                orderDetail.orderStatusShow
            )
        ) {
            logOrderError("执行下一步操作失败，订单数据异常：" + Gson().toJson(orderDetail))
            activity.refreshOrder()
            return
        }
        // Each status starts its own step. Status 2 opens phone verification with request code
        // 101, status 4 asks the activity to submit the bill, and any other status refreshes.
        when (orderDetail.orderStatus) {
            1 -> {
                arriveAtPassengerPoint(orderDetail, orderDetail.flag)
                UmengUtil.stat(R.string.umeng_slide_passenger_arrival)
            }

            2 -> {
                OrderTracker.track(orderDetail, 2)
                VerifyPassengerPhoneActivity.start(
                    activity,
                    orderDetail.orderBelongTime,
                    orderDetail.passengerName,
                    orderDetail.orderNo,
                    101
                )
                UmengUtil.stat(R.string.umeng_slide_passenger_pick)
            }

            3 -> {
                startTripToDestination(orderDetail, orderDetail.flag)
                UmengUtil.stat(R.string.umeng_slide_passenger_destination)
            }

            4 -> {
                activity.submitSendBill()
                UmengUtil.stat(R.string.umeng_slide_passenger_destination_nav)
            }

            else -> activity.refreshOrder()
        }
    }

    private fun arriveAtPassengerPoint(orderDetail: OrderDetail, flag: Int) {
        val location =
            AppState.getInstance().getLocation()
        // Arrival needs a cached location. Without one, a message is shown and nothing is sent.
        if (location == null) {
            activity!!.showMessage(activity.getString(R.string.str_location_error), false)
            return
        }
        //到达起点
        LxHttpUtil.exec(
            orderRepository.arriveAt(location, orderDetail.orderNo, flag), activity,
            true, {
                //记录到达时间
                SPUtil.putLong("ARRIVE_START", VenusTimeManager.INSTANCE.getServerTime())
                loadOrderIfPresent(orderDetail.orderNo)
                OrderTracker.track(orderDetail, 1)
            }, { e ->
                activity!!.showMessage(
                    e.msg,
                    true
                )
            },
            {
                // FailResult goes to the shared handler with the arrival hint, which may retry the
                // step with flag 1.
                handleApiException(
                    orderDetail,
                    it,
                    activity!!.getString(R.string.trip_hint1)
                )
            })
    }

    private fun startTripToDestination(orderDetail: OrderDetail, flag: Int) {
        val location =
            AppState.getInstance().getLocation()

        // Unlike arrival, the location error here is shown with the second argument true.
        if (location == null) {
            activity!!.showMessage(activity.getString(R.string.str_location_error), true)
            return
        }

        LxHttpUtil.exec(
            orderRepository.startTrip(location, orderDetail.orderNo, flag), activity,
            true, {
                //乘客上车，发送订单tcp
                val appContext = activity!!.applicationContext
                // The status message is sent before the reload, using the cached order and
                // location.
                sendOrderStatusTcp(appContext)
                loadOrderIfPresent(orderDetail.orderNo)
                //开始行程
                OrderTracker.track(orderDetail, 3)
                SpeechManager
                    .setBarrierForScene(Scene.Navigation)
            },
            { e ->
                activity!!.showMessage(
                    e.msg,
                    true
                )
            },
            {
                // Same retry handling as arrival, but with the trip start hint.
                handleApiException(
                    orderDetail,
                    it,
                    activity!!.getString(R.string.trip_hint2)
                )
            })

    }

    /**
     * 车主接到乘客（订单已上车），发送订单tcp
     */
    private fun sendOrderStatusTcp(appContext: Context) {
        // Returns without sending when either the cached order or the location is missing. The
        // user value is passed through unchecked.
        val currentOrder =
            AppState.getInstance().currentOrder
        val user = AppState.getInstance().getUser()
        val location = AppState.getInstance().getLocation()
        if (currentOrder == null || location == null) {
            return
        }
        /**状态：4已上车*/
        currentOrder.orderStatus = 4
        // Status 4 is written into the cached entity itself before the message is built, so
        // AppState shows it until the next cache refresh.
        val msg = NettyMsgFactory.buildOrderStatus(appContext, currentOrder, user, location)
        TcpUtil.instance.sendMsgLogged(msg)
    }

    private fun handleApiException(
        orderDetail: OrderDetail,
        exception: FailResult<*>,
        confirmText: String
    ) {
        // Only this code leads to a confirm dialog. Confirming sets flag to 1 and runs
        // handleNextStep again, which repeats the same step with the new flag. Cancelling
        // re-renders the current detail. Any other code only shows its message.
        if (exception.code == 1000019) {
            PermissionDialogHelper.showConfirmDialog(activity!!, confirmText,
                activity.getString(R.string.confirm), activity.getString(R.string.cancel), {
                    orderDetail.flag = 1
                    handleNextStep(orderDetail)
                }) { renderOrderDetail(orderDetail) }
        } else {
            activity!!.showMessage(exception.msg, true)
        }
    }

    private fun sendBill(
        requestBean: SendBillRequest,
        detail: OrderDetail?,
        driverTotalAmount: String?,
        relayOrderNo: String?
    ) {

        // The statistic is recorded before the request, whether or not it succeeds.
        UmengUtil.stat(R.string.umeng_click_rev_money)
        LxHttpUtil.exec(orderRepository.sendBill(requestBean), activity, true, {
            // On success the timer stops first, so it stops even if a later step throws.
            AppState.getInstance().stopTimer()
            try {
                var voice = activity!!.getString(R.string.send_bill)
                // Only advance equal to 0 uses the text that includes driverTotalAmount. A null
                // detail or any other value keeps the plain send text.
                if (detail?.advance == 0) {
                    voice = activity.getString(
                        R.string.str_bill_were_sent_to_passengers, driverTotalAmount
                    )
                }
                //语音播报账单信息
                SpeechManager
                    .speak(voice, Scene.Application, 30)
                // The relay toast shows once. Marking the relay accepted stops later bills from
                // toasting again and stops the relay check from announcing again.
                if (!TextUtils.isEmpty(relayOrderNo) && !RelayOrderViewControl.getInstance().hasAccepted()) {
                    ToastUtils.show("接力单接单成功，请关注后续行程")
                    //设置已接单状态
                    RelayOrderViewControl.getInstance().setAccepted(true)
                }
                CompleteActivity.start(activity, requestBean.orderNo, relayOrderNo)
                // Notification needs a non-null detail and asserts its order number.
                if (detail!=null) OrderServiceManager.notifyOrderSent(detail.orderNo!!)
                activity.finish()
            }catch (e:Exception){
                // Any exception in the success steps still closes the screen, and steps after the
                // failing one are skipped.
                activity?.finish()
            }
        },
            {
                activity!!.showMessage(it.msg, true)
            }, {
                activity!!.showMessage(it.msg, true)
            })
    }

}
