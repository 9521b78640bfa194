/*
 * Two ViewModels that resolve LxApi through ServiceLocator and run each call with the Api helper
 * scoped to the ViewModel. Success goes to the caller's callback; a failure shows its message as a
 * toast and runs no callback.
 */
package com.bralevex.library

import androidx.lifecycle.ViewModel
import com.bralevex.library.baselibrary.http.Api
import com.dorrenor.widget.toast.ToastUtils
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.response.driver.DriverConvenienceBean
import com.torsavio.module.basecommon.response.driver.RegionsRes

/** Loads and saves the driver's home address and periods of the day. */
class TimePeriodViewModel : ViewModel() {
    private val api: LxApi = ServiceLocator.get(LxApi::class.java)

    fun load(call: (DriverConvenienceBean) -> Unit) {
        Api<DriverConvenienceBean>(this) {
            method = api.getConvenience()
            // A null body still reaches call, as an empty DriverConvenienceBean.
            onSuccess { call(it ?: DriverConvenienceBean()) }
            onFailed { ToastUtils.showToast("${it.msg}") }
        }
    }

    fun save(bean: DriverConvenienceBean, call: () -> Unit) {
        Api<Any>(this) {
            method = api.saveConvenience(bean)
            onSuccess { call() }
            onFailed { ToastUtils.showToast("${it.msg}") }
        }
    }
}

/** The regions around the driver's last location, and saving the chosen ones. */
class OrderViewModel : ViewModel() {
    private val api: LxApi = ServiceLocator.get(LxApi::class.java)

    fun loadRegions(call: (MutableList<RegionsRes>) -> Unit) {
        // The last known location is read at call time; with none, null latitude and longitude are
        // sent.
        val location = AppState.getInstance().getLocation()
        Api<List<RegionsRes>>(this) {
            method = api.loadRegions(location?.latitude, location?.longitude)
            // A null list is handed on as an empty mutable one, so the caller can fill an adapter
            // directly.
            onSuccess { call(it.orEmpty().toMutableList()) }
            onFailed { ToastUtils.showToast("${it.msg}") }
        }
    }

    fun saveRegions(fenceIds: List<Long>, call: () -> Unit) {
        Api<Any>(this) {
            method = api.saveRegions(fenceIds)
            onSuccess { call() }
            onFailed { ToastUtils.showToast("${it.msg}") }
        }
    }
}
