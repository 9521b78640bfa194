/*
 * Hands MainPresenter's calls to a WorkViewModel owned by each MainViewModel and passes out its
 * LiveData as read-only views. Nothing is added or changed along the way, so behaviour follows
 * WorkViewModel.
 */
package com.bralevex.library

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.response.driver.DriverProtocolResponse
import com.torsavio.module.basecommon.response.order.OrderEntity
import com.torsavio.module.business.model.entity.ResultEntity

/**
 * The home screen's view model, under the names MainPresenter uses; the work is WorkViewModel's.
 */
class MainViewModel(api: LxApi) : ViewModel() {

    /**
     * Made here rather than injected, so its instance state lasts exactly as long as this view
     * model and is not shared with other screens.
     */
    private val work = WorkViewModel(api)

    /** Loads the driver's info and scheduling for the home screen. */
    fun setActivity(activity: Activity) = work.loadDriverInfo(activity)

    /** Records the driver's consent to mixed scheduling, then runs [onAgreed]. */
    fun showOrderDialog(activity: Activity, onAgreed: () -> Unit) = work.agreeMixedScheduling(activity, onAgreed)

    /**
     * Reloads the driver's work state from home without a loading dialog: an order in service comes
     * back through orderData, otherwise work resumes (useTts speaks the start tip).
     */
    fun refreshHome(activity: Activity, useTts: Boolean) = work.loadWorkStatus(activity, false, false, useTts)

    /** Ends work (stops taking orders); useTts also speaks the confirmation and shows loading. */
    fun stopWork(activity: Activity, useTts: Boolean) = work.stopWork(activity, useTts)

    /**
     * sceneId and result go to updateDialog unchanged, a null sceneId included.
     */
    fun updateOrderStatus(sceneId: Int?, result: Boolean) = work.updateDialog(sceneId, result)

    /** Checks protocol and current order, then starts work. */
    fun proceedStart(activity: Activity, showLoading: Boolean, checkCurrent: Boolean, useTts: Boolean) =
        work.loadWorkStatus(activity, showLoading, checkCurrent, useTts)

    /**
     * The type admits null, so observers must handle a null order.
     */
    fun orderData(): LiveData<OrderEntity?> = work.getOrderData()

    fun workStartedLiveData(): LiveData<Boolean> = work.getWorkStarted()

    /** Failed start results (code and message). */
    fun startFailureLiveData(): LiveData<ResultEntity?> = work.getResultData()

    /** The stop-work answer. */
    fun workStoppedLiveData(): LiveData<Any?> = work.getStopWorkResult()

    fun errorMessageLiveData(): LiveData<String> = work.getErrorMessage()

    fun protocolDataLiveData(): LiveData<DriverProtocolResponse> = work.getProtocolData()

    /**
     * Static, so it reaches WorkViewModel's protocol flag without any view model instance; true is
     * passed on as well.
     */
    companion object {
        /** false makes the next start ask for the driver protocol again. */
        @JvmStatic
        fun setWorkStarted(started: Boolean) = WorkViewModel.setProtocolChecked(started)
    }
}
