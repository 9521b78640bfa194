/*
 * A vertical LinearLayout that inflates its own layout and fills it from an OrderItemBean: order
 * number, order time, start address and end address. setData can be called again at any time to
 * refill every field.
 */
package com.dorrenor.ordermodule.accident.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.dorrenor.ordermodule.R
import com.torsavio.module.basecommon.response.order.list.OrderItemBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The essentials of the order a filing is about: number, time and route. */
class EssentialView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        // attachToRoot is true, so the layout's children go directly inside this view.
        LayoutInflater.from(context).inflate(R.layout.accident_essential_view, this, true)
    }

    /**
     * A null order, or a null field, shows the label with nothing after it.
     */
    fun setData(order: OrderItemBean?) {
        findViewById<TextView>(R.id.essential_order_no).text = "订单号：${order?.orderNo ?: ""}"
        // time is read as epoch milliseconds and shown as "yyyy-MM-dd HH:mm" in the device's time
        // zone.
        val time = order?.time?.let { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(it)) } ?: ""
        findViewById<TextView>(R.id.essential_order_time).text = "下单时间：$time"
        findViewById<TextView>(R.id.essential_start_addr).text = order?.startAddr ?: ""
        findViewById<TextView>(R.id.essential_end_addr).text = order?.endAddr ?: ""
    }
}
