/*
 * Shows a new order's type, distance and addresses from an OrderEntity. Confirm closes the dialog
 * and routes to the operation screen with the order number.
 */
package com.dorrenor.ordermodule.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dorrenor.ordermodule.R
import com.torsavio.module.basecommon.extens.formatDistance
import com.torsavio.module.basecommon.response.order.OrderEntity

/**
 * The details of a newly assigned order; the confirm button opens the order's operation screen.
 */
class OrdersDialog(private val activity: Activity, private val orderEntity: OrderEntity?) : Dialog(activity) {

    init {
        ownerActivity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_orders)
        setCanceledOnTouchOutside(false)
        val order = orderEntity
        // Only a true isOneTimePrice shows the one-time-price label. False or null shows
        // real-time.
        findViewById<TextView>(R.id.tv_order_type).setText(
            if (order?.isOneTimePrice == true) R.string.str_one_time_price_order
            else R.string.str_real_time_order
        )
        // The distance is formatted as given, even when null. An empty result hides the distance
        // line.
        val distance = order?.distance.formatDistance()
        findViewById<TextView>(R.id.tv_distance).apply {
            visibility = if (distance.isEmpty()) View.GONE else View.VISIBLE
            text = context.getString(R.string.str_order_distance, distance)
        }
        findViewById<TextView>(R.id.tv_start_addr).text = order?.startAddr.orEmpty()
        findViewById<TextView>(R.id.tv_end_addr).text = order?.endAddr.orEmpty()
        findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            dismiss()
            // Without an order number the dialog still closes, but no navigation happens.
            order?.orderNo?.let {
                // Routes to "/order/operation" with the number in ORDER_NO_EXTRA, using the
                // activity as the navigation context.
                ARouter.getInstance().build("/order/operation")
                    .withString("ORDER_NO_EXTRA", it)
                    .navigation(activity)
            }
        }
    }
}
