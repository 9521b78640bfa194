/*
 * Shows one order's details: once the router has set the order number, the presenter loads the
 * order and onOrderDetail fills the views. By order status, it then plans a route, fetches the
 * driven track, or just marks the endpoints on the map. Map work that arrives before the map has
 * loaded is queued in pendingActions and run in order from the map-loaded callback. Cancelling
 * goes rule, then count, then confirm: onCancelRule stores a rule that turns the status text into
 * a cancel entry, a tap may ask for the remaining cancel count, and onCancelCount opens the dialog
 * that calls cancelOrder. EventBus events refresh the chat preview and close that dialog.
 */
package com.dorrenor.ordermodule

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.torsavio.library.map.base.BaseMapControl
import com.torsavio.library.map.entity.LatLon
import com.torsavio.library.map.entity.NavRoute
import com.torsavio.library.map.entity.TripInfo
import com.torsavio.library.map.listeners.CalculateRouteCallback
import com.torsavio.library.map.listeners.OnMapLoadedCallback
import com.torsavio.module.basecommon.base.BaseMvpKoinActivity
import com.torsavio.module.basecommon.event.ConversationMsgEvent
import com.torsavio.module.basecommon.event.OrderCancelledEvent
import com.torsavio.module.basecommon.extens.formatDistance
import com.torsavio.module.basecommon.extens.formatMoney
import com.torsavio.module.basecommon.extens.getAppColor
import com.torsavio.module.basecommon.extens.ifNotNull
import com.torsavio.module.basecommon.extens.nullToEmpty
import com.torsavio.module.basecommon.lifecycle.MapViewLifeCycle
import com.torsavio.module.basecommon.response.order.CancelOrderResponse
import com.torsavio.module.basecommon.response.order.CancelRuleCountResponse
import com.torsavio.module.basecommon.response.order.CancelRuleResponse
import com.torsavio.module.basecommon.response.order.OrderDetail
import com.torsavio.module.basecommon.response.order.OrderImPreview
import com.torsavio.module.basecommon.response.order.OrderReportResponse
import com.torsavio.module.basecommon.response.order.OrderTrackResponse
import com.dorrenor.ordermodule.contract.OrderDetailContract
import com.dorrenor.ordermodule.presenter.OrderDetailPresenter
import com.dorrenor.ordermodule.presenter.operate.DistanceUtil
import com.dorrenor.ordermodule.presenter.operate.RelayOrderViewControl
import com.dorrenor.ordermodule.ui.UpdateCancelReasonActivity
import com.dorrenor.widget.dialog.BottomDialog
import com.dorrenor.widget.dialog.TitleMsgDialog
import com.dorrenor.widget.dialog.loading.SkioAlertDialog
import com.dorrenor.widget.tag.TagView
import com.dorrenor.widget.toast.ToastUtils
import com.dorrenor.widget.viewgroup.ReBoundFrameLayout
import com.bralevex.arch.mvp.CreatePresenter
import com.bralevex.library.AppRouter
import com.bralevex.library.AppState
import com.bralevex.library.ContextInitializer
import com.bralevex.library.DialogHelper
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.cache.CommonCacheModel
import com.bralevex.library.baselibrary.utils.GlobalTool
import com.bralevex.library.baselibrary.utils.JumpUtil
import com.bralevex.library.baselibrary.utils.UmengUtil
import com.bralevex.library.format
import com.bralevex.library.formatTimeOld
import com.bralevex.library.http.util.VenusTimeManager
import com.bralevex.library.log.LogUtil
import com.bralevex.library.onClick
import com.bralevex.library.order.report.entity.ReportListItemBean
import com.bralevex.library.recoder.AudioRecorderManager
import com.bralevex.library.showMessage
import com.bralevex.library.tencent.TtMapController
import com.bralevex.library.tts.SpeechManager
import com.bralevex.library.tts.config.Scene
import com.bralevex.library.util.app.AppHelper
import com.bralevex.library.util.base.ClipboardUtil
import com.bralevex.library.util.base.ConvertHelper
import com.bralevex.library.util.base.StringUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import kotlin.math.abs

/**
 * The presenter comes from OrderDetailPresenter through the annotation, and the contract overrides
 * below receive the presenter's results.
 */
@CreatePresenter(presenter = OrderDetailPresenter::class)
@Route(path = "/order/detail")
class OrderDetailActivity : BaseMvpKoinActivity<OrderDetailContract, OrderDetailPresenter>(),
    OrderDetailContract {
    /**
     * Filled from the ORDER_NO_EXTRA intent extra by the router injection in onCreate; dealIntent
     * closes the screen when it is empty.
     */
    @JvmField
    @Autowired(name = "ORDER_NO_EXTRA")
    var orderNo: String? = null
    /**
     * Built on the first menu tap and reused afterwards; dismissed and cleared in onDestroy.
     */
    private var operateDialog: BottomDialog? = null

    /**
     * Counts failed route calculations for this activity instance and is never reset, so the retry
     * limit in onCalculateRouteFail covers every attempt made while the screen lives.
     */
    private var routeRetryCount = 0
    private var routePoints: List<LatLon>? = null

    /**
     * Set only by the map-loaded callback; while it is false, map work is queued in pendingActions
     * instead of being run.
     */
    private var mapLoaded = false

    /**
     * Shared instance that is attached to this activity in onResume.
     */
    private val relayOrderControl = RelayOrderViewControl.getInstance()
    /**
     * Created once in showCancelConfirmDialog and afterwards only has its message replaced, so its
     * click listener is the one built on first use.
     */
    private var cancelDialog: SkioAlertDialog? = null

    /**
     * Null until onOrderDetail runs; the click and resume handlers that read it use safe calls, so
     * they do nothing before then.
     */
    private var orderDetail: OrderDetail? = null
    private var mapControl: BaseMapControl? = null

    /**
     * Stored only when the server rule has enable equal to 1; the status-text tap handler does
     * nothing while it is null.
     */
    private var cancelRule: CancelRuleResponse? = null

    /**
     * Map actions waiting for the map to load, run first-in first-out by drainPendingActions.
     */
    private val pendingActions: Queue<() -> Unit> = LinkedBlockingQueue()

    /**
     * 执行所有挂起的操作
     */
    private fun drainPendingActions() {
        // Loops until the queue is empty rather than over a snapshot, so an action queued while
        // draining also runs; because mapLoaded is already true by then, showRoute does not queue
        // itself again and the loop ends.
        while (!pendingActions.isEmpty()) {
            pendingActions.remove().invoke()
        }
    }

    /**
     * A missing or empty order number shows a toast and finishes the screen, since the detail
     * request needs it.
     */
    override fun dealIntent(intent: Intent) {
        if (TextUtils.isEmpty(orderNo)) {
            ToastUtils.show(getString(R.string.str_order_id_empty_error))
            finish()
        }
    }

    override fun getBarTitle(): String {
        return getString(R.string.str_travel_detail)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_detail
    }

    override fun getMenuListener(): (() -> Unit)? = {
        showOperateDialog()
    }

    override fun getMenuText(): String? {
        return "更多"
    }

    override fun getNavigationIcon(): Int? {
        return R.drawable.ic_white_back
    }

    override fun getNavigationListener(): (() -> Unit)? {
        return { closeActivity() }
    }

    /**
     * Registers for EventBus here and unregisters in onDestroy; the detail load starts only when
     * orderNo is non-null, and its result arrives in onOrderDetail.
     */
    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        orderNo?.let {
            presenter?.getOrderDetail(it)
        }

    }

    override fun initView() {

        presenter?.setApi(createApi())
        val mapContainer = findViewById<FrameLayout>(R.id.mapView)
        // 创建地图控制器实例
        mapControl = TtMapController(this, mapContainer)
        // 注册地图加载回调
        mapControl!!.registerMapLoadedCallback(object : OnMapLoadedCallback {
            override fun onMapLoaded() {
                // mapLoaded must be set before draining, because queued showRoute calls check it
                // again and would otherwise queue themselves back forever.
                mapLoaded = true
                drainPendingActions()
            }
        })

        // 初始化地图
        mapControl!!.initMapView()


        // Passes this activity's lifecycle events to the map through MapViewLifeCycle.
        lifecycle.addObserver(MapViewLifeCycle(mapControl))

        setupReboundLayout()
        // The message icon always opens this order's conversation; the passenger number does the
        // same only while the replace-number switch is on, and otherwise gets no click listener.
        findViewById<ImageView>(R.id.iv_message).setOnClickListener {
            val intent = Intent(this, ConversationActivity::class.java)
            intent.putExtra("orderNo", orderNo)
            startActivity(intent)
        }
        if (AppState.getInstance().isReplaceNumberSwitch) {
            findViewById<TextView>(R.id.tv_phone_num).setOnClickListener {
                val intent = Intent(this, ConversationActivity::class.java)
                intent.putExtra("orderNo", orderNo)
                startActivity(intent)
            }
        }
    }


    /**
     * Adds a start pin and an end pin for whichever of the two points is non-null. It returns
     * early without resources or a map controller, and it skips a bitmap that fails to decode.
     */
    private fun addEndpointMarkers(llStart: LatLon?, llEnd: LatLon?) {
        if (resources == null || mapControl == null) return

        llStart?.let {
            BitmapFactory.decodeResource(
                resources,
                R.drawable.ic_location_passenger_point
            )?.let { bitmapStart ->
                mapControl?.addMarkerFromBitmap(
                    it,
                    bitmapStart
                )
            }
        }

        llEnd?.let {
            BitmapFactory.decodeResource(
                resources,
                R.drawable.ic_location_ending_point
            )?.let { bitmapEnd ->
                mapControl?.addMarkerFromBitmap(
                    it,
                    bitmapEnd
                )
            }
        }
    }

    /**
     * Injection runs before super.onCreate so orderNo is already set when the base class starts
     * its setup; ContextInitializer gets the application context, not this activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppRouter.getInstance().inject(this)
        ContextInitializer.init(BaseApplication.appContext)
        super.onCreate(savedInstanceState)
    }

    /**
     * Unregisters from EventBus before the base teardown, then dismisses the operate dialog and
     * drops the reference.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        operateDialog?.dismiss()
        operateDialog = null
    }

    /**
     * Refreshes the chat preview when an event of type 1 arrives for this order and the provider
     * number is known.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMessage(event: ConversationMsgEvent) {
        if (event.orderNo == orderNo && event.eventType == 1
            && !TextUtils.isEmpty(orderNo)
        ) {
            val providerNo = orderDetail?.providerNo
            if (!TextUtils.isEmpty(providerNo)) {
                presenter?.getImPreview(orderNo!!, orderDetail?.providerNo!!)
            }
        }
    }

    /**
     * Attaches the shared relay control and, once a detail with a provider number has loaded,
     * refreshes the chat preview on every resume.
     */
    override fun onResume() {
        super.onResume()

        relayOrderControl.attach(this)
        orderDetail?.providerNo?.let {
            presenter?.getImPreview(orderNo!!, it)
        }
    }

    override fun registerListener() {
        findViewById<TextView>(R.id.tv_order_status)?.let {
            // The status text doubles as the cancel button once onCancelRule has stored a rule;
            // when the rule's orderCancel is disabled, a tip dialog shows its message or a default
            // one.
            it.onClick {
                cancelRule?.orderCancel?.let { orderCancel ->
                    if (orderCancel.enable == true) {
                        // Falls back to the session's current order when the screen has no order
                        // number; with neither, the tap does nothing.
                        val orderNoStr = orderNo ?: AppState.sessionHolder.currentOrder()?.orderNo
                        if (orderNoStr != null) {
                            // Rules not marked unaccountable go straight to the remaining-count
                            // check; the unaccountable path first tests for the waiting-timeout
                            // case below.
                            if (cancelRule?.unaccountable != 1) {
                                presenter?.getCancelCount(cancelRule?.ruleId.toString())
                            } else {
                                // Arrival time in milliseconds, with server time passed as the
                                // fallback; when the fallback is used, the wait comes out as zero.
                                val arriveTime = ConvertHelper.str2Long(
                                    orderDetail?.driverArriveTime,
                                    VenusTimeManager.INSTANCE.getServerTime()
                                )
                                val waitSeconds =
                                    (VenusTimeManager.INSTANCE.getServerTime() - arriveTime) / 1000
                                val maxWaitingMinute = cancelRule?.unaccountableRule?.maxWaitingTime
                                // Converts minutes to seconds: a maxWaitingTime of 5 gives 300,
                                // and a missing value gives 0, so any positive wait exceeds it.
                                val maxWaitSeconds = (maxWaitingMinute ?: 0) * 60L
                                val startLon = orderDetail?.startLon?.toDouble() ?: 0.0
                                val startLat = orderDetail?.startLat?.toDouble() ?: 0.0
                                val currentLat =
                                    AppState.getInstance().lastLocation?.latitude ?: 0.0
                                val currentLon =
                                    AppState.getInstance().lastLocation?.longitude ?: 0.0
                                // Distance between the order's start point and the last known
                                // location; missing coordinates become 0.0, and each pair is
                                // passed longitude first.
                                val distance = DistanceUtil.getDistance(
                                    startLon,
                                    startLat,
                                    currentLon,
                                    currentLat
                                )
                                // 等待超时且仍在上车点附近时，先弹窗确认再取消
                                if (waitSeconds > maxWaitSeconds) {
                                    // 100 is used when the rule omits the distance; if the wait is
                                    // over the limit but the distance is not below this value, the
                                    // code falls through to the normal count check.
                                    val maxWaitingDistance =
                                        cancelRule?.unaccountableRule?.maxWaitingDistance ?: 100
                                    if (distance < maxWaitingDistance) {
                                        DialogHelper.showConfirmDialog(
                                            this@OrderDetailActivity,
                                            getString(R.string.str_waiting_time_limit, maxWaitingMinute),
                                            getString(R.string.str_btn_cancel_think),
                                            getString(R.string.str_btn_confirm),
                                            {},
                                            { presenter?.cancelOrder(orderNoStr, 1) }
                                        )
                                        // Returns so the count check below is skipped; the cancel
                                        // on confirm uses type 1, which onCancelOrder later sends
                                        // to the main screen.
                                        return@onClick
                                    }
                                }
                                presenter?.getCancelCount(cancelRule?.ruleId.toString())
                            }
                        }
                    } else {
                        val msg = orderCancel.msg ?: "当前订单不可取消！"
                        DialogHelper.showTipDialog(
                            this@OrderDetailActivity,
                            msg,
                            getString(R.string.str_i_known),
                            {}
                        )
                    }
                }
            }
        }

        // A tap on any view in the amount group logs a stat event and opens the bill detail for
        // this order.
        findViewById<Group>(R.id.group_amount_detail)?.setAllOnClickListener {
            UmengUtil.stat(R.string.umeng_click_income_detail)
            BillDetailActivity.start(this, orderNo)
        }

        findViewById<ImageView>(R.id.iv_phone)?.let {
            it.onClick {
                // Calls the passenger only after the detail has loaded.
                orderDetail?.run {
                    AppHelper.callPage(this@OrderDetailActivity, this.passengerMobile)
                }
            }
        }
    }

    /**
     * A Group is a layout helper that lists view ids, so the same listener is set on each
     * referenced view, looked up from the root view.
     */
    fun Group.setAllOnClickListener(listener: (() -> Unit)?) {
        (this.referencedIds).forEach {
            this.rootView.findViewById<View>(it).onClick {
                listener?.invoke()
            }
        }
    }

    override fun statusBarColor(): Int {
        return getAppColor(R.color.colorPrimary)
    }

    override fun isBarDarkMode() = true

    /**
     * Turns the track response into LatLon points and draws it with the trip's start and end;
     * every location and all four trip coordinates must be non-null, or the !! conversions throw.
     */
    override fun onOrderTrack(data: OrderTrackResponse) {
        val passRouteList = mutableListOf<LatLon>()
        data.location?.forEach {
            passRouteList.add(LatLon(it.lat!!.toDouble(), it.lon!!.toDouble()))
        }
        val llStart = LatLon(data.tripStartLat!!.toDouble(), data.tripStartLon!!.toDouble())
        val llEnd = LatLon(data.tripEndLat!!.toDouble(), data.tripEndLon!!.toDouble())
        showRoute(llStart, llEnd, passRouteList)
    }


    override fun onCancelCount(
        success: Boolean,
        response: CancelRuleCountResponse?,
        msg: String?
    ) {
        // Today's count is checked before the week's: day 0 and week 3 show the today-limit toast,
        // while day 2 and week 1 open the confirm dialog with both counts. Missing counts are
        // treated as 0.
        if (success) {
            val weekTimes = response?.weekAllowCancels ?: 0
            val dayTimes = response?.dayAllowCancels ?: 0
            when {
                dayTimes <= 0 -> ToastUtils.show(
                    String.format(
                        getString(R.string.str_cancel_times_limit),
                        getString(R.string.str_today)
                    )
                )

                weekTimes <= 0 -> ToastUtils.show(
                    String.format(
                        getString(R.string.str_cancel_times_limit),
                        getString(R.string.str_this_week)
                    )
                )

                else -> showCancelConfirmDialog(dayTimes, weekTimes)
            }
        } else {
            showError(msg)
        }
    }

    /**
     * Builds an HTML message with the remaining counts in red: with day 2 and week 1 it shows
     * today's label with a red 2, this week's label with a red 1, then the confirm question.
     */
    private fun showCancelConfirmDialog(dayTimes: Int, weekTimes: Int) {
        val formattedDayTimes = "<font color=red>$dayTimes</font>"
        val formattedWeekTimes = "<font color=red>$weekTimes</font>"

        val cancelMessage = buildString {
            append(getString(R.string.str_today))
            append("剩余取消机会:")
            append(formattedDayTimes)
            append("次<br/>")
            append(getString(R.string.str_this_week))
            append("剩余取消机会:")
            append(formattedWeekTimes)
            append("次<br/>确认取消吗？")
        }

        // The dialog is built once and later calls only swap its message; the click listener reads
        // orderNo at tap time, so it uses the current value.
        if (cancelDialog == null) {
            cancelDialog = SkioAlertDialog.Builder(this)
                .string(cancelMessage)
                .contentTextColor(ContextCompat.getColor(this, R.color.dialog_gray))
                .positiveBtn(getString(R.string.str_btn_confirm))
                .negativeBtn(getString(R.string.str_btn_cancel_think))
                .clickListener { _, _ ->
                    SpeechManager.setBarrierForScene(Scene.Navigation)
                    // With no order number anywhere, the dialog closes and a no-network message is
                    // shown instead of cancelling; type 0 marks this as the counted cancel path.
                    val orderNoStr = orderNo ?: AppState.sessionHolder.currentOrder()?.orderNo
                    orderNoStr.ifNotNull(
                        { id -> presenter?.cancelOrder(id, 0) },
                        {
                            cancelDialog?.dismiss()
                            this@OrderDetailActivity.showMessage(getString(R.string.str_no_network))
                        }
                    )
                }
                .cancelable(false)
                .build()
        } else {
            cancelDialog?.setMessage(cancelMessage)
        }

        cancelDialog?.show()
    }

    override fun onCancelOrder(response: CancelOrderResponse?, cancelType: Int) {
        // A status of 1 means the cancel succeeded. The current order is cleared and recording for
        // this order is stopped, then type 0 goes to the cancel-reason screen and type 1 to the
        // main screen. Any other status shows the server message.
        if (response?.status == 1) {
            // 取消成功
            AppState.getInstance().clearCurrentOrder()
            AudioRecorderManager.getInstance()
                .stopRecorder(orderNo.nullToEmpty())
            //退出当前订单页面,返回主页
            if (cancelType == 0) UpdateCancelReasonActivity.start(this, orderNo)
            else JumpUtil.gotoMainActivity()
        } else {
            // 取消异常提示
            showError(response?.msg, response?.status)
        }
    }


    /**
     * Shows the message icon only when isShow is true, and the unread badge only for a positive
     * count.
     */
    override fun onImPreview(orderImPreview: OrderImPreview) {
        findViewById<ImageView>(R.id.iv_message).visibility = if (true == orderImPreview.isShow) {
            View.VISIBLE
        } else {
            View.GONE
        }

        findViewById<TextView>(R.id.msg_count_tv).apply {
            visibility = if (orderImPreview.unReadCount <= 0) View.GONE else View.VISIBLE
            // Counts above 99 are shown as 99+, so 150 reads 99+ and 42 reads 42.
            text = if (orderImPreview.unReadCount > 99) {
                "99+"
            } else {
                "" + orderImPreview.unReadCount.toString()
            }
        }


    }

    /**
     * 异常提示
     *
     * @param msg  服务器 msg
     * @param code 服务器code值
     */
    override fun showError(msg: String?, code: Int?) {
        // A null or empty server message falls back to the default error text; the toast goes
        // through runOnUiThread so it appears on the main thread whatever thread calls this.
        val message = if (msg.isNullOrEmpty()) {
            BaseApplication.appContext.getString(R.string.str_exception_default)
        } else {
            msg
        }
        runOnUiThread {
            ToastUtils.showWithType(message, ToastUtils.TYPE_ERROR)
        }
    }


    /**
     * Frames the order's start and end points with a Rect of 15 on each side and pins them; all
     * four coordinates must be present, because the !! conversions throw on null.
     */
    private fun showOrderPoints() {
        val llS = LatLon(
            orderDetail?.startLat?.toDouble()!!,
            orderDetail?.startLon?.toDouble()!!
        )
        val llE =
            LatLon(
                orderDetail?.endLat?.toDouble()!!,
                orderDetail?.endLon?.toDouble()!!
            )
        val rect = Rect(15, 15, 15, 15)
        mapControl?.scaleToBestMapView(listOf(llS, llE), rect)
        addRouteMarkers(llS, llE)
    }


    /**
     * Built on first use and reused; each of the three items dismisses the dialog after starting
     * its action.
     */
    private fun showOperateDialog() {
        if (operateDialog == null) {
            operateDialog = BottomDialog(this)
            val view = View.inflate(this, R.layout.dialog_order_detail_operate, null)
            operateDialog?.setView(view)
            view.findViewById<LinearLayout>(R.id.ll_contact_customer_service).setOnClickListener {
                callCustomerService()
                operateDialog?.dismiss()
            }
            view.findViewById<LinearLayout>(R.id.ll_order_report).setOnClickListener {
                // The result of the report query comes back in onOrderReport.
                presenter?.queryOrderReport(orderDetail?.orderNo)
                operateDialog?.dismiss()
            }
            view.findViewById<LinearLayout>(R.id.ll_copy_order_no).setOnClickListener {
                showCopyOrderNoDialog()
                operateDialog?.dismiss()
            }
        }
        operateDialog?.show()
    }

    /**
     * Builds a new dialog each time; the message embeds orderNo in an HTML font tag, and the copy
     * button puts the bare number on the clipboard.
     */
    private fun showCopyOrderNoDialog() {
        TitleMsgDialog
            .Builder(this)
            .title(getString(R.string.str_order_no))
            .message("订单编号为<font color='#333333'>$orderNo</font>，是否需要复制？")
            .negativeText("取消")
            .positiveTextColor(Color.parseColor("#07AFFF"))
            .positiveText("复制")
            .positiveListener(object : TitleMsgDialog.OnClickListener {
                override fun onClick(s: String?, dialog: TitleMsgDialog?) {
                    ClipboardUtil.setContent(this@OrderDetailActivity, orderNo)
                    ToastUtils.show("复制成功")
                }
            })
            .cancelable(false)
            .build().show()
    }

    /**
     * When the track cannot be loaded, falls back to the planned start and end with no track;
     * missing coordinates become 0.0.
     */
    override fun onOrderTrackFailed() {
        orderDetail?.let { detail ->
            val llS =
                LatLon(detail.startLat?.toDouble() ?: 0.0, detail.startLon?.toDouble() ?: 0.0)
            val llE = LatLon(detail.endLat?.toDouble() ?: 0.0, detail.endLon?.toDouble() ?: 0.0)
            showRoute(llS, llE, null)
        }
    }

    /**
     * Fills the views, then chooses the map work by status: 0 to 3 plan a route, 4 to 7 request
     * the driven track, 9 frames the endpoints, and other statuses only show the server's status
     * text.
     */
    override fun onOrderDetail(data: OrderDetail) {
        orderDetail = data
        data.providerNo?.let {
            presenter?.getImPreview(orderNo!!, it)
        }
        data.passengerName?.let {
            // The passenger name is masked unless the status is 3 to 7; status 2 shows ****, and a
            // missing status counts as -1, which is also masked.
            val psgName = if ((data.orderStatus ?: -1) in 3..7) it else "****"
            findViewById<TextView>(R.id.tv_phone_num)?.text = psgName
        }

        findViewById<TextView>(R.id.tv_start_address)?.text = data.startAddr
        findViewById<TextView>(R.id.tv_end_address)?.text = data.endAddr
        findViewById<TextView>(R.id.tv_order_amount)?.text =
            BigDecimal(data.driverTotalAmount).formatMoney()

        data.orderBelongTime?.let {
            // Shows the order time as two formatted parts, both taken from the same long value.
            findViewById<TextView>(R.id.tv_order_date_time)?.text =
                "${it.toLong().format()} ${it.toLong().formatTimeOld()}"
        }

        // The price-type badge is always shown; only its background and label switch between
        // one-time and real-time pricing.
        findViewById<TextView>(R.id.tv_marker_one_time_price)?.let {
            it.visibility = View.VISIBLE
            if (data.isOneTimePrice) {
                it.background =
                    ContextCompat.getDrawable(this, R.drawable.shape_bg_one_time_price)
                it.text = getString(R.string.str_one_time_price)
            } else {
                it.background =
                    ContextCompat.getDrawable(this, R.drawable.shape_bg_real_time_price)
                it.text = getString(R.string.str_real_time_order)
            }
        }

        // The deduction tag is changed only for statuses 5, 6 and 7; for other statuses it keeps
        // the layout's own visibility.
        if (data.orderStatus in listOf(5, 6, 7)) {
            findViewById<TagView>(R.id.tag_no_load)?.visibility =
                if (data.isDeduct) View.VISIBLE else View.GONE
        }

        when (data.orderStatus) {
            0, 1, 2, 3 -> {
                // Only statuses 1 and 2 request the cancel rule, so only they can get the cancel
                // entry on the status text.
                if (data.orderStatus == 1 || data.orderStatus == 2) {
                    presenter?.getCancelRule(orderNo ?: "")
                }
                // For these statuses the status row and amount group are hidden, while the route
                // estimate and phone icon are shown.
                findViewById<View>(R.id.divider)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_order_status)?.visibility = View.GONE
                findViewById<Group>(R.id.group_amount_detail)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_itinerary_estimation_info)?.visibility =
                    View.VISIBLE
                findViewById<ImageView>(R.id.iv_phone)?.visibility = View.VISIBLE

                val llS = LatLon(
                    data.startLat?.toDouble() ?: 0.0,
                    data.startLon?.toDouble() ?: 0.0
                )
                val llE = LatLon(
                    data.endLat?.toDouble() ?: 0.0,
                    data.endLon?.toDouble() ?: 0.0
                )

                // Route calculation needs the loaded map, so otherwise it is queued; the return
                // only skips the end block, which never applies to statuses 0 to 3.
                if (!mapLoaded) {
                    pendingActions.offer { startRouteCalculation(llS, llE) }
                    return
                } else {
                    startRouteCalculation(llS, llE)
                }
            }

            // Status 4 also reaches the end block, so besides the track request it draws a
            // start-to-end view with no track.
            4 -> {
                orderNo?.let { presenter?.getOrderTrack(it) }
                findViewById<TextView>(R.id.tv_end_address)?.text = data.tripEndAddr
                setStatusText(getString(R.string.str_order_state_receive_payment), R.color.orange)
                findViewById<Group>(R.id.group_amount_detail)?.visibility = View.GONE
            }

            6 -> {

                orderNo?.let { presenter?.getOrderTrack(it) }
                setStatusText(getString(R.string.str_order_state_complete), R.color.text_green)
                findViewById<TextView>(R.id.tv_end_address)?.text = data.tripEndAddr
                findViewById<Group>(R.id.group_amount_detail)?.visibility = View.VISIBLE
            }

            7 -> {
                orderNo?.let { presenter?.getOrderTrack(it) }
                setStatusText(
                    getString(R.string.str_order_state_platform_pay),
                    R.color.color_1f4ea0
                )
                findViewById<TextView>(R.id.tv_end_address)?.text = data.tripEndAddr
                findViewById<Group>(R.id.group_amount_detail)?.visibility = View.VISIBLE
            }

            5 -> {
                orderNo?.let { presenter?.getOrderTrack(it) }
                setStatusText(getString(R.string.str_order_state_unpaid), R.color.text_dark)
                findViewById<TextView>(R.id.tv_end_address)?.text = data.tripEndAddr
                findViewById<Group>(R.id.group_amount_detail)?.visibility = View.VISIBLE
            }

            9 -> {
                setStatusText(
                    getString(R.string.str_order_state_canceled),
                    R.color.color_withdraw_fail
                )
                findViewById<Group>(R.id.group_amount_detail)?.visibility = View.GONE
                if (!mapLoaded) {
                    // When the work is queued, the return skips the end block; once the map has
                    // loaded, status 9 runs both showOrderPoints here and showRoute in the end
                    // block.
                    pendingActions.offer { showOrderPoints() }
                    return
                } else {
                    showOrderPoints()
                }
            }

            else -> {
                // Unknown statuses show the server's status label and keep the current text color.
                setStatusText(data.orderStatusShow, null)
                findViewById<Group>(R.id.group_amount_detail)?.visibility = View.GONE
            }
        }

        // Statuses outside 0 to 3 and 5 to 7, such as 4 and 9, frame the start and end with no
        // track; missing coordinates become 0.0.
        if (data.orderStatus !in listOf(5, 6, 7, 0, 1, 2, 3)) {
            // 起点
            val llS =
                LatLon(data.startLat?.toDouble() ?: 0.0, data.startLon?.toDouble() ?: 0.0)
            // 终点
            val llE = LatLon(data.endLat?.toDouble() ?: 0.0, data.endLon?.toDouble() ?: 0.0)
            showRoute(llS, llE, null)
        }
    }

    /**
     * A null response or an empty reportNo opens a new report; an existing report number opens
     * that report's detail.
     */
    override fun onOrderReport(orderReportResponse: OrderReportResponse?) {
        if (orderReportResponse != null) {
            if (orderReportResponse.reportNo.isNullOrEmpty()) {
                gotoReportEdit()
            } else {
                gotoReportDetail(orderReportResponse.reportNo)
            }
        } else {
            gotoReportEdit()
        }
    }

    /**
     * Only an enabled rule (enable equal to 1) turns the status text into the cancel entry; other
     * responses leave any earlier rule in place.
     */
    override fun onCancelRule(cancelRuleResponse: CancelRuleResponse?) {
        if (cancelRuleResponse?.enable == 1) {
            setStatusText(getString(R.string.str_cancel_order_route), R.color.text_dark)
            cancelRule = cancelRuleResponse
        }
    }


    private fun gotoReportEdit() {
        // The order time is formatted as a date-time string; a failure is logged, and the report
        // opens without a time.
        var orderTime: String? = null
        try {
            orderTime = orderDetail?.orderBelongTime?.let {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(it.toLong()))
            }
        } catch (e: Exception) {
            LogUtil.e(e)
        }
        val orderData = ReportListItemBean(
            orderNo = orderDetail?.orderNo,
            orderTime = orderTime,
            startAddress = orderDetail?.startAddr,
            endAddress = orderDetail?.endAddr,
        )
        JumpUtil.gotoPath("/report/edit", extraData = mapOf("EXTRA_ORDER_DATA" to orderData))
    }

    private fun gotoReportDetail(reportNo: String?) {
        JumpUtil.gotoPath("/report/detail", extraData = mapOf("EXTRA_REPORT_DATA" to reportNo))
    }

    /**
     * Showing a status always reveals the divider as well; a null color leaves the text color
     * unchanged.
     */
    private fun setStatusText(content: String?, tvColor: Int?) {
        findViewById<View>(R.id.divider)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_order_status)?.run {
            visibility = View.VISIBLE
            this.text = content
            tvColor?.let { setTextColor(ContextCompat.getColor(this@OrderDetailActivity, it)) }
        }

    }

    /**
     * Pins both ends only when both bitmaps decode and the map controller exists. It returns the
     * taller bitmap's height, or 0 when nothing was added, and startRouteCalculation passes that
     * value on to calculateRoute.
     */
    private fun addRouteMarkers(llStart: LatLon, llEnd: LatLon): Int {
        val bitmapStart = resources?.let {
            BitmapFactory.decodeResource(it, R.drawable.ic_location_passenger_point)
        }
        val bitmapEnd = resources?.let {
            BitmapFactory.decodeResource(it, R.drawable.ic_location_ending_point)
        }


        if (bitmapStart != null && bitmapEnd != null && mapControl != null) {
            mapControl?.addMarkerFromBitmap(llStart, bitmapStart)
            mapControl?.addMarkerFromBitmap(llEnd, bitmapEnd)
            return Math.max(bitmapStart.height, bitmapEnd.height)
        }
        return 0
    }

    private fun showRoute(
        llStart: LatLon? = null,
        llEnd: LatLon? = null,
        points: List<LatLon>? = null
    ) {
        // The points are stored before the map check, so they are kept even when drawing is
        // deferred.
        routePoints = points

        // A call made before the map loads is queued and drawn once it has loaded.
        if (!mapLoaded) {
            pendingActions.offer { showRoute(llStart, llEnd, points) }
            return
        }
        // Draw the track when there are more than two points
        if (!points.isNullOrEmpty() && points.size > 2) {
            drawTrack(points)
        }

        // Add markers for start and end locations
        addEndpointMarkers(llStart, llEnd)

        // Move map to start location if provided
        llStart?.let { mapControl?.moveMapToLocation(it) }

        // Set map padding
        val padding = Rect(15, 15, 15, 15)

        // Without a usable track, frames whichever endpoints are non-null, so a null start and a
        // null end pass an empty list.
        mapControl?.let { control ->
            if (!points.isNullOrEmpty() && points.size >= 2) {
                // If we have track points, fit the map view to those points
                control.scaleToBestMapView(points, padding)
            } else {
                // If no track points, but we have start and end points, fit to those
                val defaultPoints = mutableListOf<LatLon>()
                llStart?.let { defaultPoints.add(it) }
                llEnd?.let { defaultPoints.add(it) }

                control.scaleToBestMapView(defaultPoints, padding)
            }
        }
    }

    // 开始路径计算
    private fun startRouteCalculation(llS: LatLon, llE: LatLon) {
        // Clears the full-screen flag, pins the endpoints, then starts routing with the marker
        // height as bottomPadding.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val bottomPadding = addRouteMarkers(llS, llE)
        calculateRoute(llS, llE, bottomPadding)
    }

    // 计算路线
    private fun calculateRoute(llS: LatLon, llE: LatLon, bottomPadding: Int) {

        mapControl?.calculateRoute(llS, llE, null, 2,
            object : CalculateRouteCallback {
                override fun onCalculateRouteSuccess(routes: List<NavRoute>) {
                    // An empty route list stops with an error toast before any sorting happens.
                    if (routes.isNullOrEmpty()) {
                        ToastUtils.show("数据异常，请稍后重试")
                        return
                    }
                    // The route whose distance (m) is closest to predictDistance (km) is preferred
                    // only when predictDistance parses as a number. Otherwise the list order from
                    // the map controller is kept. For example, routes of 5200 and 4800 with a
                    // prediction of 5.1 give the 5200 route first.
                    var sortedRoute: List<NavRoute> = routes
                    val predicted = orderDetail?.predictDistance?.toDoubleOrNull()
                    if (predicted != null) {
                        sortedRoute = routes.sortedWith { first, second ->
                            compareValues(abs(first.distance - predicted * 1000), abs(second.distance - predicted * 1000))
                        }
                    }
                    val nearestRoute = sortedRoute.firstOrNull()

                    if (nearestRoute == null) {
                        ToastUtils.show("数据异常，请稍后重试")
                        return
                    }
                    if (!nearestRoute.points.isNullOrEmpty()) {
                        val colors = mutableListOf<Int>()
                        colors.add(Color.rgb(128, 128, 128))
                        // 创建 TripInfo 对象
                        val tripInfo = TripInfo(nearestRoute.points!!, 15.0, colors)
                        // The chosen route is drawn as a grey line of width 15, the same style
                        // drawTrack uses.
                        mapControl?.addPolyline(tripInfo)

                        val distance = BigDecimal(nearestRoute.distance).formatDistance()
                        // The route time divided by 60 goes into the estimate string; both values
                        // are wrapped in black HTML font tags and the result is parsed with
                        // Html.fromHtml.
                        val time = nearestRoute.time / 60

                        val itineraryEtInfo = getString(
                            R.string.placeholder_itinerary_estimation_info,
                            StringUtil.wrapHtmlFont(distance.toString(), "black"),
                            StringUtil.wrapHtmlFont(time.toString(), "black")
                        )
                        findViewById<TextView>(R.id.tv_itinerary_estimation_info)?.text =
                            Html.fromHtml(itineraryEtInfo)

                        // Refits the camera to the route after a 500 ms delay posted on the
                        // rebound layout.
                        findViewById<ReBoundFrameLayout>(R.id.mReboundLayout)?.postDelayed({
                            val padding = Rect(15, 15, 15, 15)

                            mapControl?.scaleToBestMapView(nearestRoute.points!!, padding)
                        }, 500)
                    } else {
                        ToastUtils.show("数据异常，请稍后重试")
                    }
                }

                override fun onCalculateRouteFail(code: String) {
                    dismissLoading()
                    // The post-increment compares the old count, so values 0 to 5 retry after 200
                    // ms. That gives up to six retries after the first failure; the seventh
                    // failure shows an error and finishes the screen.
                    if (routeRetryCount++ <= 5) {
                        GlobalTool.getMainHandler().postDelayed({
                            calculateRoute(llS, llE, bottomPadding)
                        }, 200)
                    } else {
                        ToastUtils.showWithType("路线信息获取异常,请稍后重试", ToastUtils.TYPE_ERROR)
                        finish()
                    }
                }

            })

    }

    /**
     * Draws the given points as a grey line of width 15; a null list draws nothing.
     */
    private fun drawTrack(trackPoints: List<LatLon>?) {
        trackPoints?.let {
            val colors = mutableListOf<Int>()
            colors.add(Color.rgb(128, 128, 128))

            // 创建 TripInfo 对象
            val tripInfo = TripInfo(trackPoints, 15.0, colors)
            mapControl?.addPolyline(tripInfo)
        }
    }


    /**
     * On every layout pass, sets the rebound content height to the layout's measured height minus
     * the divider's y. For example, a height of 1200 with the divider at y 400 gives 800.
     */
    private fun setupReboundLayout() {
        findViewById<ReBoundFrameLayout>(R.id.mReboundLayout).let { rebound ->
            rebound.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    findViewById<ReBoundFrameLayout>(R.id.mReboundLayout)?.apply {
                        // 获取当前布局的高度
                        val parentHeight = measuredHeight
                        val divider = this@OrderDetailActivity.findViewById<View>(R.id.divider)
                        val gap = parentHeight - divider.y

                        // 设置内容高度
                        setContentHeight(gap)
                    }
                }
            })
        }
    }

    /**
     * Closes the cancel confirm dialog, if it is showing, when any order-cancelled event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderCancelledReceived(event: OrderCancelledEvent) {
        if (cancelDialog?.isShowing == true) {
            cancelDialog?.dismiss()
        }
    }

    // 呼叫客服
    private fun callCustomerService() {
        // Logs a stat event, then opens the call page for the support number from the cached
        // common config.
        UmengUtil.stat(R.string.umeng_click_service_trip)
        val servicePhone = CommonCacheModel.getInstance().getCommonConfig().supportPhone
        AppHelper.callPage(this, servicePhone)
    }
}
