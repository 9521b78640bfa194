/*
 * Gathers actions that work on an OrderDetail: routing to the detail or conversation page by order
 * number, picking marker drawables by status, opening a call page for the passenger, and building
 * a route hint string. The hint method shares one Calendar field across calls. Null or incomplete
 * input makes each method return early. The hint then comes back as an empty string, and a toast
 * appears only when the passenger's phone is missing.
 */
package com.dorrenor.ordermodule.presenter.operate

import android.app.Activity
import android.content.Context
import com.torsavio.module.basecommon.event.RouteLineEvent
import com.torsavio.module.basecommon.response.order.OrderDetail
import com.dorrenor.ordermodule.R
import com.dorrenor.widget.toast.ToastUtils
import com.bralevex.library.AppRouter
import com.bralevex.library.log.LogUtil
import com.bralevex.library.util.app.AppHelper
import com.bralevex.library.util.base.ConvertHelper
import com.bralevex.library.util.base.DateUtils
import com.bralevex.library.util.base.StringUtil
import java.util.Calendar

/**
 * Helper for common order operations, such as opening the order detail and
 * conversation pages, choosing map marker icons, building the route hint text
 * and calling the passenger.
 */
class OrderDetailHelper(private val mCtx: Context) {

    /**
     * Shared by every formatRouteHint call; the pickup branch sets its time before adding to it,
     * so nothing from an earlier call carries over.
     */
    private val calendar = Calendar.getInstance()

    fun navigateToDetail(activity: Activity?, detail: OrderDetail?) {
        // Routes only when the detail, its status and its order number are all non-null; otherwise
        // nothing happens.
        if (detail?.orderStatus == null || detail.orderNo == null) return

        AppRouter.getInstance().build("/order/detail")
            .withString("ORDER_NO_EXTRA", detail.orderNo).navigation()
    }

    fun navigateToConversation(activity: Activity?, detail: OrderDetail?) {
        if (detail?.orderStatus == null || detail.orderNo == null) return

        AppRouter.getInstance().build("/order/conversation")
            .withString("orderNo", detail.orderNo).navigation()
    }

    /**
     * Status 1 gives only the passenger point in the second slot, 2 gives passenger then ending
     * point, and 3 gives only the ending point; -1 fills any slot without a drawable, and any
     * other status gets -1 in both.
     */
    fun getLocationIcons(status: Int): Pair<Int, Int> {
        return when (status) {
            1 -> {
                Pair(-1, R.drawable.ic_location_passenger_point)
            }
            2 -> {
                Pair(
                    R.drawable.ic_location_passenger_point,
                    R.drawable.ic_location_ending_point
                )
            }
            3 -> {
                Pair(-1, R.drawable.ic_location_ending_point)
            }
            else -> Pair(-1, -1)
        }
    }

    fun callPassenger(activity: Activity?, orderDetail: OrderDetail?) {
        if (activity == null || orderDetail == null) {
            return
        }

        val orderStatusShow = orderDetail.orderStatusShow
        // A null or empty status text ends the call here without any toast.
        if (orderStatusShow.isNullOrEmpty()) return

        // An empty mobile string counts as missing, so it leads to the toast below.
        val phone = orderDetail.passengerMobile?.takeIf { it.isNotEmpty() }

        if (phone != null) {
            AppHelper.callPage(activity, phone)
        } else {
            ToastUtils.showToast("乘客电话不存在")
        }
    }

    fun formatRouteHint(detail: OrderDetail?, route: RouteLineEvent?): String {
        // Any missing status, belong time or route yields an empty string.
        if (detail?.orderStatus == null || detail.orderBelongTime.isNullOrEmpty() || route == null)
            return ""

        // Distances above 500 go to kilometres: 1234 becomes 1.234 before rounding to one place;
        // 500 itself stays in metres.
        val (distance, unit) = if (route.distance > 500) {
            StringUtil.wrapHtmlFont(
                ConvertHelper.round(route.distance / 1000.0, 1).toString(),
                "black"
            ) to mCtx.getString(R.string.str_km)
        } else {
            // Metres are rounded and then cut to an Int, so no fraction is shown.
            StringUtil.wrapHtmlFont(
                ConvertHelper.round(route.distance, 2).toInt()
                    .toString(), "black"
            ) to mCtx.getString(
                R.string.str_meter
            )
        }

        val format: String
        val params: Array<Any?>

        val orderStatus = detail.orderStatus

        // Status 3 takes the deliver hint; every other status takes the pickup hint with a clock
        // time.
        if (orderStatus == null || orderStatus != 3) {
            format = mCtx.getString(R.string.str_route_and_time_hint_pick_up)
            try {
                // The pickup time is computed again for each route.
                // A non-numeric belong time falls back to epoch 0. The route duration is then
                // added as minutes.
                calendar.timeInMillis =
                    detail.orderBelongTime?.toLongOrNull() ?: 0L
                calendar.add(Calendar.MINUTE, route.duration)
                val pickupTimeText =
                    StringUtil.wrapHtmlFont(DateUtils.dateToShortString(calendar.time), "black")

                params = arrayOf(distance, unit, pickupTimeText)
                // Formatting runs inside the try, so a failure here is logged and gives an empty
                // string.
                return String.format(format, *params)
            } catch (e: Exception) {
                LogUtil.e(e)
                return ""
            }
        } else {
            format = mCtx.getString(R.string.str_route_and_time_hint_deliver)

            // The duration is in minutes here too. For example, 90 is 1 hour and 30, and the minute
            // value is always appended.
            val duration = route.duration
            val hour = duration / 60
            val minute = duration % 60
            // For 45 only "45" is added; for 125 it is "2", the hour text, then "5".
            val timeStr = StringBuilder().apply {
                if (hour >= 1) {
                    append(hour)
                    append(mCtx.getString(R.string.str_hour))
                }
                append(minute)
            }.toString()

            params =
                arrayOf(distance, unit, StringUtil.wrapHtmlFont(timeStr, "black"),
                    mCtx.getString(R.string.str_minute))
        }

        // Only the deliver hint reaches this line, with four parameters against the pickup hint's
        // three.
        return String.format(format, *params)
    }

}
