package com.torsavio.module.basecommon.service

import android.app.Activity
import android.app.Dialog
import com.alibaba.android.arouter.facade.template.IProvider
import com.torsavio.module.basecommon.response.order.OrderEntity

/**
 * Order pop-ups, provided by the order module through the router. The dialogs are returned
 * unshown.
 */
interface IOrderService : IProvider {

    /** New-order details. */
    fun createOrdersDialog(activity: Activity, orderEntity: OrderEntity?): Dialog

    /** A linked (continuous) order; the listener gets false when the driver declines it. */
    fun createContinuousAssignDialog(
        activity: Activity,
        orderEntity: OrderEntity?,
        mListener: ((Boolean) -> Unit)?
    ): Dialog

    /** A dispatch to confirm; the listener runs on confirm. */
    fun createGrabOrderDialog(activity: Activity, mListener: (() -> Unit)?): Dialog

    /** Mixed-scheduling tips; the listener gets whether the driver agreed. */
    fun createMixedScheduleTipsDialog(activity: Activity, mListener: ((Boolean) -> Unit)?): Dialog

    // The names the callers use for the same four dialogs.

    fun createOrderDialog(activity: Activity, mListener: (() -> Unit)?): Dialog =
        createGrabOrderDialog(activity, mListener)

    fun createReassignDialog(
        activity: Activity,
        orderEntity: OrderEntity?,
        mListener: ((Boolean) -> Unit)?
    ): Dialog = createContinuousAssignDialog(activity, orderEntity, mListener)

    fun createOrderDetailDialog(activity: Activity, orderEntity: OrderEntity?): Dialog =
        createOrdersDialog(activity, orderEntity)

    fun showDialog(activity: Activity, mListener: ((Boolean) -> Unit)?): Dialog =
        createMixedScheduleTipsDialog(activity, mListener)
}
