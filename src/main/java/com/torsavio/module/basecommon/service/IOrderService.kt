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
        listener: ((Boolean) -> Unit)?
    ): Dialog

    /** A dispatch to confirm; the listener runs on confirm. */
    fun createGrabOrderDialog(activity: Activity, listener: (() -> Unit)?): Dialog

    /** Mixed-scheduling tips; the listener gets whether the driver agreed. */
    fun createMixedScheduleTipsDialog(activity: Activity, listener: ((Boolean) -> Unit)?): Dialog
}
