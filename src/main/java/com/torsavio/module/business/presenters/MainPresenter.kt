/*
 * Runs the driver's main screen on behalf of one MainActivity: it starts the startup requests,
 * binds the MainViewModel's LiveData to dialogs and toasts, and subscribes to EventBus events that
 * drive the start-work flow. Starting work always goes through checkFaceVerify, which either
 * toasts a penalty, opens FaceVerifyAct, or calls startDriving at once; a passing
 * FaceVerifyResultEvent also ends in startDriving. refreshMainState asks the server for the work
 * status or the current order, and those callbacks call notifyLock to wake the thread that
 * checkAppUpdate parks on the shared lock. release undoes the bindings and registrations made by
 * initWithActivity and initServices, so the two should be paired for each activity instance.
 */
package com.torsavio.module.business.presenters

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.config.ConfigHelper
import com.torsavio.module.basecommon.config.NavSettingConfig
import com.torsavio.module.basecommon.config.NavType
import com.torsavio.module.basecommon.entity.MessageEntity
import com.torsavio.module.basecommon.event.FaceVerifyResultEvent
import com.torsavio.module.basecommon.event.GetuiClientIdEvent
import com.torsavio.module.basecommon.event.HomePageDataEvent
import com.torsavio.module.basecommon.event.MainAction
import com.torsavio.module.basecommon.event.MixedSchedulingEvent
import com.torsavio.module.basecommon.event.OrderCancelNotifyEvent
import com.torsavio.module.basecommon.event.OrderCancelledEvent
import com.torsavio.module.basecommon.event.OrderCancelledProcessingEvent
import com.torsavio.module.basecommon.event.SystemMessageEvent
import com.torsavio.module.basecommon.event.TcpConnectedEvent
import com.torsavio.module.basecommon.event.TiredEvent
import com.torsavio.module.basecommon.event.UnreadMessageUpdateEvent
import com.torsavio.module.basecommon.extens.digital2Chinese
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.basecommon.extens.nullToEmpty
import com.torsavio.module.basecommon.request.UpdateDriverClientRequest
import com.torsavio.module.basecommon.response.driver.DriverProtocolResponse
import com.torsavio.module.basecommon.response.driver.QueryToolsResponse
import com.torsavio.module.basecommon.response.order.OrderEntity
import com.torsavio.module.basecommon.service.GlobalEventSubscriber
import com.torsavio.module.basecommon.service.IOrderService
import com.torsavio.module.basecommon.tcp.TcpUtil
import com.torsavio.module.business.R
import com.torsavio.module.business.model.entity.ResultEntity
import com.torsavio.module.business.service.CheckOrderStatusIntentService
import com.torsavio.module.business.service.ForegroundService
import com.torsavio.module.business.toptip.AppLifecycleMonitor
import com.torsavio.module.business.toptip.TopTipManager
import com.torsavio.module.business.ui.activity.FaceVerifyAct
import com.torsavio.module.business.ui.activity.MainActivity
import com.torsavio.module.business.ui.window.FloatWindowManager
import com.dorrenor.widget.toast.ToastUtils
import com.bralevex.library.BackgroundTaskStarter
import com.bralevex.library.BackgroundTipManager
import com.bralevex.library.DriverManager
import com.bralevex.library.FaceVerifyViewModel
import com.bralevex.library.LocationUploadManager
import com.bralevex.library.MainViewModel
import com.bralevex.library.NetworkMonitor
import com.bralevex.library.OrderConverter
import com.bralevex.library.PermissionHelper
import com.bralevex.library.ServiceManager
import com.bralevex.library.TrackRecorder
import com.bralevex.library.appupdate.AppUpdate
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.config.EnvConfigManager
import com.bralevex.library.baselibrary.entity.UserEntity
import com.bralevex.library.baselibrary.event.NoticeDriveEvent
import com.bralevex.library.baselibrary.http.LxHttpUtil
import com.bralevex.library.baselibrary.utils.GlobalTool
import com.bralevex.library.baselibrary.utils.JumpUtil
import com.bralevex.library.baselibrary.utils.UmengUtil
import com.bralevex.library.log.LogUtil
import com.bralevex.library.recoder.AudioRecorderManager
import com.bralevex.library.tts.SpeechManager
import com.bralevex.library.tts.config.Scene
import com.bralevex.library.util.app.ActivityLifecycleManager
import com.bralevex.library.util.concurrent.GlobalExecutor
import com.bralevex.library.util.storage.SPUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds the MainActivity passed in, and uses it as the UI target and as the lifecycle owner for
 * requests, coroutines and LiveData observers; getActivity() returns this same instance.
 */
class MainPresenter(activity: MainActivity, api: LxApi) {

    // region 属性声明

    private val api = api
    private var activity: MainActivity = activity

    /**
     * Monitor shared by the background thread in checkAppUpdate, which waits on it, and
     * notifyLock, which wakes one waiter.
     */
    private val lock = Object()
    /**
     * Restore-in-service dialog; kept so that showOrderInService does not stack a second copy
     * while one is showing, and so that orderCancelled can close it.
     */
    private var orderDialog: AlertDialog? = null
    /**
     * Mixed-scheduling tips dialog created by IOrderService; dismissDialog closes it when the app
     * moves to the background.
     */
    private var serviceDialog: Dialog? = null
    /**
     * Set from the foreground/background event in onReceiveFront.
     */
    private var inBackground: Boolean = false

    private var viewModel: MainViewModel? = null
    /**
     * Set by a TiredEvent; the next work-started or work-stopped emission in bindViewModel calls
     * queryTired, which clears it again.
     */
    private var tired: Boolean = false
    /**
     * Set by uploadAllAudio, so updateStsAndUpload starts the audio upload at most once per
     * presenter; after that it only refreshes STS.
     */
    private var audioUploaded = false
    /**
     * Cleared only when checkAppUpdate takes the non-forced checkUpdate path, which also needs
     * AppUpdate's cached info to be null.
     */
    private var firstLaunch = true

    // endregion

    companion object {
        /**
         * Log tag, also used as the executor name in initWithActivity.
         */
        private const val TAG = "MainPresenter"
    }

    // region Getter/Setter

    fun getApi(): LxApi = api

    fun getActivity(): MainActivity = activity

    // endregion

    // region 公开方法

    /**
     * 初始化主页面
     *
     * @param activity MainActivity
     * @param viewModel MainViewModel
     */
    fun initWithActivity(activity: MainActivity, viewModel: MainViewModel) {
        // The ViewModel is bound first because setActivity on the next line and every LiveData
        // observer reach it through this.viewModel.
        bindViewModel(viewModel)
        this.viewModel?.setActivity(activity)

        queryTools(activity)
        loadAds()
        // Waits 3 s in the activity's lifecycleScope before it reads the last location, so a city
        // code has time to arrive.
        queryNavigationEnableState()
        queryHealthReportRule()
        ConfigHelper.loadConfig(api)

        // Binds the TCP connection to the activity; release() unbinds it with the context it
        // receives.
        TcpUtil.instance.bind(activity)

        LocationUploadManager.uploadLocation(api, activity)

        // 在后台线程中初始化服务
        GlobalTool.getExecutor(TAG).submit(Runnable {
            // The foreground service, the network monitor and the EventBus registration run on an
            // executor thread, so no @Subscribe method below gets events until this task has
            // registered the presenter.
            initServices(activity)
        })

        //刷新状态
        DriverManager.instance().refreshState()
        // The same starter is called again in startDriving and in the restore-dialog button.
        BackgroundTaskStarter.start(BaseApplication.appContext)
    }

    /**
     * 请求消息列表
     */
    fun queryMessageList(activity: MainActivity) {
        // Only success updates the activity; error and failure leave the shown message list as it
        // is.
        LxHttpUtil.exec(
            api.getMessageList(1, 1),
            activity,
            success = { data ->
                activity.showMessageList(data)
            },
            error = {
            },
            failure = {
            }
        )
    }

    /**
     * 显示流动共享单
     *
     * @param act Activity
     */
    fun showFlowShareDialog(act: Activity) {
        // IOrderService is looked up through ServiceManager each time the dialog is needed.
        val orderService = ServiceManager
            .getInstance()
            .getService(IOrderService::class.java)

        // The callback gets the user's choice. checkFaceVerify(false) runs in both cases, so a
        // refusal still goes on to the start-work check, while agreement first shows the view
        // model's order dialog.
        serviceDialog = orderService
            .createMixedScheduleTipsDialog(
                act
            ) { agreed ->
                if (agreed) {
                    viewModel?.showOrderDialog(act) {
                        LogUtil.e("用户同意了混合调度协议，可以出车了~")
                        val schedulingEntity = DriverManager.instance().schedulingEntity()
                        schedulingEntity?.let {
                            // Resets alertState to 0 and sets a local flag to false. The flag's
                            // key ends with the current uid, so drivers on one device keep
                            // separate flags, and the changed entity is saved back through
                            // DriverManager.
                            it.alertState = 0
                            SPUtil.putBoolean(
                                "mixed_scheduling_local" + DriverManager.instance().currentUser().uid,
                                false
                            )
                            DriverManager.instance().saveSchedulingEntity(it)
                        }
                    }
                }
                checkFaceVerify(false)
            }
        serviceDialog?.show()
    }

    /**
     * 刷新首页
     */
    fun refreshHomeActivity(activity: MainActivity, useTts: Boolean = true) {
        viewModel?.refreshHome(activity, useTts)
    }

    /**
     * 收回弹窗
     */
    fun dismissDialog() {
        // Only the mixed-scheduling dialog is closed here; orderDialog is left as it is.
        if (serviceDialog != null && serviceDialog!!.isShowing) {
            serviceDialog?.dismiss()
        }
    }

    /**
     * 交由 viewModel 更新状态
     */
    fun setLocation(locationType: Int?, dialogShowing: Boolean) {
        viewModel?.updateOrderStatus(locationType, dialogShowing)
    }

    /**
     * 开始听单
     *
     * @param useTts useTts
     */
    fun startDriving(useTts: Boolean) {
        // Background tasks and track recording are started before proceedStart. proceedStart gets
        // the presenter's own activity, not one passed by the caller.
        BackgroundTaskStarter.start(BaseApplication.appContext)
        TrackRecorder.instance().start()
        viewModel?.proceedStart(activity, true, true, useTts)
    }

    /**
     * 刷新整体状态
     */
    fun refreshMainState() {
        //查询工作状态，如果工作状态未知的时候，需要调用接口查询
        if (UserEntity.WorkStatus.UNKNOWN_PASSIVE == DriverManager.instance().workStatus()) {
            //查询工作状态
            queryDriverWorkStatus(activity)
        } else {
            //查询当前订单
            queryCurrentOrders(activity)
        }

        // The message list is refreshed whichever branch ran above; the request result and
        // refreshMessageList both update the activity.
        queryMessageList(activity)
        activity.refreshMessageList()
        // 关闭除MainActivity以外的所有页面
        ActivityLifecycleManager.clearStackExcept(listOf(MainActivity::class.java))
    }

    /**
     * 请求定位权限，授权后检查人脸认证并出车
     */
    fun requestLocationAndStartWork(activity: MainActivity) {
        // checkFaceVerify runs inside the permission callback and passes true for TTS, while every
        // event-driven path in this class passes false.
        PermissionHelper.requestLocationPermission(activity, true) {
            checkFaceVerify(true)
        }
    }

    /**
     * 检查app更新
     */
    fun checkAppUpdate() {
        // 等待锁释放后再检查更新
        Thread {
            // The update check runs only after notifyLock() wakes this thread, which the
            // work-status and current-order callbacks do once the driver's state is known. A
            // notify sent before this thread reaches wait() is not kept, so this method must be
            // called before those requests finish. release() wakes it too, and then nothing is
            // checked.
            synchronized(lock) {
                lock.wait()
                // The wait ends on a worker thread, so the UI work is posted to the main thread
                // and skipped if the activity was destroyed in the meantime.
                activity.runOnUiThread {
                    if (activity.isDestroyed) return@runOnUiThread
                    val appUpdate = AppUpdate.instance()
                    // Example: on the first wake-up with no cached update info, checkUpdate runs
                    // and firstLaunch becomes false. If info was already fetched, or on a later
                    // call, only checkForceUpdate runs.
                    if (firstLaunch && appUpdate.appUpdateInfo == null) {
                        // 只在之前没有拉取到更新数据的时候，才显示更新提醒
                        appUpdate.checkUpdate(
                            activity,
                            false
                        )
                        firstLaunch = false
                        return@runOnUiThread
                    }
                    appUpdate.checkForceUpdate(
                        activity,
                        false,
                        false
                    )
                }
            }
        }.start()
    }

    /**
     * 释放资源（包含绑定关系）
     */
    fun release(context: Context) {
        notifyLock()
        TcpUtil.instance.unbind(context)
        NetworkMonitor.unregister()
        SpeechManager.stop()
        TrackRecorder.instance().release()
        TopTipManager.instance().dismiss()
        ForegroundService.stop(context)
        // Local driver state is cleared before the presenter leaves EventBus.
        // GlobalEventSubscriber is unregistered only if registered, matching the check made when
        // initServices registers it.
        DriverManager.instance().clearAll()
        EventBus.getDefault().unregister(this)
        if (EventBus.getDefault().isRegistered(GlobalEventSubscriber)) {
            EventBus.getDefault().unregister(GlobalEventSubscriber)
        }
        FloatWindowManager.hide(context)
        // These are static calls, so they reset the work-started flag, the executors and the
        // location upload for every user of those objects, not only this presenter.
        MainViewModel.setWorkStarted(false)
        GlobalExecutor.destroy()
        LocationUploadManager.stop()
    }

    /**
     * Loads the tool entries. A null or empty result becomes an empty mutable list before the
     * entry from buildEtcTool is merged in, and without that entry the server list is shown
     * unchanged.
     */
    private fun queryTools(activity: MainActivity) {
        LxHttpUtil.exec(
            api.queryTools(),
            activity,
            success = { data ->
                val dataList = if (data.isNullOrEmpty()) {
                    mutableListOf<QueryToolsResponse>()
                } else {
                    data
                }
                //构造一条自定义跳转数据
                val newTool = buildEtcTool()
                newTool?.let { tool ->
                    val modifiableList = dataList.toMutableList()
                    // With more than three tools, the last entry is replaced so the count stays
                    // the same; with three or fewer, the entry is appended. Example: 5 tools stay
                    // 5 with the fifth replaced, while 2 tools become 3.
                    if (modifiableList.size > 3) {
                        modifiableList[modifiableList.size - 1] = tool
                    } else {
                        modifiableList.add(tool)
                    }
                    activity.refreshTools(modifiableList)
                } ?: activity.refreshTools(dataList)
            },
            error = {
            },
            failure = {
            })
    }

    /**
     * Returns a fixed tool entry only when the app's package name equals one hard-coded value; any
     * other package gets null.
     */
    private fun buildEtcTool(): QueryToolsResponse? {
        if ("com.example.trip.driver" == BaseApplication.appContext.packageName) {
            val tool = QueryToolsResponse()
            tool.title = "0元领ETC"
            tool.icon = "https://static.example/assets/20211118/1637222068817_icon.png"
            tool.skipId = "https://h5.partner.example/esa-h5/#/description?channelKey=CHANNEL_KEY_PLACEHOLDER&type=online&lx_exb=1"
            tool.appCode = 100
            return tool
        } else {
            return null
        }
    }

    /**
     * Requests ads twice: argument 3 at once for showAds, then argument 2 later for
     * showAdsDelayed. Null data in either response shows nothing.
     */
    private fun loadAds() {
        LxHttpUtil
            .exec(
                api.getAds(3),
                activity,
                success = { data ->
                    if (data != null) {
                        // The stat event is logged only when the first response carries data.
                        UmengUtil.stat(R.string.umeng_get_banner)
                        // 刷新广告
                        getActivity()
                            .showAds(data)
                    }
                },
                error = {
                },
                failure = {
                }
            )

        // Runs in the activity's lifecycleScope, so the delayed request is dropped if the activity
        // is destroyed during the wait.
        activity.lifecycleScope.launch {
            // 延迟1.5秒再获取一次广告
            delay(1500)
            LxHttpUtil.exec(api.getAds(2),
                getActivity(),
                success = { data ->
                    data?.let {
                        getActivity().showAdsDelayed(it)
                    }
                }, error = {
                }, failure = {
                })
        }
    }

    /**
     * The flag is set before the upload starts, so later updateStsAndUpload calls only refresh STS
     * even if this upload does not complete.
     */
    private fun uploadAllAudio(uploadIdList: List<String>) {
        audioUploaded = true
        AudioRecorderManager
            .getInstance()
            .uploadAllAudio(uploadIdList)
    }

    /**
     * Public so that HomePageDataEvent and callers can refresh today's figures; null data leaves
     * the current summary shown.
     */
    fun queryTodaySummary() {
        LxHttpUtil
            .exec(api.getTodaySummary(),
                activity,
                success = { data ->
                    if (data != null) {
                        // 刷新今日数据
                        getActivity()
                            .showSummary(data)
                    }
                },
                error = {
                },
                failure = {
                })
    }

    /**
     * A null response or a null enable value is stored as false, while error and failure leave
     * DriverManager's current value as it is.
     */
    private fun queryHealthReportRule() {
        LxHttpUtil
            .exec(api.queryHealthReportRule(),
                activity,
                success = { data ->
                    val isPass: Boolean = data?.enable ?: false
                    DriverManager.instance().setHealthReportEnable(isPass)
                },
                error = {
                },
                failure = {
                })
    }

    /**
     * Used when the local work status is unknown. Every path ends by hiding the loader, and every
     * failing path marks the query failed in DriverManager.
     */
    private fun queryDriverWorkStatus(activity: MainActivity) {
        LxHttpUtil
            .exec(
                api.queryDriverWorkStatus(),
                activity,
                success = {
                    val dataList = listOf(it?.orderNo.nullToEmpty())
                    updateStsAndUpload(dataList)

                    if (it != null) {
                        // Every status except 2 wakes the update-check thread here; the status-2
                        // branch below makes no notifyLock call.
                        if (it.status != 2) {
                            notifyLock()
                        }
                        if (it.status == 1) {
                            //出车中
                            DriverManager.instance().startWorkLocal()
                        } else if (it.status == 0) {
                            //收车中
                            DriverManager.instance().stopWorkLocal()
                        } else if (it.status == 2) {
                            // Order statuses 1 to 4 count as in service, so the order is
                            // converted, stored and the restore dialog shown. Any other status is
                            // treated as cancelled and posts an OrderCancelledEvent, with 9 as the
                            // status when the order status is null; nothing is posted when orderNo
                            // is null.
                            if (isServiceStatus(it.orderStatus)) {
                                val orderEntity = OrderConverter.toOrderEntity(it)
                                DriverManager.instance().setCurrentOrder(orderEntity)
                                //弹出服务中对话框
                                showOrderInService(activity, orderEntity)
                            } else {
                                //订单已取消
                                val cancelled = it.orderNo?.let { orderNo ->
                                    OrderCancelledEvent(orderNo, null, it.orderStatus ?: 9)
                                }
                                if (cancelled != null) EventBus.getDefault()
                                    .post(cancelled)
                            }
                        }
                    } else {
                        // A null body wakes the thread and reports a failed query, but it skips
                        // the extra updateSts call that error and failure make.
                        notifyLock()
                        DriverManager.instance()
                            .onQueryFailed()
                    }
                    activity.hideLoading()
                },
                error = {
                    notifyLock()
                    ConfigHelper.updateSts()
                    DriverManager.instance().onQueryFailed()
                    activity.hideLoading()
                },
                failure = {
                    notifyLock()
                    ConfigHelper.updateSts()
                    DriverManager.instance().onQueryFailed()
                    activity.hideLoading()
                })
    }

    /**
     * Applies a known work status locally. ON_SERVICE stores the order only when one is given, and
     * any other status leaves state unchanged.
     */
    private fun restoreWorkStatusWith(workStatus: UserEntity.WorkStatus, currentOrder: OrderEntity?) {
        when (workStatus) {
            UserEntity.WorkStatus.ONLINE -> {
                //出车中
                DriverManager.instance().startWorkLocal()
            }
            UserEntity.WorkStatus.OFFLINE -> {
                //收车中
                DriverManager.instance().stopWorkLocal()
            }
            UserEntity.WorkStatus.ON_SERVICE -> {
                //服务中需要更新订单信息
                currentOrder?.let {
                    DriverManager.instance().setCurrentOrder(it)
                }
            }
            else -> {}
        }
    }

    /**
     * Used when the work status is already known. A non-empty orderNo is passed on for the audio
     * upload and opens the restore dialog; a null or empty one passes an empty id list and
     * re-applies the cached status through restoreWorkStatus.
     */
    private fun queryCurrentOrders(activity: MainActivity) {
        LxHttpUtil
            .exec(
                api.currentOrders(),
                activity,
                success = {
                    val orderNo = it?.orderNo ?: ""
                    updateStsAndUpload(if (orderNo.isEmpty()) emptyList() else listOf(orderNo))
                    if (it != null && orderNo.isNotEmpty()) {
                        DriverManager.instance().setCurrentOrder(it)
                        showOrderInService(activity, it)
                    } else {
                        // 无订单数据
                        restoreWorkStatus()
                    }
                },
                error = {
                    restoreAfterUpdate()
                },
                failure = {
                    restoreAfterUpdate()
                })
    }

    /**
     * The flag is cleared before the request, so each TiredEvent leads to one query on the next
     * work-state emission.
     */
    private fun queryTired() {
        tired = false
        LxHttpUtil
            .exec(api.queryDriverTired(),
                activity,
                false,
                success = { tiredResponse ->
                    getActivity().updateTired(tiredResponse)
                }, error = {

            }, failure = {

            })
    }

    /**
     * Returns early for a destroyed or finishing activity, because a dialog cannot be shown on it.
     */
    private fun showOrderInService(activity: MainActivity, orderEntity: OrderEntity) {
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }

        // Only one restore dialog exists at a time: a call while it is showing does nothing, so
        // the order first shown is the one its button opens.
        if (orderDialog == null || !orderDialog!!.isShowing) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(activity.getString(R.string.str_restore_on_service))
            // The button is created with a null listener and gets its own click listener after
            // show(), since getButton has no button before that. This keeps the dialog open
            // instead of closing on every click.
            builder.setPositiveButton(activity.getString(R.string.btn_confirm), null)
            builder.setCancelable(false)
            orderDialog = builder.create()
            orderDialog?.show()
            val confirmBtn = orderDialog?.getButton(Dialog.BUTTON_POSITIVE)
            //点击
            confirmBtn?.setOnClickListener {
                // In the permission callback, tracking starts, the dialog closes and the order
                // page opens with the order number. orderDialog is reset so the next call builds a
                // new dialog.
                PermissionHelper.requestLocationPermission(activity, false) {
                    BackgroundTaskStarter.start(BaseApplication.appContext)
                    TrackRecorder.instance().start()
                    orderDialog?.dismiss()
                    // 跳转到当前订单
                    val bundle = Bundle()
                    bundle.putString("ORDER_NO_EXTRA", orderEntity.orderNo)
                    JumpUtil.gotoPath("/order/operation", bundle = bundle)
                    orderDialog = null
                }
            }
        }
    }

    /**
     * Both restore helpers wake the update-check thread and re-apply the cached work status with
     * no order. restoreAfterUpdate, used on error and failure, also refreshes STS.
     */
    private fun restoreWorkStatus() {
        notifyLock()
        restoreWorkStatusWith(DriverManager.instance().workStatus(), null)
    }

    private fun restoreAfterUpdate() {
        notifyLock()
        ConfigHelper.updateSts()
        restoreWorkStatusWith(DriverManager.instance().workStatus(), null)
    }

    private fun initServices(activity: MainActivity) {
        // 启动前台服务
        ForegroundService.start(activity)
        //注册网络变化监听
        NetworkMonitor.register()
        // Every @Subscribe method in this class receives events only after this call.
        // GlobalEventSubscriber is checked first, because EventBus throws when the same subscriber
        // is registered twice.
        EventBus.getDefault()
            .register(this)
        if (!EventBus.getDefault()
                .isRegistered(GlobalEventSubscriber)
        ) {
            EventBus.getDefault()
                .register(
                    GlobalEventSubscriber
                )
        }
        // 获取语音播报配置信息
        LxHttpUtil
            .exec(
                api.ttsConfig(),
                null,
                false,
                success = {
                    if (it != null) {
                        // The TTS config is stored only when non-null; errors and failures are
                        // only logged.
                        DriverManager.instance().setTtsConfig(it)
                    }
                },
                error = {
                    LogUtil.e(it)
                },
                failure = {
                    LogUtil.e(it)
                })
    }

    /**
     * 绑定viewModel
     *
     * @param viewModel MainViewModel
     */
    private fun bindViewModel(viewModel: MainViewModel?) {
        // Every observer uses the activity as lifecycle owner, so the observers stop with that
        // activity.
        this.viewModel = viewModel
        this.viewModel?.orderData()
            ?.observe(activity, Observer<OrderEntity?> {
                if (it != null) {
                    // Each non-null order goes through showOrderInService, so a dialog already
                    // showing is not replaced.
                    showOrderInService(getActivity(), it)
                }
            })
        this.viewModel?.workStartedLiveData()
            ?.observe(activity, Observer<Boolean?> {
                getActivity().hideLoading()
                // Both the work-started and the work-stopped emission hide the loader and, if a
                // TiredEvent arrived in the meantime, query the tired state.
                if (tired) {
                    queryTired()
                }
            })
        this.viewModel?.startFailureLiveData()
            ?.observe(activity, Observer<ResultEntity?> { entity ->
                DriverManager.instance()
                    .onQueryFailed()
                getActivity().hideLoading()
                val code = entity?.code
                // Codes 102006, 102007 and 102008 are not toasted. Any other code shows its
                // message when present: code 500 with msg "x" toasts "x", while 102007 shows
                // nothing. A null entity still marks the query failed and hides the loader.
                if (code != 102006 && code != 102007 && code != 102008 && entity != null) {
                    entity.msg?.let {
                        ToastUtils.showWithType(it, 3)
                    }
                }
            })
        this.viewModel?.workStoppedLiveData()
            ?.observe(activity, Observer<Any?> {
                getActivity().hideLoading()
                if (tired) {
                    queryTired()
                }
            })
        this.viewModel?.errorMessageLiveData()
            ?.observe(activity, Observer<String> { message ->
                ToastUtils.showWithType(message, 3)
            })
        // The protocol response is passed to the secure-protocol page under EXTRA_SECURE_PROTOCOL
        // even when it is null.
        this.viewModel?.protocolDataLiveData()
            ?.observe(activity, Observer<DriverProtocolResponse?> { response ->
                JumpUtil.gotoPath("/app/secure_protocol", extraData = mapOf("EXTRA_SECURE_PROTOCOL" to response))
            })
    }

    /**
     * 释放锁（uiThread释放，副线程等待）
     */
    private fun notifyLock() {
        // Wakes one waiting thread; if two checkAppUpdate threads are waiting, each needs a
        // separate call.
        synchronized(lock) { lock.notify() }
    }

    /**
     * Example: on the first call with an empty bucket name, STS is fetched and the callback then
     * uploads audio for the given ids. On the first call with a bucket name, the upload starts at
     * once. Any later call only runs updateSts.
     */
    private fun updateStsAndUpload(uploadIdList: List<String>) {
        if (!audioUploaded) {
            if (EnvConfigManager.ossBucketName.isEmpty()) {
                // ossBucketName为空代表还没有获取到sts，先更新sts再上传音频
                ConfigHelper.updateSts {
                    uploadAllAudio(uploadIdList)
                }
            } else {
                uploadAllAudio(uploadIdList)
            }
        } else {
            ConfigHelper.updateSts()
        }
    }

    /**
     * No request is made when the last location has no city code. When the server turns off the
     * other-navigation switch, a stored config is switched to INSIDE; if none was stored, a
     * default NavSettingConfig is saved with its navType left unchanged.
     */
    private fun queryNavigationEnableState() {
        activity.lifecycleScope.launch {
            delay(3000)
            val lastLocation = DriverManager.instance().lastLocation()
            val cityCode = lastLocation?.cityCode
            if (cityCode != null) {
                LxHttpUtil
                    .exec(getApi().queryNavigationEnableState(cityCode),
                        getActivity(),
                        success = {
                            if (it?.otherNevigationSwitchEnable == false) {
                                val config = SPUtil.getObject("nav_setting_config", NavSettingConfig::class.java)
                                config?.navType = NavType.INSIDE
                                SPUtil.saveObject("nav_setting_config", config ?: NavSettingConfig())
                            }
                        }, error = {

                        }, failure = {

                        })
            }
        }
    }

    /**
     * 判断当前订单是否处于服务中状态
     *
     * @return true 服务中
     */
    private fun isServiceStatus(status: Int?): Boolean {
        // Statuses 1 through 4 count as in service; null or any other value does not.
        return (status == 1
                || status == 2
                || status == 3
                || status == 4)
    }

    /**
     * Every subscriber below runs on the main thread with priority 0, and only getuiClientId is
     * sticky.
     */
    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    fun onMessageReceived(messageEntity: MessageEntity) {
        activity.refreshMessageList()
        DriverManager.instance().messageState().setNewMessageType(true)
        activity.showMessageBadge()
    }

    /**
     * Sticky, so a client id posted before initServices registered the presenter is still
     * delivered; a null id sends nothing.
     */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.MAIN)
    fun getuiClientId(event: GetuiClientIdEvent) {
        val clientId = event.clientId
        clientId?.let {
            LxHttpUtil.exec(api.updateDriverClientId(
                UpdateDriverClientRequest(
                    clientId
                )
            ), activity, success = {
            }, error = {
            }, failure = {
            })
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    fun homePageDataReceiver(event: HomePageDataEvent) {
        queryTodaySummary()
    }

    /**
     * Drive notices, order-cancel notices and the REFRESH_MAIN action all re-run the face-verify
     * check without TTS.
     */
    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    fun noticeDrive(event: NoticeDriveEvent) {
        checkFaceVerify(false)
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    fun onFaceVerify(event: FaceVerifyResultEvent) {
        // A pass restarts work with the TTS choice carried in the event; a failure only toasts.
        if (event.isPassed) {
            startDriving(event.useTts)
        } else {
            ToastUtils.show("认证失败了，请稍后再试~")
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    fun onOrderCancelled(event: OrderCancelNotifyEvent) {
        checkFaceVerify(false)
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    fun onReceiveFlowShare(event: MixedSchedulingEvent) {
        // The dialog attaches to whichever activity is on top of the stack, which need not be
        // MainActivity, and nothing shows when peek yields null.
        val topActivity = ActivityLifecycleManager.activityStack.peek() as Activity?
        topActivity?.let {
            showFlowShareDialog(it)
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    fun onReceiveFront(event: AppLifecycleMonitor.FrontBackstageEvent) {
        // On foreground, the background overlays are removed and, while online or in service,
        // location permission is checked again with false passed.
        if (event.isForeground) {
            LogUtil.i(TAG, "app从后台切到前台")
            inBackground = false
            BackgroundTipManager.dismiss()
            FloatWindowManager.hide(activity)
            SpeechManager.clearBarrierForScene(Scene.Navigation)
            val workStatus = DriverManager.instance().workStatus()
            if (UserEntity.WorkStatus.ON_SERVICE == workStatus || UserEntity.WorkStatus.ONLINE == workStatus) {
                PermissionHelper.ensureLocationPermission(activity, false)
            }
        } else {
            LogUtil.i(TAG, "app从前台切到后台")
            inBackground = true
            // On background, the spoken reminder depends on the status: online and in service each
            // have their own string, and other statuses stay silent. The float window is then
            // shown and the mixed-scheduling dialog closed.
            when (DriverManager.instance().workStatus()) {
                UserEntity.WorkStatus.ONLINE -> {
                    SpeechManager.speak(
                        BaseApplication.appContext.getString(R.string.str_switch_to_background_online_tips),
                        Scene.Application
                    )
                }
                UserEntity.WorkStatus.ON_SERVICE -> {
                    SpeechManager.speak(
                        BaseApplication.appContext.getString(R.string.str_switch_to_background_on_service_tips),
                        Scene.Application
                    )
                }
                else -> {}
            }
            FloatWindowManager.show(activity)
            dismissDialog()
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    fun onReceiveMainAction(event: MainAction) {
        // REFRESH_ORDER and REFRESH_HOME first pop back to MainActivity. REFRESH_HOME then
        // refreshes the home page without TTS instead of checking face verification.
        when (event.action) {
            MainAction.Action.REFRESH_ORDER -> {
                popBackToMain()
                checkFaceVerify(false)
            }
            MainAction.Action.REFRESH_MAIN -> {
                checkFaceVerify(false)
            }
            MainAction.Action.REFRESH_HOME -> {
                popBackToMain()
                refreshHomeActivity(activity, false)
            }
            else -> {}
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    fun onTired(tiredEvent: TiredEvent) {
        // Only records the event; queryTired runs on the next work-state emission observed in
        // bindViewModel.
        tired = true
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    fun onUnReadMsgUpdate(event: UnreadMessageUpdateEvent) {
        activity.refreshUnread()
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    fun orderCancelled(event: OrderCancelledEvent) {
        // Acts only when the event is not ignored, its status is outside 1 to 4, and its orderNo
        // matches the stored current order. Example: status 9 for the current order clears it,
        // posts OrderCancelledProcessingEvent, closes the restore dialog, clears the work state
        // and speaks the message.
        if (event.isIgnored) {
            return
        }
        //订单不在服务中状态时处理取消
        if (!isServiceStatus(event.status)) {
            val currentOrder = DriverManager.instance().currentOrder()
            if (currentOrder != null && currentOrder.orderNo == event.orderNo) {
                //清除订单信息
                DriverManager.instance().clearCurrentOrder()
                EventBus.getDefault()
                    .post(
                        OrderCancelledProcessingEvent(
                            event.orderNo,
                            event.message,
                            event.status
                        )
                    )
                val cDialog = orderDialog
                if (cDialog != null && cDialog.isShowing) {
                    cDialog.dismiss()
                }
                //清除工作状态
                DriverManager.instance().clearWorkState()
                //通知播报
                event.message?.let {
                    // Regex.matches needs the whole message to match, so only text that begins
                    // with 尾号 and four digits goes through digital2Chinese; text with anything
                    // before 尾号 is spoken as it is.
                    val formatContent: String = if (Regex("尾号\\d{4}.*").matches(it)) {
                        it.digital2Chinese()
                    } else {
                        it
                    }
                    SpeechManager.speak(formatContent, Scene.Push, 30)
                }
                // Face verification runs again only when MainActivity is on top of the activity
                // stack.
                val topActivity = ActivityLifecycleManager.activityStack.peek() as Activity?
                if (topActivity is MainActivity) {
                    checkFaceVerify(false)
                }
            }
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    fun systemMsgReceiver(event: SystemMessageEvent) {
        // Fetches the newest message and asks the activity to refresh its list.
        queryMessageList(activity)
        activity.refreshMessageList()
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    fun tcpBindSuccess(event: TcpConnectedEvent) {
        // Each TCP connection event starts the order-status check service again.
        CheckOrderStatusIntentService.startService()
    }
    // endregion

    /**
     * 回到首页
     */
    private fun popBackToMain() {
        activity.popToMain()
    }

    /**
     * 检查是否需要人脸认证，无需认证时直接出车
     */
    private fun checkFaceVerify(useTts: Boolean) {
        // The FaceVerifyViewModel comes from the activity. A penalty comes first: inPenalty toasts
        // its message and stops, needVerify opens FaceVerifyAct with the TTS choice and the
        // authorization flag, and otherwise driving starts at once.
        activity
            .getViewModel(FaceVerifyViewModel::class.java)
            .getFaceNeedVerify { faceNeedVerifyRes ->
                if (faceNeedVerifyRes.inPenalty) {
                    ToastUtils.show(faceNeedVerifyRes.msg)
                } else if (faceNeedVerifyRes.needVerify) {
                    // 跳转到扫脸认证页
                    val intent = Intent(getActivity(), FaceVerifyAct::class.java)
                    intent.putExtra("useTts", useTts)
                    intent.putExtra("faceAuthorized", faceNeedVerifyRes.faceAuthorized)
                    getActivity().startActivity(intent)
                } else {
                    //不需要扫脸认证
                    startDriving(useTts)
                }
            }
    }
}
