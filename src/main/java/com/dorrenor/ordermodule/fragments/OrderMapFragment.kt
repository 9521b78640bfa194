/*
 * Runs the map screen for an order in progress. Order details pushed into showOrderDetail are
 * stored, and a route is planned from buildRoutePoints when the status changes or the destination
 * is modified. The map controller answers through onRouteCalculated, onRouteFailed and onReroute.
 * A successful result sets routePlanned, which startNavigation requires, and the route is uploaded
 * through OrderOperationActivity according to lastOrderStatus. Delayed tasks for refreshing,
 * auto-starting navigation and centering the camera share mainHandler. EventBus subscribers handle
 * relay orders, route lines and passenger phone updates.
 */
package com.dorrenor.ordermodule.fragments

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.torsavio.library.map.entity.LatLon
import com.torsavio.library.map.entity.NavRoute
import com.torsavio.module.basecommon.config.NavSettingConfig
import com.torsavio.module.basecommon.entity.UpdatePassengerPhoneEntity
import com.torsavio.module.basecommon.event.RelayOrderEvent
import com.torsavio.module.basecommon.event.LinkedOrderCancelledEvent
import com.torsavio.module.basecommon.event.RoutePlanEvent
import com.torsavio.module.basecommon.event.RouteLineEvent
import com.torsavio.module.basecommon.extens.dpToPx
import com.torsavio.module.basecommon.lifecycle.RefreshListener
import com.torsavio.module.basecommon.response.order.OrderDetail
import com.torsavio.module.basecommon.response.order.OrderImPreview
import com.torsavio.module.basecommon.tcp.NettyMsgFactory
import com.torsavio.module.basecommon.tcp.StatusCallback
import com.torsavio.module.basecommon.tcp.TcpUtil
import com.dorrenor.ordermodule.OrderOperationActivity
import com.dorrenor.ordermodule.R
import com.dorrenor.ordermodule.contract.BusinessLogical
import com.dorrenor.ordermodule.lifecycle.EventBusComponent
import com.dorrenor.ordermodule.presenter.operate.OrderDetailHelper
import com.dorrenor.ordermodule.presenter.operate.OrderMapControl
import com.dorrenor.ordermodule.presenter.operate.RelayOrderViewControl
import com.dorrenor.ordermodule.presenter.operate.ViewStateControl
import com.dorrenor.widget.toast.ToastUtils
import com.tencent.navix.api.layer.NavigatorViewStub
import com.tencent.navix.api.model.NavLocationInfo
import com.bralevex.library.AppState
import com.bralevex.library.LocationConverter
import com.bralevex.library.LogReporter
import com.bralevex.library.NetworkMonitor
import com.bralevex.library.PermissionDialogHelper
import com.bralevex.library.RoutePoints
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.utils.GlobalTool
import com.bralevex.library.baselibrary.utils.JumpUtil
import com.bralevex.library.log.LogUtil
import com.bralevex.library.util.storage.SPUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Listens to both ViewStateControl (clicks, toggles, zoom) and OrderMapControl (route results,
 * location, remaining distance). Acting as BusinessLogical, it forwards distance checks to the
 * callback set through setCallback.
 */
class OrderMapFragment : BaseMapFragment(), ViewStateControl.Listener, RefreshListener, BusinessLogical,
    BusinessLogical.BusinessCallback {

    companion object {
        private const val TAG = "OrderMapFragment"

        fun newInstance(): OrderMapFragment {
            return OrderMapFragment()
        }

        /**
         * Kept in the companion, so one callback is shared by every instance of this fragment and
         * lasts beyond any one of them; registering again replaces it.
         */
        private var statusCallback: StatusCallback? = null

        /** Where the status callback registers: it hears each order status an order map comes to show. */
        val instance get() = this

        fun registerStatusCallback(callback: StatusCallback) {
            statusCallback = callback
        }
    }

    private val mainHandler = GlobalTool.getMainHandler()

    private lateinit var viewStateControl: ViewStateControl
    private lateinit var mapStateControl: OrderMapControl
    private lateinit var detailHelper: OrderDetailHelper
    private var orderDetail: OrderDetail? = null
    /**
     * Bit mask of statuses for which an auto-navigation check was scheduled: status 1 sets bit 1,
     * and status 3 sets value 3. If status 1 comes first, navFlags becomes 1; then at status 3, 1
     * and 3 gives 1, which is not 3, so it becomes 3 and a check is scheduled. If status 3 comes
     * first, a later status 1 gives 3 and 1 = 1, so nothing is scheduled.
     */
    private var navFlags = 0
    /**
     * Stays -1 until the first showOrderDetail, so the first detail always counts as a status
     * change and gets the bottom map padding.
     */
    private var lastOrderStatus = -1

    /**
     * Set when the driver taps start navigation; a pending auto-open check then does nothing.
     */
    private var startNavClicked = false
    /**
     * Makes the delivery route upload happen once, unless the destination is modified.
     */
    private var routeLineReported = false
    /**
     * Becomes true only after a non-empty route result. planRoute resets it, so startNavigation
     * waits for the latest plan.
     */
    private var routePlanned = false
    
    private lateinit var msgImg: ImageView
    private lateinit var countTv: TextView
    
    private var relayOrderViewControl: RelayOrderViewControl? = null

    /**
     * Read once in onCreateView from the saved navigation settings.
     */
    private var autoOpenNavigation = false
    
    /**
     * Points at the same object as mapStateControl, so remaining-distance updates reach the map
     * controller.
     */
    private lateinit var businessLogical: BusinessLogical

    private var businessCallback: BusinessLogical.BusinessCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.order_map_operation_fragment, container, false)
        val navigatorView = view.findViewById<NavigatorViewStub>(R.id.navigator_view_stub)
        // Falls back to the application context when the fragment has no activity.
        detailHelper = OrderDetailHelper(activity ?: BaseApplication.getAppContext())
        viewStateControl = ViewStateControl(activity ?: BaseApplication.getAppContext(), view)
        relayOrderViewControl = RelayOrderViewControl.getInstance()
        relayOrderViewControl?.setHintView(view.findViewById(R.id.relay_order_hint))
        viewStateControl.setListener(this)
        mapStateControl = OrderMapControl(requireActivity(), navigatorView)
        mapStateControl.initNavigation()
        mapStateControl.setListener(this)
        // Set only after mapStateControl is built, because onRemainingDistanceUpdated relies on
        // it.
        businessLogical = mapStateControl
        lifecycle.addObserver(mapStateControl)
        // Lets this fragment receive the @Subscribe events below while its lifecycle allows.
        lifecycle.addObserver(EventBusComponent(this))

        val navSettingConfig = SPUtil.getObject("nav_setting_config", NavSettingConfig::class.java)
        // A missing config or a null flag turns auto-open off.
        autoOpenNavigation = if (navSettingConfig?.isAutoOpenNavigation != null) {
            navSettingConfig.isAutoOpenNavigation!!
        } else {
            false
        }
        
        msgImg = view.findViewById(R.id.iv_message)
        countTv = view.findViewById(R.id.msg_count_tv)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every pending task on this handler, so delayed refreshes, centering and auto-start
        // checks don't run after destroy.
        mainHandler.removeCallbacksAndMessages(null)
        // Clears the activity that onResume handed to the relay control.
        relayOrderViewControl?.setActivity(null)
    }

    override fun onNavLocationInfoUpdate(navLocationInfo: NavLocationInfo?) {
        val mainRouteLocation = navLocationInfo?.mainRouteLocation
        // Works only on the location snapped to the main route; other updates are ignored.
        if (mainRouteLocation?.adsorbLocation != null) {
            val curLocation = mainRouteLocation.adsorbLocation!!
            val venusLocation = LocationConverter.toVenusLocation(curLocation)
            val lastLocation = AppState.instance.lastLocation
            if (lastLocation != null
                && curLocation.timestamp * 1000L - lastLocation.locationTime >= 2 * 1000) {
                val orderEntity = AppState.instance.currentOrder
                if (orderEntity != null) {
                    TcpUtil.instance.sendMsgLogged(
                        NettyMsgFactory.buildOnService(requireContext(), orderEntity,
                            AppState.instance.getUser(), venusLocation)
                    )
                }
            }
        }
    }

    private fun showLoadError() {
        // Gives up quietly when the fragment is detached.
        val message = context?.getString(R.string.str_order_info_error_and_finish) ?: return
        PermissionDialogHelper
            .showDialog(requireActivity(), message,
                requireContext().getString(R.string.btn_retry),
                requireContext().getString(R.string.btn_exit), { orderDetail?.run {
                    // Retry replans from the last stored detail; it does nothing when none was
                    // stored.
                    planRoute(this)
                } },
                {
                    JumpUtil.gotoMainActivity()
                })
    }

    /**
     * With no route result yet, it starts planning, shows a toast and returns, so the driver must
     * tap again or rely on the auto-open check.
     */
    private fun startNavigation() {
        if (!routePlanned) {
            planRoute(orderDetail)
            LogUtil.e(TAG, "算路结果未返回")
            ToastUtils.show(getString(R.string.str_route_plan_un_success))
            return
        }
        activity?.run {
            with(mapStateControl) {
                setLocatorArrowVisible(true)
                // Switches the view to the navigating layout only when the controller reports a
                // proper route.
                startNavigation(requireActivity()) { routeProperly ->
                    if (routeProperly) {
                       viewStateControl.showNavigating()
                    }
                }
            }

        }
    }

    /**
     * Statuses 0, 1 and 2 aim at the order's start point, and other statuses aim at its end point.
     * Statuses 1 and 3 start from the driver's last location, and other statuses start from the
     * order's start. For status 1 that gives driver-to-pickup, and for status 3 driver-to-end. Any
     * missing coordinate or location gives null.
     */
    private fun buildRoutePoints(orderDetail: OrderDetail?): RoutePoints? {
        val orderStatus = orderDetail?.orderStatus ?: return null
        val endLat = if (orderStatus == 0 || orderStatus == 1 || orderStatus == 2) {
            orderDetail.startLat
        } else {
            orderDetail.endLat
        }
        val endLon = if (orderStatus == 0 || orderStatus == 1 || orderStatus == 2) {
            orderDetail.startLon
        } else {
            orderDetail.endLon
        }
        val start = if (orderStatus == 1 || orderStatus == 3) {
            val location = AppState.instance.lastLocation ?: return null
            LatLon(location.latitude, location.longitude)
        } else {
            LatLon(orderDetail.startLat?.toDouble() ?: return null, orderDetail.startLon?.toDouble() ?: return null)
        }
        // Returns null if the order lacks the needed coordinates.
        val end = LatLon(endLat?.toDouble() ?: return null, endLon?.toDouble() ?: return null)
        return RoutePoints(start, end)
    }

    private fun getMapPadding(): Rect? {
        // Statuses below 3, including -1 before any detail, get 120dp of bottom padding; other
        // statuses pass null to autoZoom.
        return if (lastOrderStatus < 3) {
            Rect(0, 0, 0, dpToPx(120f))
        } else null
    }

    private fun planRoute(orderDetail: OrderDetail?) {
        if (orderDetail == null) {
            showLoadError()
        } else {
            // A detail whose points can't be built shows the same error dialog as a null detail.
            val routePoints = buildRoutePoints(orderDetail)?: return showLoadError()
            if (routePoints.start.isIllegal() ||
                routePoints.end.isIllegal()) {
                showLoadError()
            } else {
                val logInfo = StringBuilder().apply {
                    append("线路规划--->\n")
                    append("订单信息:")
                    // Puts the whole order as JSON into the reported log, before the coordinates.
                    append(Gson().toJson(orderDetail)).append("\n")
                    append("坐标信息--->\n")
                    append("起点:")
                    append(routePoints.start.lat).append(",").append(routePoints.start.lon)
                    append("\n")
                    append("终点:")
                    append(routePoints.end.lat).append(",").append(routePoints.end.lon)
                }
                LogReporter.getInstance().report(content = logInfo.toString(), type = "navigator")
                Log.e(TAG, logInfo.toString())
                // Cleared before the new plan starts, so startNavigation refuses until
                // onRouteCalculated succeeds again.
                routePlanned = false
                mapStateControl.startLightNavigation(routePoints.start, routePoints.end)
            }
        }
    }

    private fun postRefresh() {
        // After one second, it shows remaining distance only if the order still yields route
        // points.
        mainHandler.postDelayed({
            if (buildRoutePoints(orderDetail) != null) {
                mapStateControl.showRemaining()
            }
        }, 1000)
    }
    
    private fun updateNavFlags(orderStatus: Int) {
        when (orderStatus) {
            1 -> {
                // Schedules the check only the first time bit 1 is set.
                if (navFlags and 1 != 1) {
                    navFlags = navFlags or 1
                    scheduleStatusCheck(1)
                }
            }
            3 -> {
                if (navFlags and 3 != 3) {
                    navFlags = navFlags or 3
                    scheduleStatusCheck(3)
                }
            }
        }
    }

    private fun isStatusChanged(orderStatus: Int): Boolean {
        return lastOrderStatus != orderStatus
    }

    private fun scheduleStatusCheck(expectedStatus: Int) {
        // Needs the auto-open setting and an attached fragment with a view.
        if (!autoOpenNavigation) return
        if (activity == null || view == null) return
        
        // 延迟检查
        mainHandler.postDelayed({
            val currentStatus = orderDetail?.orderStatus?: -1
            // Three seconds later, it starts navigation only if the order is still at the status
            // that scheduled the check and the driver has not tapped start.
            if (expectedStatus == currentStatus && !startNavClicked) {
                activity?.runOnUiThread {
                    startNavigation()
                }
            }
        }, 3000)
    }

    private fun updateArrival(orderStatus: Int?) {
        // Any status other than 2, including null, resets the map controller's state.
        if (orderStatus == null || orderStatus != 2) {
            mapStateControl.resetState()
            return
        }
        orderDetail?.run {
            // At status 2, the wait timer starts at the pickup point, using the arrival time and
            // fare rule. It is skipped if a coordinate or the arrival time is null.
            if (startLat != null && startLon != null && driverArriveTime != null) {
                val startLatLon = LatLon(startLat!!.toDouble(), startLon!!.toDouble())
                mapStateControl.startWaitTimer(startLatLon, driverArriveTime!!, waitFareRule)
                mapStateControl.setLocatorArrowVisible(false)
            }
        }
    }
    
    private fun centerOnCurrentLocation() {
        mapStateControl.autoZoom(getMapPadding())
    }

    override fun onRouteCalculated(routeList: List<NavRoute>?) {
        Log.d(TAG, "onRoutePlanSuccess<算路结果成功>: $routeList")
        LogReporter.getInstance().report(content =
            "算路成功订单编号：${orderDetail?.orderNo}\n线路数量：${routeList?.size}", type = "navigator")
        // An empty or null list is handled as a failed plan, so routePlanned stays false.
        if (routeList.isNullOrEmpty()) {
            onRouteFailed()
            return
        }
        routePlanned = true
        
        // Centers the camera 100 ms later, using padding chosen by lastOrderStatus.
        mainHandler.postDelayed({
            centerOnCurrentLocation()
        }, 100)

        val navRoute = routeList[0]
        val activity = activity
        if (activity is OrderOperationActivity) {
            // The pickup route is uploaded on every successful plan while the status is 1.
            if (lastOrderStatus == 1) {
                LogReporter.getInstance().report(content =
                    "上报接驾的线路：${orderDetail?.orderNo}\n线路点位数：${navRoute.points?.size}",
                    type = "navigator")
                activity.uploadPickupRoute(navRoute.points)
            }
            // 送驾线路只上报一次，修改目的地时重新上报
            if ((routeLineReported || lastOrderStatus != 3) && orderDetail?.isModifyDestination != true) {
                return
            }
            if (orderDetail?.isModifyDestination == true) {
                LogReporter.getInstance().report(content =
                    "上报修改目的地的线路：${orderDetail?.orderNo}\n" +
                            "线路点位数：${navRoute.points?.size}",
                    type = "navigator")
                activity.uploadModifiedDestRoute(navRoute.points)
            } else {
                LogReporter.getInstance().report(content =
                    "上报送驾的线路：${orderDetail?.orderNo}\n" +
                            "线路点位数：${navRoute.points?.size}",
                    type = "navigator")
                // The delivery upload sends the whole route list, while the other uploads send the
                // first route's points.
                activity.uploadDeliverRoutes(routeList)
            }
            routeLineReported = true
        } else {
            Log.e(TAG, "Activity is not an instance of OrderOperationActivity or is null.")
        }
    }

    override fun onRouteFailed() {
        Log.d(TAG, "onRoutePlanFailed<算路结果失败>")
        LogReporter.getInstance().report(content =
            "算路失败订单编号：${orderDetail?.orderNo}", type = "navigator")
        // Leaves routePlanned false, so the start button replans on the next tap.
        ToastUtils.show("线路规划失败，请点击导航重试~")
    }

    fun setCallback(businessCallback: BusinessLogical.BusinessCallback) {
        // Used by checkDistanceTime and onRemainingDistanceUpdated; until it is set, checks return
        // false.
        this.businessCallback = businessCallback
    }

    fun showLightNavigation() {
        mapStateControl.switchToLightNavigation()
        viewStateControl.refresh()
    }

    @Subscribe
    fun onRoutePlanEvent(event: RoutePlanEvent) {
        // Refreshes the route to the current points, or does nothing when the order can't yield
        // them.
        val routePoints = this.buildRoutePoints(orderDetail)?: return
        mapStateControl.refreshRoute(routePoints.start, routePoints.end)
    }

    override fun onResume() {
        super.onResume()
        // Hands the relay control the current activity on each resume; onDestroy clears it.
        relayOrderViewControl?.setActivity(activity)
    }

    override fun onRefresh() {
        postRefresh()
        viewStateControl.refresh()
    }

    fun showImPreview(imPreview: OrderImPreview) {
        msgImg.visibility = if (imPreview.isShow == true) View.VISIBLE else View.GONE
        // The count badge is hidden for zero, and counts above 99 show as "99+".
        countTv.visibility = if (imPreview.unReadCount > 0) View.VISIBLE else View.GONE
        countTv.text = if ((imPreview.unReadCount) > 99) "99+" else imPreview.unReadCount.toString()
        // The listener is replaced on each call and reads orderDetail when clicked.
        msgImg.setOnClickListener {
            detailHelper.navigateToConversation(activity, orderDetail)
        }
    }

    fun onWindowFocusChanged(hasFocus: Boolean) {
        mapStateControl.onHasFocusChanged(hasFocus)
    }

    /**
     * Synchronized on this fragment, so concurrent pushes apply one at a time. With no network,
     * the detail is dropped unchanged.
     */
    @Synchronized
    override fun showOrderDetail(orderDetail: OrderDetail) {
        if (!NetworkMonitor.isAvailable) {
            return
        }
        // A null status closes the host activity, or opens the main screen when detached.
        if (orderDetail.orderStatus == null) {
            // 订单不存在关闭页面
            activity?.run {
                finish()
            }?: JumpUtil.gotoMainActivity()
            return
        }
        this.orderDetail = orderDetail
        val orderStatus = orderDetail.orderStatus ?: 1
        // Compared before lastOrderStatus is written at the end, so each call compares with the
        // previous push.
        val isStatusChanged = isStatusChanged(orderStatus)
        if (isStatusChanged) statusCallback?.onStatusChanged(orderStatus)
        viewStateControl.bindOrder(orderDetail)
        mapStateControl.setStatus(orderStatus)
        mapStateControl.setOrderNo(orderDetail.orderNo)
        mapStateControl.setPredictDistance(orderDetail.predictDistance)
        // Repeated pushes with the same status don't replan, unless the destination was modified.
        if (isStatusChanged || orderDetail.isModifyDestination) {
            planRoute(orderDetail)
        }
        updateArrival(orderStatus)
        // The pair's first and second icons go to the map controller in that order.
        with(detailHelper.getLocationIcons(orderStatus)) {
            mapStateControl.setCustomNavImages(first, second)
        }
        updateNavFlags(orderStatus)
        lastOrderStatus = orderStatus
    }

    override fun onToggle(buttonView: View, toggle: Int) {
        when (buttonView.id) {
            R.id.toggle_road_type -> {
                mapStateControl.switchMainRoad(toggle)
            }
            R.id.toggle_bridge -> {
                mapStateControl.switchBridge(toggle)
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_call, R.id.iv_call_fll_nav -> {
                detailHelper.callPassenger(requireActivity(), orderDetail)
            }
            R.id.tv_menu -> {
                detailHelper.navigateToDetail(requireActivity(), orderDetail)
            }
            R.id.gps_point -> {
                centerOnCurrentLocation()
            }
            R.id.toggle_traffic -> {
                // A view that is not a CheckBox turns traffic off.
                val isChecked = (view as? CheckBox)?.isChecked ?: false
                mapStateControl.setTrafficEnabled(isChecked)
            }
            R.id.rl_start_nav -> {
                // Marks the tap before starting, which cancels any pending auto-open.
                startNavClicked = true
                startNavigation()
            }
        }
    }

    override fun onZoomChanged(isOverall: Boolean) {
        viewStateControl.setOverview(isOverall)
    }

    override fun checkDistanceTime(distance: Int, time: Int): Boolean {
        return businessCallback?.checkDistanceTime(distance, time)?: false
    }

    override fun onRemainingDistanceUpdated(distance: Int, time: Int) {
        // Re-applies the callback on each update before forwarding to the map controller.
        businessCallback?.let {
            mapStateControl.setBusinessLogical(it)
        }
        businessLogical.onRemainingDistanceUpdated(distance, time)
    }

    override fun onReroute(routeList: List<NavRoute>?) {
        Log.d(TAG, "onRoutePlanSuccess<偏航算路结果成功>: $routeList")
        LogReporter.getInstance().report(content =
            "偏航算路成功订单编号：${orderDetail?.orderNo}\n线路数量：${routeList?.size}", type = "navigator")
        // An empty reroute is only logged; routePlanned and earlier uploads stay as they were.
        if (routeList.isNullOrEmpty()) {
            LogReporter.getInstance().report(content =
                "偏航算路失败订单编号：${orderDetail?.orderNo}", type = "navigator")
            return
        }
        val navRoute = routeList[0]
        val activity = activity
        if (activity is OrderOperationActivity) {
            // Uploads the first route's points with its distance and time.
            activity.uploadRerouteRoute(navRoute.points, navRoute.distance, navRoute.time)
        } else {
            Log.e(TAG, "Activity is not an instance of OrderOperationActivity or is null.")
        }
    }

    /**
     * Both overloads share one name, and EventBus picks one by the event's parameter type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRelayOrder(event: RelayOrderEvent) {
        relayOrderViewControl?.showRelayOrder(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRelayOrder(message: LinkedOrderCancelledEvent) {
        relayOrderViewControl?.handleRelayEvent(message, lxApi)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveRouteLine(routeLine: RouteLineEvent) {
        // Ignored until an order detail has arrived; the order's end longitude is passed before
        // its latitude.
        orderDetail?.let {
            viewStateControl.showRouteHint(detailHelper.formatRouteHint(it, routeLine))

            AppState.instance.showRoute(
                routeLine.start, routeLine.end, it.endLon, it.endLat
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPassengerPhoneChanged(messageEntity: UpdatePassengerPhoneEntity) {
        // Applies only when the event's order matches both this screen's order and the app's
        // current order.
        if (messageEntity.orderNo == orderDetail?.orderNo &&
            messageEntity.orderNo == AppState.instance.currentOrder?.orderNo) {
            LogUtil.e("更新乘客手机号: ", messageEntity.passengerVirtualMobile)
            orderDetail?.passengerMobile = messageEntity.passengerVirtualMobile
            val passengerName = messageEntity.passengerName
            // Keeps the last four characters of a name that has at least four: "ABCDEFG" becomes
            // "DEFG". Shorter or empty names leave the stored name unchanged.
            passengerName.takeIf { !TextUtils.isEmpty(it) && it.length >= 4 }?.apply {
                orderDetail?.passengerName = substring(length - 4)
            }
        }
    }
}
