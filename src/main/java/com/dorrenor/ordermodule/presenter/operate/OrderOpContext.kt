/*
 * Maps an order status to a stage handler, which turns an OrderDetail into a RouteResult: either
 * the fragment tag to show with the detail, or an ErrorState. A caller gets the single
 * OrderOpContext through getInstance and asks presenterFor for the handler of a status. It then
 * calls handle and reads completeView for the slide bar text. BaseOrderPresenter checks the detail
 * with isValid before it builds the fragment request, while FinishedPresenter returns an error
 * with a true finish flag for any detail. presenterFor builds a new handler on every call.
 */
package com.dorrenor.ordermodule.presenter.operate

import android.content.Context
import com.dorrenor.ordermodule.R
import com.torsavio.module.basecommon.response.order.OrderDetail
import com.torsavio.module.basecommon.response.order.isValid

/** The fragment a stage shows, and the order it shows. */
class FragmentRequest(val tag: String, val detail: OrderDetail)

/** What a stage handler decided: code 1 with a fragment, or another code with an error. */
class RouteResult(val fragment: FragmentRequest?, val error: ErrorState? = null, val code: Int = if (error == null) 1 else 0)

/** Decides, for one order status, what the operation screen shows. */
abstract class BaseStateHandler(protected val mCtx: Context) {
    /** The text of the slide bar for this stage. */
    abstract val completeView: String

    /**
     * A result with code 1 carries the fragment to show; any other code carries the error instead.
     */
    abstract fun handle(orderDetail: OrderDetail): RouteResult
}

/** A stage with a screen: an invalid detail gives the stage's error instead. */
abstract class BaseOrderPresenter(ctx: Context) : BaseStateHandler(ctx) {
    /**
     * Used only when isValid rejects the detail; every stage shown here gives a false finish flag.
     */
    abstract fun createErrorState(): ErrorState
    /**
     * Only reached with a detail that passed isValid.
     */
    abstract fun createRouteResult(orderDetail: OrderDetail): RouteResult

    /**
     * The default slide text for a subclass that does not override it; each stage shown here
     * overrides it.
     */
    override val completeView: String get() = mCtx.getString(R.string.str_arrive_start_point)

    /**
     * Example: an invalid detail yields RouteResult(null, error), whose code defaults to 0; a
     * valid one yields code 1 with the stage's fragment request.
     */
    override fun handle(orderDetail: OrderDetail): RouteResult =
        if (isValid(orderDetail)) createRouteResult(orderDetail) else RouteResult(null, createErrorState())
}

/** Status 2: waiting at the pickup point, the slide picks the passenger up. */
class PickUpPresenter(ctx: Context) : BaseOrderPresenter(ctx) {
    override val completeView: String get() = mCtx.getString(R.string.str_pick_up_passenger)
    /**
     * The error message reuses this stage's slide text, as in the other stages.
     */
    override fun createErrorState() = ErrorState(mCtx.getString(R.string.str_pick_up_passenger), false)
    /**
     * The pickup and trip stages share this fragment tag; only their texts differ.
     */
    override fun createRouteResult(orderDetail: OrderDetail) = RouteResult(FragmentRequest("OrderMapFragment", orderDetail))
}

/** Status 3: the passenger is aboard, the slide ends the trip at the destination. */
class InTripPresenter(ctx: Context) : BaseOrderPresenter(ctx) {
    override val completeView: String get() = mCtx.getString(R.string.str_arrive_end_point)
    override fun createErrorState() = ErrorState(mCtx.getString(R.string.str_arrive_end_point), false)
    override fun createRouteResult(orderDetail: OrderDetail) = RouteResult(FragmentRequest("OrderMapFragment", orderDetail))
}

/** Status 4: the fare is shown and the slide sends the bill. */
class SendBillStatePresenter(ctx: Context) : BaseOrderPresenter(ctx) {
    override val completeView: String get() = mCtx.getString(R.string.send_bill)
    override fun createErrorState() = ErrorState(mCtx.getString(R.string.send_bill), false)
    /**
     * The bill stage is the one that shows a different fragment tag.
     */
    override fun createRouteResult(orderDetail: OrderDetail) = RouteResult(FragmentRequest("OrderSendBillFragment", orderDetail))
}

/** Any status after the bill (5 unpaid, 6 complete, 7 platform-paid, 9 cancelled): nothing to serve. */
class FinishedPresenter(ctx: Context) : BaseStateHandler(ctx) {
    /**
     * No slide text once the bill is sent.
     */
    override val completeView: String get() = ""
    /**
     * Never checks the detail: the result always has code 0 and a finish flag of true.
     */
    override fun handle(orderDetail: OrderDetail) =
        RouteResult(null, ErrorState(mCtx.getString(R.string.str_order_finished), true))
}

/** The stage handlers by order status. */
class OrderOpContext private constructor() {

    /**
     * Returns a new handler per call. Statuses below 0 or above 9 give null, so callers must
     * check; for example, 4 gives SendBillStatePresenter and 10 gives null.
     */
    fun presenterFor(ctx: Context, orderStatus: Int): BaseStateHandler? = when (orderStatus) {
        0, 1 -> ArriveStartPresenter(ctx)
        2 -> PickUpPresenter(ctx)
        3 -> InTripPresenter(ctx)
        4 -> SendBillStatePresenter(ctx)
        in 5..9 -> FinishedPresenter(ctx)
        else -> null
    }

    companion object {
        /**
         * Created with the companion; the private constructor keeps this the only instance.
         */
        private val instance = OrderOpContext()

        @JvmStatic
        fun getInstance(): OrderOpContext = instance
    }
}
