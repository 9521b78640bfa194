/*
 * Supplies this step's error state, the arrive-at-start-point text with shouldFinish false, and a
 * route result that requests the OrderMapFragment page carrying the given order detail.
 */
package com.dorrenor.ordermodule.presenter.operate

import android.content.Context
import com.torsavio.module.basecommon.response.order.OrderDetail
import com.dorrenor.ordermodule.R

class ArriveStartPresenter(ctx: Context) : BaseOrderPresenter(ctx) {

    override fun createErrorState(): ErrorState {
        return ErrorState(mCtx.getString(R.string.str_arrive_start_point), false)
    }

    override fun createRouteResult(orderDetail: OrderDetail): RouteResult {
        return RouteResult(FragmentRequest("OrderMapFragment", orderDetail))
    }

}
