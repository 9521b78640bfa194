/*
 * Stateless extension helpers: timestamp and calendar-boundary formatting, distance and money
 * text, location-to-address conversion, null-branching helpers and small Android conveniences.
 * formatTimestamp uses getTodayStartMillis and isSameYear to pick one of three shared formatters.
 * formatDistance passes values of 500 or more to toKilometers. Helpers that need a Context and
 * lack one fall back to BaseApplication's application context. The only shared state is the three
 * formatter instances built once when the file loads.
 */
package com.torsavio.module.basecommon.extens

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.BatteryManager
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.torsavio.library.map.entity.LatLon
import com.bralevex.library.AppUtils
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.cache.CommonCacheModel
import com.bralevex.library.location.common.entity.VenusLocation

import java.math.BigDecimal
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * These three formatters are created once and reused by formatTimestamp; they use the device's
 * default locale and time zone.
 */
private val monthDayTimeFormat: DateFormat = SimpleDateFormat("MM/dd HH:mm")
private val timeOnlyFormat: DateFormat = SimpleDateFormat("HH:mm")
private val yearDateTimeFormat: DateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm")

/**
 * 格式化时间戳
 * 时间在今日零点之后 xx:xx
 * 时间在今日零点之前 并且跨年了 显示为 20xx/xx/xx xx:xx
 * 时间在今年内 并且在今日零点之前 xx/xx xx:xx
 */
fun Long.formatTimestamp(): String {
    val todayStartTimestamp = getTodayStartMillis()
    return when {
        // Anything from local midnight onward shows only the hour and minute.
        this >= todayStartTimestamp -> timeOnlyFormat.format(Date(this))
        // Reached only for times before today, so it picks month/day for earlier days of this year
        // and includes the year otherwise.
        isSameYear() -> monthDayTimeFormat.format(Date(this))
        else -> yearDateTimeFormat.format(Date(this))
    }
}

fun Long.formatMonthDayTime(): String {
    // Same pattern as monthDayTimeFormat, but a fresh formatter is built on every call.
    return SimpleDateFormat("MM/dd HH:mm").format(Date(this))
}

fun LatLon.toNumberString(): String {
    // Longitude comes first, e.g. lon 120.5 and lat 30.2 give "120.5,30.2".
    return "${this.lon},${this.lat}"
}

/**
 * onNull is itself nullable, so passing null means a null receiver does nothing.
 */
fun <A> A?.ifNotNull(nonNullFunction: (A) -> Unit, onNull: (() -> Unit)?) {
    if (this == null) onNull?.invoke() else nonNullFunction.invoke(this)
}

/**
 * 获取当前电池电量
 */
fun Context.getBatteryCapacity(): Int {
    val batteryManager = getSystemService(Context.BATTERY_SERVICE) as BatteryManager
    //获取当前电量百分比
    return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
}

/**
 * Each character is handled on its own with no place values, so "305" becomes "三零五" and "a1"
 * becomes "a一".
 */
fun String.digital2Chinese(): String {
    val s = StringBuilder()
    for (i in this.indices) {
        // 非数字字符原样保留
        var str = this.substring(i, i + 1)

        when (str) {
            "0" -> str = "零"
            "1" -> str = "一"
            "2" -> str = "二"
            "3" -> str = "三"
            "4" -> str = "四"
            "5" -> str = "五"
            "6" -> str = "六"
            "7" -> str = "七"
            "8" -> str = "八"
            "9" -> str = "九"
        }
        s.append(str)
    }
    return s.toString()
}

fun TextView.startCompoundDrawablesAnimation(
    duration: Long = 300,
    onStart: (() -> Unit)? = null,
    onEnd: (() -> Unit)? = null
) {
    // 所有动画都结束后才回调 onEnd
    var runningCount = 0
    // Null slots among the four compound drawables are skipped, so a view with no drawables never
    // calls onStart or onEnd.
    for (drawable in compoundDrawables) {
        if (drawable != null) {
            runningCount++
            val startLevel = drawable.level
            val valueAnimator = ObjectAnimator.ofInt(
                drawable,
                "level",
                startLevel,
                if (startLevel == 10000) 0 else 10000
            )
            valueAnimator.duration = duration
            valueAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // This runs once for each animated drawable, not once overall.
                    onStart?.invoke()
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The counter was raised for every drawable before any animator ends, so only
                    // the last one to finish reaches zero.
                    if (--runningCount == 0) {
                        onEnd?.invoke()
                    }
                }
            })
            valueAnimator.start()
        }
    }
}

fun Activity.callSupportPhone() {
    // The number comes from the cached common config and is passed to AppUtils unchanged.
    val supportPhone = CommonCacheModel.getInstance().commonConfig.supportPhone
    AppUtils.callSupportPhone(this, supportPhone)
}

fun Long.isSameYear(): Boolean {
    val calendar = Calendar.getInstance()
    //今年年份
    val year = calendar.get(Calendar.YEAR)
    //给calendar设置对比时间
    calendar.timeInMillis = this
    // The current year is read before the calendar's time is replaced, and both use the default
    // time zone.
    return year == calendar.get(Calendar.YEAR)
}

fun VenusLocation.toLatLon(): LatLon {
    return LatLon(latitude, longitude)
}

/**
 * This uses system display metrics rather than an app Context. For example, density 2.0 and 10.3dp
 * give 20.6 + 0.5 = 21.1, which becomes 21 px; adding 0.5 rounds positive values to the nearest
 * pixel.
 */
fun dpToPx(dp: Float): Int {
    val metrics = Resources.getSystem().displayMetrics
    val px = dp * (metrics.density) + 0.5f
    return px.toInt()
}

fun BigDecimal.format2Money(withYuan: Boolean = false): String {
    val decimalFormat = if (withYuan) {
        // The "元" suffix is a literal in the pattern, so 1.5 becomes "1.50元".
        DecimalFormat("0.00元")
    } else {
        DecimalFormat("0.00")
    }
    return decimalFormat.format(this)
}

fun VenusLocation.toAddStr(): String {
    return StringBuilder().apply {
        // Missing district or town parts are left out rather than printed as "null".
        append(district ?: "")
        append(town ?: "")
        // aoiName takes precedence, and street plus streetNum are used only when it is absent.
        if (aoiName != null) {
            append(aoiName)
        } else {
            append(street ?: "")
            append(streetNum ?: "")
        }
    }.toString()
}

/**
 * onNull runs if either value is null; the lambda gets both values only when neither is null.
 */
fun <A, B> A?.ifBothNotNullOrElse(other: B?, nonNullFunction: (A, B) -> Unit, onNull: (() -> Unit)?) {
    if (this == null || other == null) {
        onNull?.invoke()
    } else {
        nonNullFunction(this, other)
    }
}

fun <A, B> A?.ifBothNotNull(other: B?, nonNullFunction: (A, B) -> Unit) {
    if (this != null && other != null) {
        nonNullFunction(this, other)
    }
}

/**
 * 距离不足500米显示米 否则显示公里
 */
fun BigDecimal?.formatDistance(): String {
    if (this == null) return ""
    // Metres are truncated, so 499.9 gives "499米". Exactly 500 goes to the other branch and gives
    // "0.5公里".
    return if (this < BigDecimal(500)) {
        "${this.toInt()}米"
    } else {
        "${this.toKilometers()}公里"
    }
}

fun String?.formatDistance(): String {
    // Text that is not a valid number makes the BigDecimal constructor throw.
    return this?.let { BigDecimal(it).formatDistance() } ?: ""
}

/**
 * 获取指定日期的 日初
 */
fun Date.getMinTimeInDay(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    // Setting AM plus a 12-hour HOUR of 0 moves the time to midnight of the same day.
    calendar[Calendar.AM_PM] = calendar.getActualMinimum(Calendar.AM_PM)
    calendar[Calendar.HOUR] = calendar.getActualMinimum(Calendar.HOUR)
    calendar[Calendar.MINUTE] = calendar.getActualMinimum(Calendar.MINUTE)
    calendar[Calendar.SECOND] = calendar.getActualMinimum(Calendar.SECOND)
    calendar[Calendar.MILLISECOND] = calendar.getActualMinimum(Calendar.MILLISECOND)
    return calendar.time
}

/**
 * 获取指定日期的 日末
 */
fun Date.getMaxTimeInDay(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    // PM with HOUR 11, 59:59.999 gives the last millisecond of the day.
    calendar[Calendar.AM_PM] = calendar.getActualMaximum(Calendar.AM_PM)
    calendar[Calendar.HOUR] = calendar.getActualMaximum(Calendar.HOUR)
    calendar[Calendar.MINUTE] = calendar.getActualMaximum(Calendar.MINUTE)
    calendar[Calendar.SECOND] = calendar.getActualMaximum(Calendar.SECOND)
    calendar[Calendar.MILLISECOND] = calendar.getActualMaximum(Calendar.MILLISECOND)
    return calendar.time
}

/**
 * 获取指定月份初
 */
fun Date.getMinDateMonth(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    // Day 1 plus the start-of-day fields gives midnight on the month's first day.
    calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMinimum(Calendar.DATE)
    calendar[Calendar.AM_PM] = calendar.getActualMinimum(Calendar.AM_PM)
    calendar[Calendar.HOUR] = calendar.getActualMinimum(Calendar.HOUR)
    calendar[Calendar.MINUTE] = calendar.getActualMinimum(Calendar.MINUTE)
    calendar[Calendar.SECOND] = calendar.getActualMinimum(Calendar.SECOND)
    calendar[Calendar.MILLISECOND] = calendar.getActualMinimum(Calendar.MILLISECOND)
    return calendar.time
}

/**
 * 获取指定月份末
 */
fun Date.getMaxDateMonth(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    // getActualMaximum follows the month's real length, so February gets 28 or 29.
    calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DATE)
    calendar[Calendar.AM_PM] = calendar.getActualMaximum(Calendar.AM_PM)
    calendar[Calendar.HOUR] = calendar.getActualMaximum(Calendar.HOUR)
    calendar[Calendar.MINUTE] = calendar.getActualMaximum(Calendar.MINUTE)
    calendar[Calendar.SECOND] = calendar.getActualMaximum(Calendar.SECOND)
    calendar[Calendar.MILLISECOND] = calendar.getActualMaximum(Calendar.MILLISECOND)
    return calendar.time
}

fun getAppColor(colorRes: Int): Int {
    return ContextCompat.getColor(BaseApplication.getAppContext(), colorRes)
}

/**
 * 将meter转成千米公里数
 */
fun BigDecimal?.toKilometers(): BigDecimal {
    // The value is in metres: 1234 gives 1.234 and then 1.2, 1250 rounds to 1.3, and null gives 0.
    return this?.divide(BigDecimal(1000))?.setScale(1, BigDecimal.ROUND_HALF_UP)
        ?: BigDecimal.ZERO
}

fun Fragment.nonNullContext(): Context {
    // context is null when the fragment is not attached; the application context is returned then.
    return context ?: BaseApplication.getAppContext()
}

fun getTodayStartMillis(): Long {
    val calendar = Calendar.getInstance()
    // HOUR_OF_DAY (24-hour) is used here, so the result is local midnight today regardless of
    // AM/PM.
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar.timeInMillis
}

fun String?.nullToEmpty(): String {
    return this ?: ""
}
