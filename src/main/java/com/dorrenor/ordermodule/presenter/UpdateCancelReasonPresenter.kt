/*
 * Fetches the cancel reasons and submits the chosen one, each as one request kept in a shared
 * CompositeDisposable. Results go to the view, and both failure callbacks toast the message. Call
 * detachView when the screen goes: it clears pending requests and nulls the view, so later results
 * reach nothing.
 */
package com.dorrenor.ordermodule.presenter

import androidx.lifecycle.LifecycleOwner
import com.bralevex.library.baselibrary.http.LxHttpUtil
import com.dorrenor.ordermodule.contract.UpdateCancelReasonContract
import com.dorrenor.widget.toast.ToastUtils
import com.torsavio.module.basecommon.LxApi
import io.reactivex.disposables.CompositeDisposable

/** Loads the reasons for a fault cancel and submits the one chosen. */
class UpdateCancelReasonPresenter(private var view: UpdateCancelReasonContract?, private val api: LxApi) {

    private val disposables = CompositeDisposable()
    private val owner get() = view as? LifecycleOwner

    fun loadCancelReasons() {
        // A null result list reaches the view as an empty list.
        disposables.add(LxHttpUtil.exec(api.getCancelReasons(), owner,
            { view?.showCancelReasons(ArrayList(it.orEmpty())) },
            { ToastUtils.show(it.msg) },
            { ToastUtils.show(it.msg) }))
    }

    fun submitCancelReason(orderId: String, content: String?) {
        disposables.add(LxHttpUtil.exec(api.submitCancelReason(orderId, content.orEmpty()), owner, true,
            { view?.jumpToMain() },
            { ToastUtils.show(it.msg) },
            { ToastUtils.show(it.msg) }))
    }

    fun detachView() {
        disposables.clear()
        view = null
    }
}
