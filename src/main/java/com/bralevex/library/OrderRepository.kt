/*
 * Wraps each backend call of the order flow so callers get a Single: the Observable from LxApi is
 * cut down to its first HttpResult. Stage steps and location reports share one request built from
 * the driver's fix and the order number. Route uploads all go through one endpoint, told apart by
 * a type segment. The repository holds no state, so its calls may be made in any order.
 */
package com.bralevex.library

import com.bralevex.library.baselibrary.http.HttpResult
import com.bralevex.library.location.common.entity.VenusLocation
import com.torsavio.library.map.entity.LatLon
import com.torsavio.library.map.entity.NavRoute
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.request.OrderStepRequest
import com.torsavio.module.basecommon.request.RouteUploadRequest
import com.torsavio.module.basecommon.request.SendBillRequest
import io.reactivex.Observable
import io.reactivex.Single

/** The order calls of the operation screen, each as one Single of the backend's answer. */
class OrderRepository(private val api: LxApi) {

    /**
     * firstOrError takes the first emission and drops the rest; a stream that completes without
     * emitting fails the Single with NoSuchElementException.
     */
    private fun <T> Observable<HttpResult<T>>.one(): Single<HttpResult<T>> = firstOrError()

    /**
     * Carries the fix's latitude and longitude and passes flag on unchanged; reportLocation always
     * passes 0.
     */
    private fun step(location: VenusLocation, orderNo: String?, flag: Int) =
        OrderStepRequest(orderNo, location.latitude, location.longitude, flag)

    fun currentOrder() = api.currentOrders().one()
    fun loadOrderDetail(orderNo: String) = api.getOrderDetail(orderNo).one()
    fun arriveAt(location: VenusLocation, orderNo: String?, flag: Int) = api.arriveStart(step(location, orderNo, flag)).one()
    fun startTrip(location: VenusLocation, orderNo: String?, flag: Int) = api.startTrip(step(location, orderNo, flag)).one()
    fun sendBill(request: SendBillRequest) = api.sendBill(request).one()
    fun realFee(orderNo: String) = api.getRealFee(orderNo).one()
    fun reportLocation(location: VenusLocation, orderNo: String) = api.reportOrderLocation(step(location, orderNo, 0)).one()
    fun needPlatformPay(orderNo: String) = api.needPlatformPay(orderNo).one()
    fun relayCheck() = api.relayCheck().one()
    fun orderStatusCheck(orderNo: String) = api.orderStatusCheck(orderNo).one()
    fun orderImPreview(orderNo: String, addr: String) = api.orderImPreview(orderNo, null, addr).one()
    fun getCancelRule(orderNo: String) = api.getCancelRule(orderNo).one()
    fun cancelOrderRequest(orderNo: String) = api.cancelOrderRequest(orderNo).one()
    /**
     * cancelType is always sent as 0 from here.
     */
    fun cancelOrder(orderNo: String) = api.cancelOrder(mapOf<String, Any>("orderNo" to orderNo, "cancelType" to 0)).one()

    /** The first planned route to the destination: the points of the chosen (first) route. */
    fun uploadFirstRoute(orderNo: String, routes: List<NavRoute>?) =
        api.uploadRoute("first", RouteUploadRequest(orderNo, routes?.firstOrNull()?.points)).one()

    /**
     * Unlike the first route, the points come ready-made and are not taken from a NavRoute.
     */
    fun uploadReceptionRoute(orderNo: String, points: List<LatLon>?) =
        api.uploadRoute("reception", RouteUploadRequest(orderNo, points)).one()

    /**
     * Only this upload carries the countdown values alongside the points.
     */
    fun uploadRerouteRoute(orderNo: String, points: List<LatLon>?, countdownNum: Long, countdownTotalNum: Int) =
        api.uploadRoute("reroute", RouteUploadRequest(orderNo, points, countdownNum, countdownTotalNum)).one()

    fun uploadModifyDestRoute(orderNo: String, points: List<LatLon>?) =
        api.uploadRoute("modify-dest", RouteUploadRequest(orderNo, points)).one()
}
