/*
 * An MVP presenter over LxApi that does nothing until setApi is called. Each method sends one
 * request, bound to the host's lifecycle when the host is a LifecycleOwner, and routes the success
 * and both failure callbacks to the matching view method. Calls that show the loading indicator
 * dismiss it in all three callbacks. The first failure callback reports errorCode and the second
 * reports code.
 */
package com.dorrenor.ordermodule.presenter

import androidx.lifecycle.LifecycleOwner
import com.bralevex.arch.mvp.BasePresenter
import com.bralevex.library.baselibrary.http.exec
import com.dorrenor.ordermodule.contract.OrderDetailContract
import com.torsavio.module.basecommon.LxApi

/**
 * Loads what the order detail screen shows and carries out its cancel: each call goes to the
 * backend and hands the answer (or the failure's message and code) to the screen.
 */
class OrderDetailPresenter : BasePresenter<OrderDetailContract>() {

    /**
     * While null, every method below makes no request (the detail and cancel calls still show the
     * loading indicator).
     */
    private var api: LxApi? = null

    /**
     * Null when the host isn't a LifecycleOwner.
     */
    private fun owner(): LifecycleOwner? = host as? LifecycleOwner

    fun setApi(api: LxApi) {
        this.api = api
    }

    fun getOrderDetail(orderNo: String) {
        mvpView?.showMvpLoading()
        api?.getOrderDetail(orderNo)?.exec(owner(), {
            mvpView?.dismissMvpLoading()
            // A success with no body goes to showError with no message.
            if (it != null) mvpView?.onOrderDetail(it) else mvpView?.showError(null)
        }, {
            mvpView?.dismissMvpLoading()
            mvpView?.showError(it.msg, it.errorCode)
        }, {
            mvpView?.dismissMvpLoading()
            mvpView?.showError(it.msg, it.code)
        })
    }

    fun getOrderTrack(orderNo: String) {
        api?.getOrderTrack(orderNo)?.exec(owner(), {
            // A null body and both failures all end in onOrderTrackFailed.
            if (it != null) mvpView?.onOrderTrack(it) else mvpView?.onOrderTrackFailed()
        }, { mvpView?.onOrderTrackFailed() }, { mvpView?.onOrderTrackFailed() })
    }

    fun getImPreview(orderNo: String, providerNo: String) {
        api?.orderImPreview(orderNo, providerNo, null)?.exec(owner(), {
            // A null preview and both failures are ignored.
            it?.let { preview -> mvpView?.onImPreview(preview) }
        }, {}, {})
    }

    fun getCancelRule(orderNo: String) {
        // The rule may be null; failures are ignored.
        api?.getCancelRule(orderNo)?.exec(owner(), { mvpView?.onCancelRule(it) }, {}, {})
    }

    fun getCancelCount(ruleId: String) {
        mvpView?.showMvpLoading()
        api?.getCancelCount(ruleId)?.exec(owner(), {
            mvpView?.dismissMvpLoading()
            // The response may be null even when the call succeeds.
            mvpView?.onCancelCount(true, it, null)
        }, {
            mvpView?.dismissMvpLoading()
            mvpView?.onCancelCount(false, null, it.msg)
        }, {
            mvpView?.dismissMvpLoading()
            mvpView?.onCancelCount(false, null, it.msg)
        })
    }

    /** cancelType 0: a cancel that counts against the driver; 1: a no-fault cancel after waiting. */
    fun cancelOrder(orderNo: String, cancelType: Int) {
        mvpView?.showMvpLoading()
        // The backend receives orderNo and cancelType as a map body.
        val body = mapOf<String, Any>("orderNo" to orderNo, "cancelType" to cancelType)
        api?.cancelOrder(body)?.exec(owner(), {
            mvpView?.dismissMvpLoading()
            mvpView?.onCancelOrder(it, cancelType)
        }, {
            mvpView?.dismissMvpLoading()
            mvpView?.showError(it.msg, it.errorCode)
        }, {
            mvpView?.dismissMvpLoading()
            mvpView?.showError(it.msg, it.code)
        })
    }

    fun queryOrderReport(orderNo: String?) {
        // A null or empty order number sends no request.
        if (orderNo.isNullOrEmpty()) return
        api?.queryOrderReport(orderNo)?.exec(owner(), { mvpView?.onOrderReport(it) }, {
            mvpView?.showError(it.msg, it.errorCode)
        }, { mvpView?.showError(it.msg, it.code) })
    }
}
