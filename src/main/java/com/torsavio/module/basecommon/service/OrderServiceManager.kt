package com.torsavio.module.basecommon.service

import com.bralevex.library.AppState
import com.torsavio.module.basecommon.event.MainAction
import org.greenrobot.eventbus.EventBus

/** What the order module tells the rest of the app about the order in service. */
object OrderServiceManager {
    /** The bill of orderNo went out: the driver has no order in service any more. */
    @JvmStatic
    fun notifyOrderSent(orderNo: String) {
        val state = AppState.getInstance()
        if (state.currentOrder?.orderNo == orderNo) state.clearOrder()
        EventBus.getDefault().post(MainAction(MainAction.Action.REFRESH_HOME))
    }
}
