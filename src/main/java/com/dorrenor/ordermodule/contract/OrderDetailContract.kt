/*
 * The callbacks OrderDetailPresenter makes on the order detail screen, one for each backend
 * answer. showError is the shared failure path for the detail, cancel and report calls.
 */
package com.dorrenor.ordermodule.contract

import com.bralevex.arch.mvp.MvpView
import com.torsavio.module.basecommon.response.order.CancelOrderResponse
import com.torsavio.module.basecommon.response.order.CancelRuleCountResponse
import com.torsavio.module.basecommon.response.order.CancelRuleResponse
import com.torsavio.module.basecommon.response.order.OrderDetail
import com.torsavio.module.basecommon.response.order.OrderImPreview
import com.torsavio.module.basecommon.response.order.OrderReportResponse
import com.torsavio.module.basecommon.response.order.OrderTrackResponse

/** What the order detail screen shows for its presenter. */
interface OrderDetailContract : MvpView {
    fun onOrderDetail(data: OrderDetail)

    fun onOrderTrack(data: OrderTrackResponse)

    /**
     * Called both on a failed request and on a success with no body.
     */
    fun onOrderTrackFailed()

    fun onCancelRule(cancelRuleResponse: CancelRuleResponse?)

    /**
     * On failure, success is false, response is null and msg holds the backend message.
     */
    fun onCancelCount(success: Boolean, response: CancelRuleCountResponse?, msg: String?)

    /**
     * cancelType is the same value that was passed to cancelOrder, so the screen knows which kind
     * of cancel finished.
     */
    fun onCancelOrder(response: CancelOrderResponse?, cancelType: Int)

    fun onImPreview(orderImPreview: OrderImPreview)

    fun onOrderReport(orderReportResponse: OrderReportResponse?)

    /**
     * code is either null or the failure's code, whichever failure callback supplied it.
     */
    fun showError(msg: String?, code: Int? = null)
}
