/*
 * Converts a UserEntity to and from a JSON object with Moshi, matching keys against a fixed name
 * table. fromJson reads each known key into a local variable and, for most keys, raises a matching
 * flag. It skips unknown keys. It then creates a UserEntity with its no-argument constructor and
 * overwrites only the fields whose keys appeared, so any field whose key is absent keeps the value
 * the constructor gave it. toJson writes all 29 keys in the same order as the name table, using
 * the same four shared delegate adapters.
 */
package com.bralevex.library.baselibrary.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [UserEntity].
 */
@Suppress("unused", "NAME_SHADOWING", "LocalVariableName")
class UserEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserEntity>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson are
     * numbered to match. Inserting or reordering a name therefore means renumbering every branch
     * after it; for example, "token" must stay at index 26 and "uid" at index 28.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "auditStatus", "businessTypeCode", "businessTypeShow", "carColor", "carNo",
        "carTypeName", "certificate", "cityCode", "cityName", "driverLicenseOff",
        "driverNo", "driverStatus", "driverStatusShow", "driverType", "failMsg", "fuelType",
        "getDriverLicenseDate", "idcard", "name", "networkCarNo", "networkCarProofOff",
        "phone", "rideTypeCode", "rideTypeShow", "seats", "submitTime", "token",
        "transDateStop", "uid"
    )

    /**
     * One delegate serves all four Int fields (auditStatus, businessTypeCode, driverStatus,
     * rideTypeCode). The last argument is only the field name Moshi reports in errors, so it reads
     * "auditStatus" even when another field is being read.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "auditStatus")

    /**
     * Shared by every nullable String field, so a null JSON value here becomes a null field rather
     * than an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "businessTypeShow")

    /**
     * Shared by driverLicenseOff, getDriverLicenseDate, networkCarProofOff and submitTime.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "driverLicenseOff")

    /**
     * Used only for token and uid. The callers pair it with an elvis throw, so for these two keys
     * a null result from this delegate is an error instead of a stored null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")


    override fun toString(): String = "GeneratedJsonAdapter(UserEntity)"

    /**
     * Reading is a single pass over the object's keys, followed by a single build step. If a key
     * appears twice, its branch runs twice and the later value replaces the earlier one.
     */
    override fun fromJson(reader: JsonReader): UserEntity {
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
        var token: String? = null
        var transDateStop: String? = null
        var uid: String? = null
        // The flags record whether a key was present separately from its value. This lets an
        // explicit JSON null clear a field while an absent key leaves the default alone. For
        // example, {"carNo":null} sets carNoSet to 1 with carNo still null, so the built entity
        // gets a null carNo. token and uid have no flags because their locals can only be non-null
        // once read.
        var auditStatusSet = 0
        var businessTypeCodeSet = 0
        var businessTypeShowSet = 0
        var carColorSet = 0
        var carNoSet = 0
        var carTypeNameSet = 0
        var certificateSet = 0
        var cityCodeSet = 0
        var cityNameSet = 0
        var driverLicenseOffSet = 0
        var driverNoSet = 0
        var driverStatusSet = 0
        var driverStatusShowSet = 0
        var driverTypeSet = 0
        var failMsgSet = 0
        var fuelTypeSet = 0
        var getDriverLicenseDateSet = 0
        var idcardSet = 0
        var nameSet = 0
        var networkCarNoSet = 0
        var networkCarProofOffSet = 0
        var phoneSet = 0
        var rideTypeCodeSet = 0
        var rideTypeShowSet = 0
        var seatsSet = 0
        var submitTimeSet = 0
        var transDateStopSet = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the name is not in options; any other result is the index of a
            // matched key.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested arrays or objects, so
                    // the next hasNext and selectName calls start at the following key.
                    reader.skipValue()
                }
                0 -> {
                    // The flag is set even when the adapter returns null, because presence rather
                    // than value decides whether the default is overwritten.
                    auditStatus = nullableIntAdapter.fromJson(reader)
                    auditStatusSet = 1
                }
                1 -> {
                    businessTypeCode = nullableIntAdapter.fromJson(reader)
                    businessTypeCodeSet = 1
                }
                2 -> {
                    businessTypeShow = nullableStringAdapter.fromJson(reader)
                    businessTypeShowSet = 1
                }
                3 -> {
                    carColor = nullableStringAdapter.fromJson(reader)
                    carColorSet = 1
                }
                4 -> {
                    carNo = nullableStringAdapter.fromJson(reader)
                    carNoSet = 1
                }
                5 -> {
                    carTypeName = nullableStringAdapter.fromJson(reader)
                    carTypeNameSet = 1
                }
                6 -> {
                    certificate = nullableStringAdapter.fromJson(reader)
                    certificateSet = 1
                }
                7 -> {
                    cityCode = nullableStringAdapter.fromJson(reader)
                    cityCodeSet = 1
                }
                8 -> {
                    cityName = nullableStringAdapter.fromJson(reader)
                    cityNameSet = 1
                }
                9 -> {
                    driverLicenseOff = nullableLongAdapter.fromJson(reader)
                    driverLicenseOffSet = 1
                }
                10 -> {
                    driverNo = nullableStringAdapter.fromJson(reader)
                    driverNoSet = 1
                }
                11 -> {
                    driverStatus = nullableIntAdapter.fromJson(reader)
                    driverStatusSet = 1
                }
                12 -> {
                    driverStatusShow = nullableStringAdapter.fromJson(reader)
                    driverStatusShowSet = 1
                }
                13 -> {
                    driverType = nullableStringAdapter.fromJson(reader)
                    driverTypeSet = 1
                }
                14 -> {
                    failMsg = nullableStringAdapter.fromJson(reader)
                    failMsgSet = 1
                }
                15 -> {
                    fuelType = nullableStringAdapter.fromJson(reader)
                    fuelTypeSet = 1
                }
                16 -> {
                    getDriverLicenseDate = nullableLongAdapter.fromJson(reader)
                    getDriverLicenseDateSet = 1
                }
                17 -> {
                    idcard = nullableStringAdapter.fromJson(reader)
                    idcardSet = 1
                }
                18 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = 1
                }
                19 -> {
                    networkCarNo = nullableStringAdapter.fromJson(reader)
                    networkCarNoSet = 1
                }
                20 -> {
                    networkCarProofOff = nullableLongAdapter.fromJson(reader)
                    networkCarProofOffSet = 1
                }
                21 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    phoneSet = 1
                }
                22 -> {
                    rideTypeCode = nullableIntAdapter.fromJson(reader)
                    rideTypeCodeSet = 1
                }
                23 -> {
                    rideTypeShow = nullableStringAdapter.fromJson(reader)
                    rideTypeShowSet = 1
                }
                24 -> {
                    seats = nullableStringAdapter.fromJson(reader)
                    seatsSet = 1
                }
                25 -> {
                    submitTime = nullableLongAdapter.fromJson(reader)
                    submitTimeSet = 1
                }
                26 -> {
                    // A present key whose value reads as null throws the exception built by
                    // Util.unexpectedNull from the key name and the reader, and parsing stops.
                    // When the key is absent, the local stays null.
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                }
                27 -> {
                    transDateStop = nullableStringAdapter.fromJson(reader)
                    transDateStopSet = 1
                }
                28 -> {
                    // Same rule as for token: uid may be absent, but it may not be read as null.
                    uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
                }
            }
        }
        // This consumes the closing brace. Until then the reader is still inside this object and a
        // caller could not read past it.
        reader.endObject()

        // The no-argument constructor supplies the defaults, and each flagged assignment replaces
        // one of them. For input {"name":"A"}, nameSet is 1 and every other flag is 0, so only
        // name changes and the rest keep their constructor values.
        return UserEntity().run {
            this.auditStatus = if (auditStatusSet == 0) this.auditStatus else auditStatus
            this.businessTypeCode = if (businessTypeCodeSet == 0) this.businessTypeCode else businessTypeCode
            this.businessTypeShow = if (businessTypeShowSet == 0) this.businessTypeShow else businessTypeShow
            this.carColor = if (carColorSet == 0) this.carColor else carColor
            this.carNo = if (carNoSet == 0) this.carNo else carNo
            this.carTypeName = if (carTypeNameSet == 0) this.carTypeName else carTypeName
            this.certificate = if (certificateSet == 0) this.certificate else certificate
            this.cityCode = if (cityCodeSet == 0) this.cityCode else cityCode
            this.cityName = if (cityNameSet == 0) this.cityName else cityName
            this.driverLicenseOff = if (driverLicenseOffSet == 0) this.driverLicenseOff else driverLicenseOff
            this.driverNo = if (driverNoSet == 0) this.driverNo else driverNo
            this.driverStatus = if (driverStatusSet == 0) this.driverStatus else driverStatus
            this.driverStatusShow = if (driverStatusShowSet == 0) this.driverStatusShow else driverStatusShow
            this.driverType = if (driverTypeSet == 0) this.driverType else driverType
            this.failMsg = if (failMsgSet == 0) this.failMsg else failMsg
            this.fuelType = if (fuelTypeSet == 0) this.fuelType else fuelType
            this.getDriverLicenseDate = if (getDriverLicenseDateSet == 0) this.getDriverLicenseDate else getDriverLicenseDate
            this.idcard = if (idcardSet == 0) this.idcard else idcard
            this.name = if (nameSet == 0) this.name else name
            this.networkCarNo = if (networkCarNoSet == 0) this.networkCarNo else networkCarNo
            this.networkCarProofOff = if (networkCarProofOffSet == 0) this.networkCarProofOff else networkCarProofOff
            this.phone = if (phoneSet == 0) this.phone else phone
            this.rideTypeCode = if (rideTypeCodeSet == 0) this.rideTypeCode else rideTypeCode
            this.rideTypeShow = if (rideTypeShowSet == 0) this.rideTypeShow else rideTypeShow
            this.seats = if (seatsSet == 0) this.seats else seats
            this.submitTime = if (submitTimeSet == 0) this.submitTime else submitTime
            // Here null can only mean the key was absent, since an explicit null already threw.
            // The elvis keeps the constructor's token in that case; uid below follows the same
            // rule.
            this.token = token ?: this.token
            this.transDateStop = if (transDateStopSet == 0) this.transDateStop else transDateStop
            this.uid = uid ?: this.uid
            this
        }
    }

    /**
     * A null entity is rejected, as the message says, so callers that may pass null must wrap the
     * adapter with nullSafe(). Every key is written each time, never omitted based on its value.
     */
    override fun toJson(writer: JsonWriter, value_: UserEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("auditStatus")
        // Null field values are handed to the writer as JSON null. Whether they appear in the
        // output is decided by the writer's own serialize-nulls setting.
        nullableIntAdapter.toJson(writer, value_.auditStatus)
        writer.name("businessTypeCode")
        nullableIntAdapter.toJson(writer, value_.businessTypeCode)
        writer.name("businessTypeShow")
        nullableStringAdapter.toJson(writer, value_.businessTypeShow)
        writer.name("carColor")
        nullableStringAdapter.toJson(writer, value_.carColor)
        writer.name("carNo")
        nullableStringAdapter.toJson(writer, value_.carNo)
        writer.name("carTypeName")
        nullableStringAdapter.toJson(writer, value_.carTypeName)
        writer.name("certificate")
        nullableStringAdapter.toJson(writer, value_.certificate)
        writer.name("cityCode")
        nullableStringAdapter.toJson(writer, value_.cityCode)
        writer.name("cityName")
        nullableStringAdapter.toJson(writer, value_.cityName)
        writer.name("driverLicenseOff")
        nullableLongAdapter.toJson(writer, value_.driverLicenseOff)
        writer.name("driverNo")
        nullableStringAdapter.toJson(writer, value_.driverNo)
        writer.name("driverStatus")
        nullableIntAdapter.toJson(writer, value_.driverStatus)
        writer.name("driverStatusShow")
        nullableStringAdapter.toJson(writer, value_.driverStatusShow)
        writer.name("driverType")
        nullableStringAdapter.toJson(writer, value_.driverType)
        writer.name("failMsg")
        nullableStringAdapter.toJson(writer, value_.failMsg)
        writer.name("fuelType")
        nullableStringAdapter.toJson(writer, value_.fuelType)
        writer.name("getDriverLicenseDate")
        nullableLongAdapter.toJson(writer, value_.getDriverLicenseDate)
        writer.name("idcard")
        nullableStringAdapter.toJson(writer, value_.idcard)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("networkCarNo")
        nullableStringAdapter.toJson(writer, value_.networkCarNo)
        writer.name("networkCarProofOff")
        nullableLongAdapter.toJson(writer, value_.networkCarProofOff)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("rideTypeCode")
        nullableIntAdapter.toJson(writer, value_.rideTypeCode)
        writer.name("rideTypeShow")
        nullableStringAdapter.toJson(writer, value_.rideTypeShow)
        writer.name("seats")
        nullableStringAdapter.toJson(writer, value_.seats)
        writer.name("submitTime")
        nullableLongAdapter.toJson(writer, value_.submitTime)
        writer.name("token")
        // token and uid go through the same delegate that reads them, so a round trip through
        // toJson and fromJson keeps both values unchanged.
        stringAdapter.toJson(writer, value_.token)
        writer.name("transDateStop")
        nullableStringAdapter.toJson(writer, value_.transDateStop)
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        // This closes the object begun above. beginObject and endObject must stay paired, or the
        // writer is left in an open nesting state.
        writer.endObject()
    }
}
