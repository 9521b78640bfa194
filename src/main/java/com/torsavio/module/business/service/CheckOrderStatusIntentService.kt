package com.torsavio.module.business.service

import android.app.IntentService
import android.content.Intent
import com.bralevex.library.DriverManager
import com.bralevex.library.ServiceLocator
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.http.LxHttpUtil
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.event.OrderCancelledEvent
import org.greenrobot.eventbus.EventBus

/**
 * Run after the long connection binds: pushes may have been missed while it was down, so the held
 * order is checked against the server's current order. A held order the server no longer has, or
 * reports cancelled (9), is posted as cancelled; otherwise the server's copy replaces it.
 */
@Suppress("DEPRECATION")
class CheckOrderStatusIntentService : IntentService("CheckOrderStatusIntentService") {

    companion object {
        private const val STATUS_CANCELLED = 9

        @JvmStatic
        fun startService() {
            val context = BaseApplication.appContext
            context.startService(Intent(context, CheckOrderStatusIntentService::class.java))
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        val api = ServiceLocator.get(LxApi::class.java)
        LxHttpUtil.exec(api.currentOrders(), null, false,
            success = { server ->
                val held = DriverManager.instance().currentOrder()
                val heldNo = held?.orderNo
                if (heldNo != null && (server == null || server.orderNo != heldNo)) {
                    EventBus.getDefault().post(OrderCancelledEvent(heldNo, null, STATUS_CANCELLED))
                } else if (server?.orderNo != null) {
                    if (server.orderStatus == STATUS_CANCELLED) {
                        EventBus.getDefault()
                            .post(OrderCancelledEvent(server.orderNo, null, STATUS_CANCELLED))
                    } else {
                        DriverManager.instance().setCurrentOrder(server)
                    }
                }
            },
            error = {},
            failure = {})
    }
}
