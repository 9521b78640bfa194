package com.torsavio.module.basecommon.tcp

import android.content.Context
import com.bralevex.library.baselibrary.entity.UserEntity
import com.bralevex.library.location.common.entity.VenusLocation
import com.bralevex.library.netty.data.NettyMsgEntity
import com.torsavio.module.basecommon.response.order.OrderEntity
import org.json.JSONObject

/**
 * Builds the upload packets of the long connection; each body is a JSON object.
 */
object NettyMsgFactory {
    const val TYPE_LOCATION_ONLINE = 11
    const val TYPE_LOCATION_OFFLINE = 12
    const val TYPE_LOCATION_ON_SERVICE = 13
    const val TYPE_ORDER_STATUS = 21

    /** Location of a driver who is listening for orders. */
    fun buildOnline(context: Context, user: UserEntity, location: VenusLocation): NettyMsgEntity =
        NettyMsgEntity(TYPE_LOCATION_ONLINE, locationBody(context, user, location).toString())

    /** Location of a driver who is signed in but not listening. */
    fun buildOffline(context: Context, user: UserEntity, location: VenusLocation): NettyMsgEntity =
        NettyMsgEntity(TYPE_LOCATION_OFFLINE, locationBody(context, user, location).toString())

    /** Location during a trip, tied to the order and its status. */
    fun buildOnService(
        context: Context,
        order: OrderEntity,
        user: UserEntity,
        location: VenusLocation
    ): NettyMsgEntity {
        val body = locationBody(context, user, location)
            .put("orderNo", order.orderNo)
            .put("orderStatus", order.orderStatus)
        return NettyMsgEntity(TYPE_LOCATION_ON_SERVICE, body.toString())
    }

    /** The driver's position tied to the order and the status it has now reached. */
    fun buildOrderStatus(context: Context, order: OrderEntity, user: UserEntity, location: VenusLocation): NettyMsgEntity =
        buildOnService(context, order, user, location)

    /** The driver's answer to an order push, e.g. 104 received, 105 paused. */
    fun buildOrderStatusMsg(orderNo: String, status: Int): NettyMsgEntity {
        val body = JSONObject().put("orderNo", orderNo).put("status", status)
        return NettyMsgEntity(TYPE_ORDER_STATUS, body.toString())
    }

    private fun locationBody(context: Context, user: UserEntity, location: VenusLocation): JSONObject =
        JSONObject()
            .put("uid", user.uid)
            .put("driverNo", user.driverNo)
            .put("carNo", user.carNo)
            .put("cityCode", location.cityCode ?: user.cityCode)
            .put("lat", location.latitude)
            .put("lon", location.longitude)
            .put("accuracy", location.accuracy.toDouble())
            .put("speed", location.speed.toDouble())
            .put("bearing", location.bearing.toDouble())
            .put("altitude", location.altitude)
            .put("provider", location.provider)
            .put("locationTime", location.locationTime)
            .put("deviceTime", location.deviceTime)
            .put("mark", location.mark)
            .put("appVersion", appVersion(context))

    private fun appVersion(context: Context): String? = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }.getOrNull()
}
