/*
 * Converts BillDetail objects to and from JSON objects through Moshi. fromJson reads each known
 * key into a local variable, using one delegate adapter per value type, and records in two bit
 * masks which of the 36 keys were present; it skips unknown keys. When every key was present it
 * calls the regular constructor. Otherwise it calls the Kotlin default-arguments constructor
 * through reflection, caching it in constructorRef, so that absent properties take their declared
 * defaults. toJson writes all 36 properties back in the same key order as the reader's options
 * list.
 */
package com.torsavio.module.basecommon.response.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal
import kotlin.collections.emptySet

/**
 * {@link JsonAdapter JsonAdapters} for {@link BillDetail}.
 *
 * @see BillDetail
 */
class BillDetailJsonAdapter(moshi: Moshi) : JsonAdapter<BillDetail>() {
    /**
     * selectName returns a key's position in this list, and fromJson's when branches and mask bits
     * are keyed to that position. Inserting or reordering a name means renumbering those branches
     * and their bit constants. The JSON key "longDistanceFare" at index 7 fills the
     * longDistanceFee property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totalAmount", "driverTotalAmount",
        "orderCapFee", "driverUndertakeTotalAlertSun", "startFare", "timeFee", "distanceFee", "longDistanceFare",
        "parkingFare", "roadFare", "highSpeedFare", "otherFare", "driverUndertakeTotalRefund",
        "driverUndertakeTotalRefundSun", "driverUndertakeTotalAlert", "priceType", "capPrice", "surchargeFee",
        "serviceFareType", "serviceFare", "sunDeduct", "deductRate", "alteredParkingFare", "refundedParkingFare",
        "alteredRoadFare", "refundedRoadFare", "alteredHighSpeedFare", "refundedHighSpeedFare",
        "alteredServiceFare", "refundedServiceFare", "operatedType", "operatedTypeShow", "providerFromHXZ",
        "spendTotal", "waitFareResp", "cancelFareInfo")

    /**
     * One instance reads and writes every BigDecimal property, not only totalAmount. Like the
     * other delegates it is looked up once, when the adapter is built, and reused on every call.
     */
    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java,
        emptySet(), "totalAmount")

    /**
     * Also serves waitFareResp (index 34), which has the same StartFare type as startFare.
     */
    private val nullableStartFareAdapter: JsonAdapter<BillDetail.StartFare?> =
        moshi.adapter(BillDetail.StartFare::class.java, emptySet(), "startFare")

    private val nullableTimeFeeAdapter: JsonAdapter<BillDetail.TimeFee?> =
        moshi.adapter(BillDetail.TimeFee::class.java, emptySet(), "timeFee")

    private val nullableDistanceFeeAdapter: JsonAdapter<BillDetail.DistanceFee?> =
        moshi.adapter(BillDetail.DistanceFee::class.java, emptySet(), "distanceFee")

    private val nullableLongDistanceFeeAdapter: JsonAdapter<BillDetail.LongDistanceFee?> =
        moshi.adapter(BillDetail.LongDistanceFee::class.java, emptySet(), "longDistanceFee")

    /**
     * javaObjectType yields the boxed Integer type so a missing or null number can be held as
     * null. It serves priceType, serviceFareType and operatedType.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "priceType")

    /**
     * Boxed Boolean, shared by sunDeduct and providerFromHXZ so either can stay null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "sunDeduct")

    /**
     * operatedTypeShow is the only String property.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "operatedTypeShow")

    /**
     * Reads and writes the cancelFareInfo object at index 35.
     */
    private val nullableCancelFeeInfoAdapter: JsonAdapter<BillDetail.CancelFeeInfo?> =
        moshi.adapter(BillDetail.CancelFeeInfo::class.java, emptySet(), "cancelFareInfo")


    @Volatile
    private var constructorRef: Constructor<BillDetail>? = null

    /**
     * Gives the adapter a readable name in logs and Moshi error messages. The 32 is only the
     * builder's starting capacity.
     */
    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("BillDetail").append(')')
        }

    /**
     * Builds a BillDetail from the next JSON object. A JSON null for a key yields a null property,
     * while an absent key yields the property's declared default. The two masks are what keep
     * these cases apart.
     */
    override fun fromJson(reader: JsonReader): BillDetail {
        // Every local starts null. For an absent key its mask bit stays set, so the default
        // constructor ignores this null and uses the declared default.
        var totalAmount: BigDecimal? = null
        var driverTotalAmount: BigDecimal? = null
        var orderCapFee: BigDecimal? = null
        var driverUndertakeTotalAlertSun: BigDecimal? = null
        var startFare: BillDetail.StartFare? = null
        var timeFee: BillDetail.TimeFee? = null
        var distanceFee: BillDetail.DistanceFee? = null
        var longDistanceFee: BillDetail.LongDistanceFee? = null
        var parkingFare: BigDecimal? = null
        var roadFare: BigDecimal? = null
        var highSpeedFare: BigDecimal? = null
        var otherFare: BigDecimal? = null
        var driverUndertakeTotalRefund: BigDecimal? = null
        var driverUndertakeTotalRefundSun: BigDecimal? = null
        var driverUndertakeTotalAlert: BigDecimal? = null
        var priceType: Int? = null
        var capPrice: BigDecimal? = null
        var surchargeFee: BigDecimal? = null
        var serviceFareType: Int? = null
        var serviceFare: BigDecimal? = null
        var sunDeduct: Boolean? = null
        var deductRate: BigDecimal? = null
        var alteredParkingFare: BigDecimal? = null
        var refundedParkingFare: BigDecimal? = null
        var alteredRoadFare: BigDecimal? = null
        var refundedRoadFare: BigDecimal? = null
        var alteredHighSpeedFare: BigDecimal? = null
        var refundedHighSpeedFare: BigDecimal? = null
        var alteredServiceFare: BigDecimal? = null
        var refundedServiceFare: BigDecimal? = null
        var operatedType: Int? = null
        var operatedTypeShow: String? = null
        var providerFromHXZ: Boolean? = null
        var spendTotal: BigDecimal? = null
        var waitFareResp: BillDetail.StartFare? = null
        var cancelFareInfo: BillDetail.CancelFeeInfo? = null

        // Bit i (0–31) stands for options index i. Starting at -1 (all bits set) means nothing has
        // been seen yet. Each branch clears its own bit.
        var mask0 = -1
        // Bits 0–3 stand for indices 32–35. The upper 28 bits are never cleared, which is why the
        // fast-path test compares against 0xfffffff0 rather than 0.
        var mask1 = -1
        // Requires the next token to be an object start; otherwise the reader throws before any
        // field is read.
        reader.beginObject()
        // If a key appears twice, the later value overwrites the earlier one. Its bit is simply
        // cleared again.
        while (reader.hasNext()) {
            // Returns the index of the matching name in options, or -1 for a name not in the list.
            when (reader.selectName(options)) {
                0 -> {
                    totalAmount = nullableBigDecimalAdapter.fromJson(reader)
                    // Clearing the bit happens even when the value was a JSON null. An explicit
                    // null is therefore passed on as null rather than replaced by the default. For
                    // example, -1 and 0xfffffffe leaves 0xfffffffe, with only bit 0 cleared.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    driverTotalAmount = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    orderCapFee = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    driverUndertakeTotalAlertSun = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    startFare = nullableStartFareAdapter.fromJson(reader)
                    // Index 4 clears bit 4: 0xffffffef is the complement of 1 shl 4.
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    timeFee = nullableTimeFeeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    distanceFee = nullableDistanceFeeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    // Filled from the JSON key "longDistanceFare" (options index 7), not from a
                    // key named after the property.
                    longDistanceFee = nullableLongDistanceFeeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    parkingFare = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    roadFare = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    highSpeedFare = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                11 -> {
                    otherFare = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }

                12 -> {
                    driverUndertakeTotalRefund = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }

                13 -> {
                    driverUndertakeTotalRefundSun = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }

                14 -> {
                    driverUndertakeTotalAlert = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }

                15 -> {
                    priceType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }

                16 -> {
                    capPrice = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }

                17 -> {
                    surchargeFee = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }

                18 -> {
                    serviceFareType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }

                19 -> {
                    serviceFare = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }

                20 -> {
                    sunDeduct = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }

                21 -> {
                    deductRate = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }

                22 -> {
                    alteredParkingFare = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }

                23 -> {
                    refundedParkingFare = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }

                24 -> {
                    alteredRoadFare = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }

                25 -> {
                    refundedRoadFare = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }

                26 -> {
                    alteredHighSpeedFare = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }

                27 -> {
                    refundedHighSpeedFare = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }

                28 -> {
                    alteredServiceFare = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }

                29 -> {
                    refundedServiceFare = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }

                30 -> {
                    operatedType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }

                31 -> {
                    operatedTypeShow = nullableStringAdapter.fromJson(reader)
                    // Index 31 clears the sign bit. Once all 32 keys from indices 0–31 are
                    // present, mask0 becomes exactly 0.
                    mask0 = mask0 and 0x7fffffff.toInt()
                }

                32 -> {
                    providerFromHXZ = nullableBooleanAdapter.fromJson(reader)
                    // Index 32 maps to bit 32 − 32 = 0 of the second mask.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }

                33 -> {
                    spendTotal = nullableBigDecimalAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }

                34 -> {
                    // Same StartFare adapter as startFare, stored in a separate property.
                    waitFareResp = nullableStartFareAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }

                35 -> {
                    cancelFareInfo = nullableCancelFeeInfoAdapter.fromJson(reader)
                    // Index 35 clears bit 3, the highest bit the second mask uses.
                    mask1 = mask1 and 0xfffffff7.toInt()
                }

                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // skipValue discards the whole value, including any nested objects or arrays, so
                // the loop resumes at the next name.
                reader.skipValue()
            }
        }
        }
        // Consumes the closing brace. The reader then stands after this object for whoever called
        // the adapter.
        reader.endObject()
        // Fast path, taken only when all 36 keys were present. In that case mask0 is 0 and mask1
        // is -1 with its low four bits cleared, which is 0xfffffff0. No defaults are needed, so
        // the public constructor is called directly.
        if (mask0 == 0 && mask1 == 0xfffffff0.toInt()) {
            return BillDetail(totalAmount, driverTotalAmount,
                orderCapFee, driverUndertakeTotalAlertSun, startFare, timeFee, distanceFee, longDistanceFee, parkingFare,
                roadFare, highSpeedFare, otherFare, driverUndertakeTotalRefund, driverUndertakeTotalRefundSun,
                driverUndertakeTotalAlert, priceType, capPrice, surchargeFee, serviceFareType, serviceFare, sunDeduct,
                deductRate, alteredParkingFare, refundedParkingFare, alteredRoadFare, refundedRoadFare,
                alteredHighSpeedFare, refundedHighSpeedFare, alteredServiceFare, refundedServiceFare, operatedType,
                operatedTypeShow, providerFromHXZ, spendTotal, waitFareResp, cancelFareInfo)
        } else {
            // Slow path for any missing key. The parameter list is the 36 property types in
            // constructor order, then two primitive ints for the masks, then the
            // DefaultConstructorMarker class. It must match the default-arguments constructor
            // Kotlin emits for BillDetail, or getDeclaredConstructor throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BillDetail> = this.constructorRef ?:
                    BillDetail::class.java.getDeclaredConstructor(BigDecimal::class.java,
                            BigDecimal::class.java, BigDecimal::class.java, BigDecimal::class.java,
                            BillDetail.StartFare::class.java, BillDetail.TimeFee::class.java,
                             BillDetail.DistanceFee::class.java,
                            BillDetail.LongDistanceFee::class.java, BigDecimal::class.java, BigDecimal::class.java,
                            BigDecimal::class.java, BigDecimal::class.java, BigDecimal::class.java,
                            BigDecimal::class.java, BigDecimal::class.java, Int::class.javaObjectType,
                            BigDecimal::class.java, BigDecimal::class.java, Int::class.javaObjectType,
                            BigDecimal::class.java, Boolean::class.javaObjectType, BigDecimal::class.java,
                            BigDecimal::class.java, BigDecimal::class.java, BigDecimal::class.java,
                            BigDecimal::class.java, BigDecimal::class.java, BigDecimal::class.java,
                            BigDecimal::class.java, BigDecimal::class.java, Int::class.javaObjectType,
                            String::class.java, Boolean::class.javaObjectType, BigDecimal::class.java,
                            BillDetail.StartFare::class.java, BillDetail.CancelFeeInfo::class.java,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.defaultConstructorMarker).apply {
                    // Stores the constructor just found so later partial objects skip the
                    // reflective lookup.
                    this@BillDetailJsonAdapter.constructorRef = this
                }
            // Each bit still set tells the constructor to ignore that argument and use the
            // property's default. For example, with only totalAmount and spendTotal present, mask0
            // is 0xfffffffe and mask1 is 0xfffffffd. All other 34 properties then come from
            // defaults. The trailing null fills the marker parameter, and an exception thrown
            // inside the constructor arrives wrapped in InvocationTargetException.
            return localConstructor.newInstance(
                totalAmount,
                driverTotalAmount,
                orderCapFee,
                driverUndertakeTotalAlertSun,
                startFare,
                timeFee,
                distanceFee,
                longDistanceFee,
                parkingFare,
                roadFare,
                highSpeedFare,
                otherFare,
                driverUndertakeTotalRefund,
                driverUndertakeTotalRefundSun,
                driverUndertakeTotalAlert,
                priceType,
                capPrice,
                surchargeFee,
                serviceFareType,
                serviceFare,
                sunDeduct,
                deductRate,
                alteredParkingFare,
                refundedParkingFare,
                alteredRoadFare,
                refundedRoadFare,
                alteredHighSpeedFare,
                refundedHighSpeedFare,
                alteredServiceFare,
                refundedServiceFare,
                operatedType,
                operatedTypeShow,
                providerFromHXZ,
                spendTotal,
                waitFareResp,
                cancelFareInfo,
                mask0,
                mask1,
                null
            )
        }
    }

    /**
     * Writes one JSON object with all 36 keys, each through the same delegate adapter fromJson
     * uses for it.
     */
    override fun toJson(writer: JsonWriter, value_: BillDetail?) {
        if (value_ == null) {
            // The adapter itself is not null-safe. Callers that may hold a null BillDetail must
            // use nullSafe(), which writes a JSON null instead of calling this method.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as the options list. A null property goes through its
        // delegate as a null value, and the writer's serializeNulls setting decides whether such
        // keys appear at all.
        writer.name("totalAmount")
        nullableBigDecimalAdapter.toJson(writer, value_.totalAmount)
        writer.name("driverTotalAmount")
        nullableBigDecimalAdapter.toJson(writer, value_.driverTotalAmount)
        writer.name("orderCapFee")
        nullableBigDecimalAdapter.toJson(writer, value_.orderCapFee)
        writer.name("driverUndertakeTotalAlertSun")
        nullableBigDecimalAdapter.toJson(writer, value_.driverUndertakeTotalAlertSun)
        writer.name("startFare")
        nullableStartFareAdapter.toJson(writer, value_.startFare)
        writer.name("timeFee")
        nullableTimeFeeAdapter.toJson(writer, value_.timeFee)
        writer.name("distanceFee")
        nullableDistanceFeeAdapter.toJson(writer, value_.distanceFee)
        // Uses the JSON key "longDistanceFare", matching options index 7, so output produced here
        // reads back into longDistanceFee.
        writer.name("longDistanceFare")
        nullableLongDistanceFeeAdapter.toJson(writer, value_.longDistanceFee)
        writer.name("parkingFare")
        nullableBigDecimalAdapter.toJson(writer, value_.parkingFare)
        writer.name("roadFare")
        nullableBigDecimalAdapter.toJson(writer, value_.roadFare)
        writer.name("highSpeedFare")
        nullableBigDecimalAdapter.toJson(writer, value_.highSpeedFare)
        writer.name("otherFare")
        nullableBigDecimalAdapter.toJson(writer, value_.otherFare)
        writer.name("driverUndertakeTotalRefund")
        nullableBigDecimalAdapter.toJson(writer, value_.driverUndertakeTotalRefund)
        writer.name("driverUndertakeTotalRefundSun")
        nullableBigDecimalAdapter.toJson(writer, value_.driverUndertakeTotalRefundSun)
        writer.name("driverUndertakeTotalAlert")
        nullableBigDecimalAdapter.toJson(writer, value_.driverUndertakeTotalAlert)
        writer.name("priceType")
        nullableIntAdapter.toJson(writer, value_.priceType)
        writer.name("capPrice")
        nullableBigDecimalAdapter.toJson(writer, value_.capPrice)
        writer.name("surchargeFee")
        nullableBigDecimalAdapter.toJson(writer, value_.surchargeFee)
        writer.name("serviceFareType")
        nullableIntAdapter.toJson(writer, value_.serviceFareType)
        writer.name("serviceFare")
        nullableBigDecimalAdapter.toJson(writer, value_.serviceFare)
        writer.name("sunDeduct")
        // Boxed Boolean adapter, so a null sunDeduct is written as null rather than false.
        nullableBooleanAdapter.toJson(writer, value_.sunDeduct)
        writer.name("deductRate")
        nullableBigDecimalAdapter.toJson(writer, value_.deductRate)
        writer.name("alteredParkingFare")
        nullableBigDecimalAdapter.toJson(writer, value_.alteredParkingFare)
        writer.name("refundedParkingFare")
        nullableBigDecimalAdapter.toJson(writer, value_.refundedParkingFare)
        writer.name("alteredRoadFare")
        nullableBigDecimalAdapter.toJson(writer, value_.alteredRoadFare)
        writer.name("refundedRoadFare")
        nullableBigDecimalAdapter.toJson(writer, value_.refundedRoadFare)
        writer.name("alteredHighSpeedFare")
        nullableBigDecimalAdapter.toJson(writer, value_.alteredHighSpeedFare)
        writer.name("refundedHighSpeedFare")
        nullableBigDecimalAdapter.toJson(writer, value_.refundedHighSpeedFare)
        writer.name("alteredServiceFare")
        nullableBigDecimalAdapter.toJson(writer, value_.alteredServiceFare)
        writer.name("refundedServiceFare")
        nullableBigDecimalAdapter.toJson(writer, value_.refundedServiceFare)
        writer.name("operatedType")
        nullableIntAdapter.toJson(writer, value_.operatedType)
        writer.name("operatedTypeShow")
        nullableStringAdapter.toJson(writer, value_.operatedTypeShow)
        writer.name("providerFromHXZ")
        // Shares the Boolean adapter with sunDeduct.
        nullableBooleanAdapter.toJson(writer, value_.providerFromHXZ)
        writer.name("spendTotal")
        nullableBigDecimalAdapter.toJson(writer, value_.spendTotal)
        writer.name("waitFareResp")
        // waitFareResp is written through the StartFare adapter, the same one used for startFare.
        nullableStartFareAdapter.toJson(writer, value_.waitFareResp)
        writer.name("cancelFareInfo")
        // Last key, index 35. endObject follows, closing the object opened by beginObject.
        nullableCancelFeeInfoAdapter.toJson(writer, value_.cancelFareInfo)
        writer.endObject()
    }
}
