/*
 * Drives a driver's start-work and stop-work flow and reports each outcome through LiveData that
 * screens observe. loadWorkStatus builds one Rx chain: a driver-protocol check runs once per
 * process, then the current-order lookup, and only when there is no order does it call startWork,
 * which may show the VideoDialog instead of calling the server. The protocolChecked flag sits in
 * the companion object, so every instance shares it. Every context passed in is cast to
 * LifecycleOwner for LxHttpUtil.exec, so callers must pass a lifecycle-aware Activity or a
 * ClassCastException follows.
 */
package com.bralevex.library

import android.app.Dialog
import android.content.Context
import androidx.core.app.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.efs.sdk.base.newsharedpreferences.SharedPreferencesUtils
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.extens.toAddressString
import com.torsavio.module.basecommon.request.CoordinateRequest
import com.torsavio.module.basecommon.response.driver.DriverProtocolResponse
import com.torsavio.module.basecommon.response.order.OrderEntity
import com.torsavio.module.business.R
import com.torsavio.module.business.model.entity.ResultEntity
import com.torsavio.module.business.ui.dialog.VideoDialog
import com.dorrenor.widget.dialog.loading.LoadingDialogFactory
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.cache.CommonCacheModel
import com.bralevex.library.baselibrary.entity.UserEntity
import com.bralevex.library.baselibrary.event.TokenExpiredEvent
import com.bralevex.library.baselibrary.http.HttpResult
import com.bralevex.library.baselibrary.http.LxHttpUtil
import com.bralevex.library.baselibrary.utils.JumpUtil
import com.bralevex.library.covid.gotoReportEdit
import com.bralevex.library.covid.gotoReportResult
import com.bralevex.library.http.entity.VenusApiException
import com.bralevex.library.http.extens.async
import com.bralevex.library.tts.SpeechManager
import com.bralevex.library.tts.config.Scene
import com.bralevex.library.util.app.ActivityLifecycleManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Holds only the injected LxApi plus per-instance LiveData, the video dialog and the cached date
 * string; global state lives in AppState and DriverManager.
 */
class WorkViewModel(private val api: LxApi) : ViewModel() {

    /**
     * Receives the order the server reports as already in progress; when it is set, startWork is
     * skipped.
     */
    private val orderData = MutableLiveData<OrderEntity?>()

    /**
     * Posted with the useTts flag after a successful start, so observers also learn whether voice
     * playback was requested.
     */
    private val workStarted = MutableLiveData<Boolean>()

    /**
     * Carries the code and message of a failed start or order request.
     */
    private val resultData = MutableLiveData<ResultEntity?>()


    private val stopWorkResult = MutableLiveData<Any?>()

    private val errorMessage = MutableLiveData<String>()
    /**
     * Created only while null, so one ViewModel shows this dialog at most once; updateDialog
     * forwards to it.
     */
    private var videoDialog: VideoDialog? = null

    /**
     * Posted when protocol entry 101 exists and has not been granted; the start chain then ends
     * without starting work.
     */
    private val protocolData = MutableLiveData<DriverProtocolResponse>()

    /**
     * Reads the protocol map keyed by int. A failed request or a null map does not block work and
     * falls through to fetchCurrentOrders. A missing 101 entry counts the same as a granted one.
     */
    private fun checkDriverProtocol(showLoading: Boolean, context: Context): Observable<HttpResult<Any>> {
        return async(api.getDriverProtocol()).flatMap { result: HttpResult<Map<Int, DriverProtocolResponse>> ->
            when (result.isSuccess()) {
                true -> {
                    val data = result.getData() ?: return@flatMap fetchCurrentOrders(showLoading, context)
                    val protocol = data[101]
                    if (protocol != null && !protocol.hasGranted()) {
                        //没有同意协议
                        protocolData.postValue(protocol)
                        // Observable.empty completes the chain with no item, so no order lookup or
                        // start request follows.
                        return@flatMap Observable.empty()
                    } else {
                        // Set before the order lookup so that later loadWorkStatus calls skip the
                        // protocol request; the failure branch leaves it false, so the check runs
                        // again next time.
                        setProtocolChecked(true)
                        return@flatMap fetchCurrentOrders(showLoading, context)
                    }
                }
                false -> {
                    return@flatMap fetchCurrentOrders(showLoading, context)
                }
            }
        }
    }

    companion object {
        /**
         * Process-wide, shared by every WorkViewModel.
         */
        private var protocolChecked = false

        fun setProtocolChecked(checked: Boolean) {
            protocolChecked = checked
        }

        /** Keeps the driver info that the backend answered, unless the driver is not verified. */
        @JvmStatic
        fun applyDriverInfo(user: UserEntity?) {
            if (user != null) {
                // Drivers in processing, failed or no-auth state trigger TokenExpiredEvent(false)
                // rather than an AppState update; a null user is ignored.
                if (user.auditStatus == UserEntity.AuthStatus.AUTH_PROCESSING.getState()
                    || user.auditStatus == UserEntity.AuthStatus.AUTH_FAIL.getState()
                    || user.auditStatus == UserEntity.AuthStatus.NO_AUTH.getState()) {
                    EventBus.getDefault().post(TokenExpiredEvent(false))
                } else {
                    AppState.getInstance().updateUser(user, false)
                }
            }
        }
    }

    fun getProtocolData(): MutableLiveData<DriverProtocolResponse> = protocolData

    fun getApi(): LxApi = api

    fun getErrorMessage(): MutableLiveData<String> = errorMessage

    fun getOrderData(): MutableLiveData<OrderEntity?> = orderData

    fun getResultData(): MutableLiveData<ResultEntity?> = resultData

    fun getWorkStarted(): MutableLiveData<Boolean> = workStarted

    fun getStopWorkResult(): MutableLiveData<Any?> = stopWorkResult


    /**
     * Shows the dialog when the chain is subscribed and dismisses it in doFinally, which runs on
     * completion, error or disposal. The outer subscribeOn runs the subscription, and so
     * dialog.show, on the main thread. A null dialog makes this a plain pass-through.
     */
    private fun <T> applyLoading(observable: Observable<T>, dialog: Dialog?): Observable<T> {
        return observable.subscribeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                dialog?.show()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .doFinally {
                dialog?.dismiss()
            }
    }

    /**
     * Compares the stored LoginTime string with today's date formatted as yyyy-MM-dd; a missing
     * key falls back to a fixed default string. As a side effect it fills today, which startWork
     * hands to VideoDialog, so this must run before the dialog is built.
     */
    private fun isLoggedInToday(context: Context): Boolean {
        val sp = SharedPreferencesUtils.getSharedPreferences(context, "LastLoginTime")
        val loginTime = sp.getString("LoginTime", "2022-03-08")
        // SimpleDateFormat uses the device's default time zone, so the day boundary follows local
        // time.
        today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        return loginTime == today
    }

    /**
     * Stays empty until isLoggedInToday runs.
     */
    private var today = ""

    /**
     * Does nothing if no activity is in the foreground. again picks the repeat-report texts, both
     * for the message and for the button.
     */
    private fun showHealthReportPrompt(again: Boolean = false) {
        val activity = ActivityLifecycleManager.getForegroundActivity() ?: return
        val reportWithDate =
            if (!again) activity.getString(R.string.prompt_daily_health_report) else activity.getString(
                R.string.prompt_daily_health_report_repeat
            )
        val positiveMessage =
            if (!again) activity.getString(R.string.str_goto_report) else activity.getString(R.string.str_goto_upload)
        CommonDialog.showConfirm(activity,
            reportWithDate,
            positiveMessage,
            {

                // A null brand name is replaced by a single space before it is passed on.
                JumpUtil.gotoReportEdit(
                    again,
                    CommonCacheModel.instance.getCommonConfig().brandName ?: " ",
                    AppState.getInstance().getUser().uid
                )
            })
    }

    /**
     * The loading dialog is created only when showLoading is set and the context is a
     * ComponentActivity. Success with an order stores and posts it and ends the chain. Success
     * with null data means no current order and continues into startWork. A failed result becomes
     * a VenusApiException, with UNKNOWN when the code is null.
     */
    private fun fetchCurrentOrders(showLoading: Boolean, context: Context): Observable<HttpResult<Any>> {
        val apiCallObservable = async(api.currentOrders())
        val loadingDialog =
            if (showLoading && context is ComponentActivity) LoadingDialogFactory.create(context, null) else null
        val loadingApiCall = applyLoading(apiCallObservable, loadingDialog)


        return loadingApiCall.flatMap { httpResult: HttpResult<OrderEntity> ->
            if (httpResult.isSuccess()) {
                if (httpResult.getData() != null) {
                    // AppState is updated before the post, so observers reacting to orderData can
                    // already read the order from AppState.
                    AppState.getInstance().setOrder(httpResult.getData()!!)
                    orderData.postValue(httpResult.getData())
                    return@flatMap Observable.empty()
                } else {
                    return@flatMap startWork(context)
                }
            } else {
                return@flatMap Observable.error(VenusApiException(httpResult.getCode() ?: VenusApiException.UNKNOWN, httpResult.getMsg()))
            }
        }

    }

    /**
     * When today's login date is not recorded and AppState allows starting, the VideoDialog is
     * shown and an empty Observable is returned, so no start request is sent. Otherwise the start
     * request carries the current coordinates and address, each null when no location is known.
     */
    private fun startWork(context: Context): Observable<HttpResult<Any>> {
        if (!isLoggedInToday(context) && AppState.getInstance().canStartWork()) {
            if (videoDialog == null) {
                videoDialog = VideoDialog(context, today)
                videoDialog?.show()
            }
            return Observable.empty()
        }
        // Auto-login stays off while the start request is in flight; each exec callback in
        // loadWorkStatus sets it back to true.
        AppState.getInstance().setAutoLogin(false)
        val location = AppState.getInstance().getLocation()
        val apiCallObservable =
            api.startWork(CoordinateRequest(location?.getLongitude(), location?.getLatitude(), location?.toAddressString()))
        return async(apiCallObservable)
    }

    /**
     * An empty or null carNo starts a driver-info load alongside the chain; the chain does not
     * wait for it. checkCurrent is what decides whether the loading dialog shows.
     */
    fun loadWorkStatus(context: Context, showLoading: Boolean, checkCurrent: Boolean, useTts: Boolean) {
        val carNo = AppState.getInstance().getUser().carNo
        if (carNo.isNullOrEmpty()) {
            loadDriverInfo(context)
        }
        val observable: Observable<HttpResult<Any>>? =
            if (!protocolChecked) checkDriverProtocol(checkCurrent, context) else fetchCurrentOrders(
                checkCurrent,
                context
            )
        if (observable != null) {
            // The first callback handles success. The second receives errorCode and msg and the
            // third code and msg, and each posts a ResultEntity.
            LxHttpUtil.exec(
                observable,
                context as LifecycleOwner,
                {
                    AppState.getInstance().setAutoLogin(true)
                    AppState.getInstance().clearLogoutReason()
                    if (useTts) {
                        // startTtsPlayback takes two speech lambdas; only the first checks
                        // epidemic mode, and each falls back to built-in text when the TTS config
                        // gives none.
                        AppState.getInstance().startTtsPlayback(api, context as LifecycleOwner,
                            {
                                // Comparing with true treats a null epidemic mode as off.
                                if (AppState.getInstance().getEpidemicMode() == true) {
                                    val speech = AppState.getInstance().getTtsConfig()?.poeDriverOut
                                    if (speech != null) {
                                        SpeechManager.speak(speech, Scene.Application)
                                    } else {
                                        val text = context.getString(R.string.prompt_protect_covid_19_when_start_work)
                                        SpeechManager.speak(text, Scene.Application, 30)
                                    }
                                } else {
                                    val speech = AppState.getInstance().getTtsConfig()?.driverOut
                                    if (speech != null) {
                                        SpeechManager.speak(speech, Scene.Application)
                                    } else {
                                        SpeechManager.speak("系统正在为您加速派单", Scene.Application, 30)
                                    }
                                }
                            },
                            {
                                val speech = AppState.getInstance().getTtsConfig()?.driverOut
                                if (speech != null) {
                                    SpeechManager.speak(speech, Scene.Application)
                                } else {
                                    SpeechManager.speak("系统正在为您加速派单", Scene.Application, 30)
                                }
                            })
                    }
                    // The local start is recorded before observers are told that work has started.
                    DriverManager.instance().startWorkLocal()
                    getWorkStarted().postValue(useTts)
                },
                {
                    AppState.getInstance().setAutoLogin(true)
                    resultData.postValue(ResultEntity(it.errorCode, it.msg))
                },
                {
                    AppState.getInstance().setAutoLogin(true)
                    // 102006 opens the report prompt, 102007 the repeat prompt and 102008 the
                    // report result screen; any code, listed or not, is still posted to
                    // resultData.
                    when (it.code) {
                        102006 -> {
                            showHealthReportPrompt()
                        }

                        102007 -> {
                            showHealthReportPrompt(true)
                        }

                        102008 -> {
                            JumpUtil.gotoReportResult()
                        }
                    }
                    resultData.postValue(ResultEntity(it.code, it.msg))
                }
            )
        }
    }

    fun updateDialog(sceneId: Int?, result: Boolean) {
        // Does nothing when startWork never built a dialog.
        videoDialog?.update(sceneId, result)
    }

    /**
     * Uses the same coordinate request as startWork and turns auto-login off until one of the
     * three callbacks restores it. The loading dialog follows the same rule as in
     * fetchCurrentOrders.
     */
    fun stopWork(context: Context, showLoading: Boolean = false) {
        val location = AppState.getInstance().getLocation()
        val request = CoordinateRequest(location?.getLongitude(), location?.getLatitude(), location?.toAddressString())
        AppState.getInstance().setAutoLogin(false)
        val apiCallObservable = api.stopWork(request)
        LxHttpUtil.exec(
            apiCallObservable,
            context as LifecycleOwner,
            if (showLoading && context is ComponentActivity) LoadingDialogFactory.create(context, null) else null,
            {
                AppState.getInstance().setAutoLogin(true)
                // The spoken confirmation is tied to showLoading, so silent stops stay silent.
                if (showLoading) {
                    val text = BaseApplication.appContext.getString(R.string.str_stop_order)
                    SpeechManager.speak(text, Scene.Application)
                }
                // The current order is cleared and the local state stopped before observers
                // receive the result.
                AppState.getInstance().clearCurrentOrder()
                DriverManager.instance().stopWorkLocal()
                stopWorkResult.postValue(it)
            },
            {
                AppState.getInstance().setAutoLogin(true)
                errorMessage.postValue(it.msg)
            },
            {
                AppState.getInstance().setAutoLogin(true)
                errorMessage.postValue(it.msg)
            })
    }

    /**
     * Sends two independent requests and ignores their failures. A null scheduling result leaves
     * the stored scheduling unchanged.
     */
    fun loadDriverInfo(context: Context) {
        val owner = context as LifecycleOwner
        LxHttpUtil.exec(api.getDriverInfo(), owner,
            { applyDriverInfo(it) },
            {

            }, {

            })
        LxHttpUtil.exec(api.getDriverSchedulingInfo(), owner,
            {
                if (it != null) {
                    AppState.getInstance().setScheduling(it)
                }
            }, {}, {})
    }

    fun agreeMixedScheduling(context: Context, function: () -> Unit) {
        // The callback runs only on success; failures are dropped without notice.
        LxHttpUtil.exec(api.agreeMixedScheduling(), context as LifecycleOwner, { function() }, {}, {})
    }

}
