/*
 * Holds the driver record that Moshi fills and that is kept in the session. The enums turn the raw
 * integer fields into named states: auditStatus maps to AuthStatus, driverStatus to DriverStatus,
 * and the server's work status to WorkStatus. Nearly every field is nullable, so a missing key
 * stays null. token and uid default to empty strings instead.
 */
package com.bralevex.library.baselibrary.entity

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * 司机信息。Read and written by [UserEntityJsonAdapter], which fills a no-argument instance.
 */
@JsonClass(generateAdapter = true)
class UserEntity : Serializable {
    /** 认证状态, see [AuthStatus] */
    var auditStatus: Int? = null
    var businessTypeCode: Int? = null
    var businessTypeShow: String? = null
    var carColor: String? = null
    var carNo: String? = null
    var carTypeName: String? = null
    var certificate: String? = null
    var cityCode: String? = null
    var cityName: String? = null
    var driverLicenseOff: Long? = null
    var driverNo: String? = null
    /** 账号状态, see [DriverStatus] */
    var driverStatus: Int? = null
    var driverStatusShow: String? = null
    var driverType: String? = null
    var failMsg: String? = null
    var fuelType: String? = null
    var getDriverLicenseDate: Long? = null
    var idcard: String? = null
    var name: String? = null
    var networkCarNo: String? = null
    var networkCarProofOff: Long? = null
    var phone: String? = null
    var rideTypeCode: Int? = null
    var rideTypeShow: String? = null
    var seats: String? = null
    var submitTime: Long? = null
    /**
     * Non-null with an empty default, so a response without this key still gives a usable empty
     * string.
     */
    var token: String = ""
    var transDateStop: String? = null
    var uid: String = ""
    /** Extra rows for the personal info screen (not among the fields the JSON adapter reads). */
    @Transient
    var userExtension: List<UserExtension> = emptyList()

    /** 工作状态；state 与服务端 driver/work/status 的 status 一致（0 收车、1 出车、2 服务中） */
    enum class WorkStatus(val state: Int) {
        // The values -1 and -2 are client-side states that the server never sends; they separate a
        // failed query from no query at all.
        ONLINE(1),
        OFFLINE(0),
        ON_SERVICE(2),
        /** 查询失败，需要再向服务端查询 */
        UNKNOWN_PASSIVE(-1),
        /** 尚未查询 */
        UNKNOWN_INITIATIVE(-2);

        // of compares each constant's state with the argument. Any value that is not defined, and
        // also null, gives UNKNOWN_PASSIVE: for example, of(5) and of(null) both return
        // UNKNOWN_PASSIVE, while of(2) returns ON_SERVICE.
        companion object {
            /** A state the server does not define maps to UNKNOWN_PASSIVE. */
            @JvmStatic
            fun of(state: Int?): WorkStatus = values().firstOrNull { it.state == state } ?: UNKNOWN_PASSIVE
        }
    }

    /** 认证（审核）状态 */
    enum class AuthStatus(private val state: Int) {
        NO_AUTH(0),
        AUTH_PROCESSING(1),
        AUTH_SUCCESS(2),
        AUTH_FAIL(3);

        /**
         * The code is private in the constructor and exposed only through this getter.
         */
        fun getState(): Int = state
    }

    /** 账号状态；NORMAL 以外的值都不能接单 */
    enum class DriverStatus(val state: Int) {
        /**
         * NORMAL is the only constant, so there is no lookup that maps a raw driverStatus value
         * back to a constant.
         */
        NORMAL(1)
    }
}

/** One extra row of the driver's data: a title and its value. */
class UserExtension(var title: String? = null, var value: String? = null) : Serializable
