/*
 * Requests a finished order's fare and passes it to the screen, which is reached by casting the
 * given context.
 */
package com.dorrenor.ordermodule.presenter

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.bralevex.library.baselibrary.http.LxHttpUtil
import com.dorrenor.ordermodule.contract.OrderCompleteView
import com.dorrenor.widget.toast.ToastUtils
import com.torsavio.module.basecommon.LxApi

/** Loads the fare of a finished order for the trip-complete screen (context is that screen). */
class CompletePresenter(private val api: LxApi) {

    fun loadFareDetail(
        orderId: String,
        lifecycleOwner: LifecycleOwner,
        context: Context,
        sendOrderType: Int,
        relayOrderId: String?
    ) {
        // A context that isn't an OrderCompleteView ends the call with no request sent.
        val view = context as? OrderCompleteView ?: return
        // A success with no body shows nothing. Both failure callbacks toast the message.
        LxHttpUtil.exec(api.getFareDetail(orderId), lifecycleOwner,
            { fare -> if (fare != null) view.showFareDetail(fare, sendOrderType, relayOrderId) },
            { ToastUtils.show(it.msg) },
            { ToastUtils.show(it.msg) })
    }
}
