/*
 * Ties a map navigation controller to an order screen's lifecycle. It builds the controller, plans
 * a light-navigation route between two points, picks one route, and can hand off to full in-app
 * navigation or to an external navigation app. Route requests made before the map has loaded and
 * the controller is initialised are parked in a keyed task map. They are replayed from the
 * map-loaded callback. A 15-second timeout reports a null route unless a successful calculation
 * cancels it. Navigation callbacks set flags (arrived, navigating, remaining distance and time)
 * that later calls read, and a per-second wait timer redraws a waiting marker.
 */
package com.dorrenor.ordermodule.presenter.operate

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.torsavio.library.map.base.BaseNavControl
import com.torsavio.library.map.entity.LatLon
import com.torsavio.library.map.entity.NavRoute
import com.torsavio.library.map.entity.RoadInfo
import com.torsavio.library.map.listeners.CalculateRouteCallback
import com.torsavio.library.map.listeners.NavigationListener
import com.torsavio.library.map.listeners.OnMapLoadedCallback
import com.torsavio.module.basecommon.config.Coordinate
import com.torsavio.module.basecommon.config.NavSettingConfig
import com.torsavio.module.basecommon.config.NavType
import com.torsavio.module.basecommon.config.NavigationConfig
import com.torsavio.module.basecommon.event.RouteLineEvent
import com.torsavio.module.basecommon.extens.ifBothNotNull
import com.torsavio.module.basecommon.extens.ifBothNotNullOrElse
import com.torsavio.module.basecommon.extens.ifNotNull
import com.torsavio.module.basecommon.lifecycle.DefaultLifeCycleComponent
import com.torsavio.module.basecommon.lifecycle.LifecycleListener
import com.torsavio.module.basecommon.response.order.OrderDetail
import com.dorrenor.ordermodule.R
import com.dorrenor.ordermodule.contract.BusinessLogical
import com.dorrenor.widget.toast.ToastUtils
import com.tencent.navix.api.layer.NavigatorViewStub
import com.bralevex.library.AppState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import com.bralevex.library.EventReporter
import com.bralevex.library.NavLauncher
import com.bralevex.library.PermissionDialogHelper
import com.bralevex.library.baselibrary.utils.GlobalTool
import com.bralevex.library.http.util.VenusTimeManager
import com.bralevex.library.log.LogUtil
import com.bralevex.library.tencent.TtNavController
import com.bralevex.library.tts.SpeechManager
import com.bralevex.library.tts.config.Scene
import com.bralevex.library.util.base.ConvertHelper
import com.bralevex.library.util.device.IntentUtil
import com.bralevex.library.util.storage.SPUtil
import org.greenrobot.eventbus.EventBus
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Forwards the owner's lifecycle events to navControl. It is also the NavigationListener
 * registered in initNavigation, so navigation events come back into the overrides below.
 */
class OrderMapControl(
    private val mCtx: FragmentActivity,
    private val navigatorViewStub: NavigatorViewStub
) : DefaultLifeCycleComponent(), NavigationListener,BusinessLogical {
    /**
     * Runnable posted with a delay by startLightNavigation; when it runs it reports a null route
     * to the listener unless cancel was called first.
     */
    class TimeoutTask(listener: LifecycleListener?) : Runnable {

        /**
         * A soft reference does not keep the listener strongly reachable; once the reference is
         * cleared, run does nothing.
         */
        private val listenerRef = SoftReference(listener)

        private var cancelled = false

        override fun run() {
            if (!cancelled) {
                listenerRef.get()?.onRouteCalculated(null)
            }
        }

        /**
         * Only sets the flag; taking the task out of the handler queue is done separately by
         * cancelTimeoutTask.
         */
        fun cancel() {
            cancelled = true
        }
    }

    //导航控制器
    private var navControl: BaseNavControl? = null
    //图标标识
    private var markerId: String? = null
    //定位附近
    private var arrived = false
    //业务逻辑
    private var businessLogical:BusinessLogical.BusinessCallback?=null
    //销毁
    private var destroyed = false

    private var stopped = false

    /**
     * Timeout of the latest route request; startLightNavigation removes the previous one from the
     * main handler before replacing it.
     */
    private var timeoutTask: TimeoutTask? = null
    private var listener: LifecycleListener? = null

    /**
     * Set only when a route calculation starts with both points present; startNavigation reads
     * endPoint and autoZoom reads both.
     */
    private var startPoint: LatLon? = null
    private var endPoint: LatLon? = null
    /**
     * Result of navControl.initNavigation; while false, startLightNavigation queues itself instead
     * of calculating.
     */
    private var navInitialized = false
    /**
     * Points of the route chosen by the last successful calculation; autoZoom prefers them over
     * the start and end pair.
     */
    private var routePoints: List<LatLon>? = null

    /**
     * Deferred calls keyed by name; putIfAbsent keeps only the first call per key, and
     * runPendingTask removes an entry before invoking it, so it runs at most once.
     */
    private val pendingTasks = ConcurrentHashMap<String, (() -> Any)>()

    /**
     * Starts at -1 and only ever changes to 1 or 2 in onZoomStatusChanged.
     */
    private var zoomStatus = -1

    //等待器
    private var waitTimerDisposable: Disposable? = null
    /**
     * Inflated on the first timer tick and reused for every later marker.
     */
    private var waitingView: View?=null
    //是否正在导航
    private var navigating:Boolean = false
    //是否自动缩放
    private var autoZoomEnabled = true
    //导航预计距离
    private var predictDistance:String?=null
    //服务订单号
    private var orderNo:String?=null
    //订单状态
    private var status:Int?=null
    //记录剩余距离
    private var remainingDistance:Int=0
    //记录剩余时间
    private var remainingTime:Int=0

    /**
     * Kept in the companion object, so the flag is shared by every instance; only the map-loaded
     * callback writes it.
     */
    companion object{
        //地图是否已加载完成
        private var mapLoaded = false
    }
    /**
     * Removes the current timeout from the main handler queue without setting its cancelled flag;
     * a task that has already started running is not affected.
     */
    private fun cancelTimeoutTask() {
        timeoutTask?.run {
            GlobalTool.mainHandler.removeCallbacks(this@run)
        }
    }

    /**
     * clear disposes every subscription in disposables but leaves the container reusable, so a
     * later startWaitTimer can add a new timer.
     */
    private fun stopWaitTimer(){
        LogUtil.d("等待乘客停止计时")
        disposables.clear()
        // Dropped, so a later startWaitTimer starts a new timer.
        waitTimerDisposable = null
    }


    /**
     * 初始化地图导航
     */
    fun initNavigation() {
        // Both location and reroute listeners forward to the lifecycle listener only while not
        // destroyed.
        val control = TtNavController(mCtx, navigatorViewStub)
        control.setOnNavLocationInfoUpdateListener {
            if(!destroyed){
                listener?.onNavLocationInfoUpdate(it)
            }

        }

        control.setOnRerouteDidSucceedListener {
            if(!destroyed){
                listener?.onReroute(it)
            }

        }


        navControl = control
        navControl?.registerMapLoadedCallback(object : OnMapLoadedCallback {
            override fun onMapLoaded() {
                if(destroyed){
                    return
                }
                // The shared flag is set before the pending task runs, so the replayed
                // startLightNavigation passes its readiness check.
                mapLoaded = true
                moveToCurrentLocation()

                runPendingTask("start_light_navigation")
            }
        })
        navControl?.initMapView()
        // navControl was just assigned, so the result of initNavigation is used; the true fallback
        // applies only if it were null.
        navInitialized = navControl?.initNavigation(null) ?: true

        // Registering this class routes onNavStart, onArriveDestination and the other overrides
        // back here.
        navControl?.setNavigationListener(this)
    }

    /**
     * Does nothing when no last location is cached.
     */
    private fun moveToCurrentLocation() {
        AppState.getInstance().lastLocation?.run {
            val latLon = LatLon(latitude, longitude)
            navControl?.moveMapToLocation(latLon, true)
        }
    }


    /**
     * An empty key, or a key with no queued task, leaves the map unchanged and runs nothing.
     */
    private fun runPendingTask(key: String) {
        if (TextUtils.isEmpty(key)) {
            return
        }
        LogUtil.d("OrderMapControl", "OrderMapControl#pending task queue：${pendingTasks.size}")
        val task = pendingTasks.remove(key)
        LogUtil.d("OrderMapControl", "OrderMapControl#schedule task->：$task")
        task?.invoke()
    }



    private val markerIds = mutableListOf<String?>()
    private val disposables = CompositeDisposable()



    /**
     * Shows the time waited since driverArriveTime in a marker at currentLatLon, refreshed every
     * second; with a null position no timer starts.
     */
    @SuppressLint("SetTextI18n")
    fun startWaitTimer(currentLatLon: LatLon?,driverArriveTime:String,feeRule: OrderDetail.WaitFeeRule?) {
        if(currentLatLon == null){
            return
        }
        // Only one timer runs at a time. While it runs, later calls just add the existing
        // disposable to disposables again.
        if(null == waitTimerDisposable){
            waitTimerDisposable = io.reactivex.Observable.interval(0,1, TimeUnit.SECONDS)
                .subscribe(object : Consumer<Long> {
                    // Interval ticks arrive off the main thread, so text and marker updates are
                    // posted to the main handler.
                    override fun accept(t: Long) {
                        if(destroyed){
                            stopWaitTimer()
                            return
                        }
                        if(null == waitingView){
                            waitingView = View.inflate(mCtx, R.layout.layout_arrived_start_point, null)
                        }
                        val timeCountTv =  waitingView?.findViewById<TextView>(R.id.tv_waiting_time)

                        val serverTimeStamp = VenusTimeManager.INSTANCE.getServerTime()
                        val waitArriveStartTime = ConvertHelper.str2Long(driverArriveTime, serverTimeStamp)
                        // The server-time difference is treated as milliseconds: 125000 ms gives
                        // waitingTime 125, shown as minute 2 and seconds 5.
                        val waitingTime:Long = (VenusTimeManager.INSTANCE.getServerTime() - waitArriveStartTime)/1000
                        var minute = waitingTime/60L
                        val seconds: Long
                        //超过99分钟后停止计时并固定显示
                        if(minute > 99){
                            // Past 99 minutes, e.g. waitingTime 6000 giving minute 100, the timer
                            // is disposed and the text stays at 99:59.
                            stopWaitTimer()
                            seconds = 59L
                            minute = 99L
                        }else{
                            seconds = waitingTime%60L
                        }
                        GlobalTool.mainHandler.post {
                            //等待费补充文案
                            var additionalWaitContent = ""
                            feeRule?.run {
                                if (freeWaitTime != null) {
                                    // The fee line is added only when the rule has a free wait
                                    // time; whether that time is exceeded chooses between the
                                    // computed fee and the free-time text.
                                    additionalWaitContent = if (hasExceededFreeWaitTime(waitingTime)){
                                        "\n等待费 ${computeWaitFee(waitingTime)}"
                                    }else{
                                        "\n等待费 免费等${getFreeWaitTimeText()}"
                                    }

                                }
                            }
                            timeCountTv?.run {
                                text = String.format(
                                    mCtx.getString(R.string.str_waiting_time_format),
                                    minute,
                                    seconds
                                )+additionalWaitContent
                            }
                            waitingView?.run {
                                // The new marker is added before old ones are removed, and
                                // clearMarkers runs before the new id is stored, so only the
                                // newest marker stays on the map.
                                val newMarkerId = navControl?.addMarkerFromView(currentLatLon, this, null)
                                clearMarkers(false)
                                markerIds.add(newMarkerId)
                                navControl?.setMarkerAnchor(newMarkerId ?: "", 0.0f, 100f)
                            } ?: run {
                                clearMarkers(false)
                            }
                        }
                        // Once waiting time reaches the remaining route time (remainingTime 3
                        // means 180 s), the business callback decides whether auto zoom stays on;
                        // with no callback it stays true. Once false, this check is skipped on
                        // later ticks.
                        if(waitingTime >= (remainingTime*60L) && autoZoomEnabled) {
                            GlobalTool.mainHandler.post {
                                //根据规则能否自动缩放
                                autoZoomEnabled = businessLogical?.checkDistanceTime(remainingDistance,remainingTime)?:true


                            }
                        }


                    }
                })
        }
        waitTimerDisposable?.run {
            disposables.add(this)
        }
    }

    /**
     * With check true, a second pass after 1500 ms removes markers added meanwhile, such as one
     * from a tick already posted before the timer stopped.
     */
    private fun clearMarkers(check: Boolean) {
        markerIds.forEach {
            navControl?.removeMarker(it ?: "")
        }
        markerIds.clear()
        if (check) {
            GlobalTool.mainHandler.postDelayed({
                if (markerIds.isNotEmpty()) {
                    clearMarkers(false)
                }

            }, 1500)
        }

    }

    /**
     * Only types 1 and 2 are forwarded; any other value is ignored.
     */
    fun switchMainRoad(type: Int) {
        when (type) {
            1 -> {
                navControl?.switchMainRoad(1)
            }
            2 -> {
                navControl?.switchMainRoad(2)
            }
        }
    }


    /**
     * The timer is stopped before clearing so no new tick adds a marker; the delayed second pass
     * catches ticks already queued.
     */
    fun resetState(){
        stopWaitTimer()
        clearMarkers(true)
    }
    /**
     * 坐标回到路线中心
     */
    fun autoZoom(rect: Rect? = null) {
        // Returns early until the shared map-loaded flag is set.
        if(destroyed){
            return
        }
        if(!mapLoaded){
            LogUtil.e("OrderMapControl#autoZoom 地图未加载完成")
            return
        }
        var routeCenterRect = rect
        routeCenterRect = routeCenterRect ?: Rect(0, 0, 0, 0)
        // Fits the view to the chosen route's points when present, otherwise to the start and end
        // points if both are set.
        routePoints.ifNotNull({
            navControl?.scaleToBestNavView(it)
        },{
            startPoint.ifBothNotNull(endPoint){start,end ->
                navControl?.scaleToBestNavView(listOf(start,end))
            }
        })

    }


    /** Shows the distance and time left again: the route hint follows the distance event. */
    fun showRemaining() {
        EventBus.getDefault().post(RouteLineEvent(remainingDistance, remainingTime))
    }

    fun onHasFocusChanged(hasFocus: Boolean){

    }

    /**
     * 规划起终点路线，已到达时只回到当前位置
     */
    fun refreshRoute(startNode: LatLon, endNode: LatLon) {
        // While full navigation runs, requests are ignored; after arrival, the route is only
        // hidden and the map recentred.
        if (isNavigating()) {
            return
        }
        if (arrived) {
            navControl?.showRoute(false)
            moveToCurrentLocation()
            return
        }
        startNode.ifBothNotNull(endNode) { s, e ->
            startLightNavigation(s, e)
        }
    }

    /**
     * Cancels any earlier timeout, then either queues itself until map and controller are ready or
     * starts a calculation guarded by a new 15-second timeout; with either point null it reports
     * failure.
     */
    fun startLightNavigation( startLatLon: LatLon?, endLatLon: LatLon?) {
        cancelTimeoutTask()
        if(!navInitialized || !mapLoaded){
            // putIfAbsent keeps the first queued call, so points passed by later calls before
            // loading are not kept.
            pendingTasks.putIfAbsent("start_light_navigation") {
                startLightNavigation(startLatLon,endLatLon)
            }
            return
        }
        timeoutTask = TimeoutTask(listener)
        navControl?.showRoute(false)
        GlobalTool.mainHandler.postDelayed(timeoutTask!!, 15000)
        startLatLon.ifBothNotNullOrElse(endLatLon,{start,end ->
            this.startPoint = start
            this.endPoint = end
            LogUtil.e("OrderMapControl#startLightNavigation 开始算路")
            navControl?.exitLightNavigation()
            // The fourth argument is -1 when status is above 2 and 1 otherwise, with null counted
            // as 1: status 3 passes -1, status 2 passes 1.
            navControl?.calculateRoute(
                start, end, null, when{
                    (status?:1) > 2 -> {
                        -1
                    }
                    else  -> {
                        1
                    }
                },
                object : CalculateRouteCallback {
                    override fun onCalculateRouteFail(errorMsg: String) {
                        LogUtil.e("OrderMapControl#startLightNavigation 算路失败")
                        EventReporter.getInstance().report(
                            content = "订单编号：$orderNo\n 错误信息：$errorMsg ",
                            tag = "navigator"
                        )
                        listener?.onRouteFailed()

                    }

                    override fun onCalculateRouteSuccess(list: List<NavRoute>) {
                        if (list == null || list.isEmpty()) {
                            listener?.onRouteFailed()
                            return
                        }
                        var minDiffDistance: Long = Long.MAX_VALUE
                        var minDiffRouteId: String? = null
                        var minRouteIdx = 0
                        val forecastDistance = predictDistance?.toDoubleOrNull()
                        // Routes are ranked only when predictDistance (km) parses as a number.
                        // Otherwise the first route and index 0 are used. Both the loop and the
                        // stable sort pick the first route whose distance (m) is closest to the
                        // prediction, so minRouteIdx and bestRoute refer to the same route.
                        if (forecastDistance != null) {
                            // With predictDistance "5.2" the target is 5200 m; routes of 5000,
                            // 5300 and 5100 m differ by 200, 100 and 100, and the strict
                            // comparison keeps index 1.
                            list.forEachIndexed { index, navRoute ->
                                val diffDistance = abs(navRoute.distance - (forecastDistance * 1000).toLong())
                                if (diffDistance < minDiffDistance) {
                                    minDiffDistance = diffDistance
                                    minRouteIdx = index
                                    minDiffRouteId = navRoute.routeId
                                }
                            }
                        }

                        var rankedRoutes = if (forecastDistance != null) {

                            list.sortedBy {
                                abs(it.distance - (forecastDistance * 1000).toLong())
                            }
                        } else {

                            list
                        }
                        val bestRoute = rankedRoutes.firstOrNull()
                        if (bestRoute == null) {
                            listener?.onRouteFailed()
                            return
                        }
                        // For status 3 only, the chosen and all route distances are reported in
                        // kilometres with two decimals, together with minRouteIdx.
                        if (status == 3) {
                            val routeDistance = bestRoute.distance.toDouble() / 1000
                            var flatDistance = list.joinToString(", ") { navigationRoute ->
                                val distanceInKilometers = navigationRoute.distance.toDouble() / 1000
                                String.format("%.2f", distanceInKilometers) + "km"
                            }
                            EventReporter.getInstance().report(
                                content = "订单编号：$orderNo\n 预估距离：$predictDistance" +
                                        "km, 选择线路距离：${ String.format("%.2f", routeDistance) }km,, 所有线路距离：[${flatDistance}] \n 线路规划数：${list.size}, 选择线路索引：${minRouteIdx}",
                                tag = "navigator"
                            )
                        }

                        LogUtil.e("OrderMapControl#startLightNavigation 算路成功")
                        // Time is divided by 60 before posting, e.g. 900 becomes 15; the event is
                        // posted even after destroy, because that check comes later.
                        EventBus.getDefault().post(
                            RouteLineEvent(bestRoute.distance.toInt(), bestRoute.time/60)
                        )
                        if(destroyed){
                            return
                        }
                        // Setting the flag and removing the handler callback together keep the
                        // timeout from reporting null after this success.
                        timeoutTask?.cancel()
                        cancelTimeoutTask()
                        routePoints = bestRoute.points
                        arrived = false
                        // minRouteIdx indexes the unsorted list, while the listener receives
                        // rankedRoutes, whose first element is that same route.
                        navControl?.startLightNavigation(minRouteIdx, minDiffRouteId)
                        listener?.onRouteCalculated(rankedRoutes)
                    }

                })
        },{
            // Reached when either point is null.
            LogUtil.e("OrderMapControl#startLightNavigation 算路失败")
            listener?.onRouteFailed()
        })


    }

    /**
     * After arrival, only full navigation is exited and light navigation is not restarted.
     */
    fun switchToLightNavigation() {
        navControl?.exitFullNavigation()
        if (!arrived) {
            navControl?.startLightNavigation()
        }

    }


    /**
     * Refused with a toast after arrival, in which case block is not called; otherwise the marker
     * named by markerId is hidden and block receives true.
     */
    private fun startFullNavigation(block: (Boolean) -> Unit) {
        if (arrived) {
            ToastUtils.show("您已到达指定地点附近，请联系乘客！")
            return
        }
        navControl?.startFullNavigation()
        navControl?.setMarkerVisible(markerId ?: "", false)
        block(true)
    }

    fun setLocatorArrowVisible(visible: Boolean) {
        // Only a TtNavController receives this call; any other controller type is left unchanged.
        if (navControl is TtNavController) {
            (navControl as TtNavController).setLocatorArrowVisible(visible)
        }
    }

    fun setTrafficEnabled(enable: Boolean) {
        navControl?.setTrafficEnabled(enable)
    }

    fun setListener(listener: LifecycleListener) {
        this.listener = listener

    }

    fun setBusinessLogical(businessLogical: BusinessLogical.BusinessCallback) {
        this.businessLogical = businessLogical
    }

    /**
     * Read by the calculateRoute argument, the status-3 report and the arrival speech filter.
     */
    fun setStatus(status: Int) {
        this.status = status
    }

    fun setOrderNo(orderNo: String?) {
        this.orderNo = orderNo
    }

    /**
     * Kilometres as text; when it does not parse as a number, routes keep their given order.
     */
    fun setPredictDistance(predictDistance: String?) {
        this.predictDistance = predictDistance
    }

    fun setCustomNavImages(startIcon: Int, endIcon: Int) {
        navControl?.setCustomNavImage(mCtx, endIcon,1,0.8f)
        navControl?.setCustomNavImage(mCtx, startIcon,0,0.8f)
    }

    /**
     * 获取当前位置
     */
    override fun getCacheLatLon(): LatLon? {
        // Returns the cached last location, or null when none is recorded.
        AppState.getInstance().lastLocation?.apply {
            return LatLon(latitude, longitude)
        }

        return null
    }

    /**
     * Only types 1 and 2 are forwarded; any other value is ignored.
     */
    public fun switchBridge(bridgeType:Int){
        when(bridgeType){
            1 ->{
                navControl?.switchBridge(1)
            }
            2 ->{
                navControl?.switchBridge(2)
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        navControl?.onCreate()


    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // destroyed is set first so callbacks arriving during teardown return early; navControl is
        // nulled only after its own onDestroy.
        destroyed = true
        navControl?.exitFullNavigation()
        navControl?.onDestroy()
        if (!routePoints.isNullOrEmpty()) {
            routePoints?.toMutableList()?.clear()
        }
        // Queued route starts are dropped so none runs after destroy.
        pendingTasks.clear()
        navControl = null
        stopWaitTimer()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        navControl?.onStart()


    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if(destroyed){
            return;
        }
        navControl?.onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        navControl?.onPause()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        navControl?.onStop()
        stopped = true

    }

    /**
     * 是否正在导航
     */
    fun isNavigating(): Boolean{
        return navigating
    }

    /**
     * While set, refreshRoute ignores requests until onNavClose clears it.
     */
    override fun onNavStart() {
        navigating = true
    }

    /**
     * 到达目的地
     */
    override fun onArriveDestination() {
       // arrived is set before switchToLightNavigation so that call only exits full navigation; it
       // stays set until a route calculation succeeds.
       arrived = true
        switchToLightNavigation()
        onNavClose()

    }

    /**
     * 退出导航
     */
    override fun onNavClose() {
        navigating = false
        listener?.onNavFinished()
        navControl?.setMarkerVisible(markerId ?: "", true)
    }

    /**
     * 开始导航
     */
    fun startNavigation(ctx: Context, onSuccess: (Boolean)->Unit){
        // Needs a cached location; without one a toast is shown and onSuccess is never called.
        val lastLocation = AppState.getInstance().lastLocation
        //没有当前位置
        if(null == lastLocation){
            ToastUtils.show(ctx.getString(R.string.str_err_current_location))
            return
        }
        val navSettingConfig = SPUtil.getObject("nav_setting_config",NavSettingConfig::class.java)
        //如果未设置默认内部导航
        var navType = navSettingConfig?.navType ?: NavType.INSIDE
        when(navType){
            NavType.INSIDE -> {
                if(null != endPoint){
                    startFullNavigation(onSuccess)
                }

            }
            else ->{
                // The shared NavigationConfig is filled with the current location, endPoint and
                // mode Coordinate.GCJ02 before an external app is launched.
                NavigationConfig.apply {
                    startLat = lastLocation.latitude
                    startLon = lastLocation.longitude
                    startPoiName = lastLocation.aoiName
                    endLat = endPoint?.lat
                    endLon = endPoint?.lon
                    endPoiName = ""
                    mode = Coordinate.GCJ02
                }
                // An external app is launched only if its package is installed; speech first gets
                // a navigation-scene barrier, and onSuccess receives false because in-app
                // navigation does not start.
                if(navType == NavType.BAIDU && IntentUtil.hasPackageInstalled(ctx, "com.baidu.BaiduMap")){
                    LogUtil.d("OrderMapControl","--->拉起百度导航")
                    SpeechManager.setBarrierForScene(Scene.Navigation)
                    NavLauncher.launchBaidu(ctx, NavigationConfig,{
                        ToastUtils.show("拉起百度导航失败")
                    })
                    onSuccess(false)
                }else if(navType == NavType.GAODE && IntentUtil.hasPackageInstalled(ctx, "com.autonavi.minimap")){
                    LogUtil.d("OrderMapControl","--->拉起高德导航")
                    SpeechManager.setBarrierForScene(Scene.Navigation)
                    NavLauncher.launchGaode(ctx, NavigationConfig,{
                        ToastUtils.show("拉起高德导航失败")
                    })
                    onSuccess(false)
                }else{
                    // ctx must be an Activity here; after the dialog, built-in full navigation
                    // starts instead.
                    PermissionDialogHelper.showSingleDialog(ctx as Activity,ctx.getString(R.string.str_nav_application_uninstalled),ctx.getString(R.string.str_i_known)){
                        //调用内置导航
                        startFullNavigation(onSuccess)
                    }

                }

            }

        }

    }


    /**
     * These stored values feed the wait timer's auto-zoom check and showRemaining.
     */
    override fun onRemainingDistanceUpdated(remainDistance: Int, remainTime: Int) {
        remainingDistance = remainDistance
        remainingTime = remainTime
    }

    override fun onTtsCallback(text: String) {
        // Speech is dropped after destroy, for the navigation-closed text, and for the arrival
        // text while status is 4 or less (null counts as 1).
        if(destroyed){
            LogUtil.d("OrderMapControl","外置导航或者订单已经完成，不进行语音播报")
            return
        }

        LogUtil.d("OrderMapControl",text)
        text?.run {
            val naviClosed = mCtx.getString(R.string.str_nav_closed)
            if(contains(naviClosed)){
                return
            }
            val arriveText = mCtx.getString(R.string.str_arrive_destination)
            if(contains(arriveText)){
                if((status?:1) <= 4){
                    return
                }
            }

            SpeechManager.speak(this, Scene.Navigation, 30)
        }


    }

    /**
     * 剩余距离和时间
     */
    override fun onLeftDistanceAndTime(dis: Int, time: Int) {
        //发送距离
        EventBus.getDefault().post(
            RouteLineEvent(dis, time)
        )
    }

    override fun onZoomStatusChanged(type: Int) {
        // Only 1 and 2 change zoomStatus; other values keep the previous one, starting at -1, and
        // the listener gets true only for 1.
        when(type){
            1 -> zoomStatus = 1
            2 -> zoomStatus = 2
            else ->{}
        }
        listener?.onZoomChanged(zoomStatus==1)
    }

    public override fun onParallelRoad(roadType: RoadInfo) {

    }

}
