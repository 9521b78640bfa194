/*
 * Carries a list order between screens as a Parcelable. writeToParcel and CREATOR must keep the
 * same field order, and the nullable numbers go through writeValue and readValue so that nulls
 * survive.
 */
package com.torsavio.module.basecommon.response.order.list

import android.os.Parcel
import android.os.Parcelable

/** One order of the driver's order list; handed between screens as a Parcelable extra (EXTRA_ORDER_DATA). */
class OrderItemBean(
    var orderNo: String? = null,
    var orderStatus: Int? = null,
    /** 下单时间 (ms) */
    var time: Long? = null,
    var startAddr: String? = null,
    var endAddr: String? = null,
    var carNo: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderNo)
        // Boxed values keep null, which writeInt or writeLong could not.
        dest.writeValue(orderStatus)
        dest.writeValue(time)
        dest.writeString(startAddr)
        dest.writeString(endAddr)
        dest.writeString(carNo)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderItemBean> {
            // Reads back in the write order: a string, an Int, a Long, then three strings.
            // Reordering either side shifts every later field.
            override fun createFromParcel(source: Parcel): OrderItemBean = OrderItemBean(
                source.readString(),
                source.readValue(Int::class.java.classLoader) as Int?,
                source.readValue(Long::class.java.classLoader) as Long?,
                source.readString(),
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int): Array<OrderItemBean?> = arrayOfNulls(size)
        }
    }
}
