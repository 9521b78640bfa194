/*
 * Extension and top-level helpers for view visibility, toasts, phone dialing, throttled clicks and
 * date/time formatting. The date helpers build on each other: formatDayLabel uses
 * getTodayStartMillis to label a timestamp as today or yesterday, and otherwise falls back to
 * formatSmartDate, which is built on formatDate. Every formatter creates a new SimpleDateFormat
 * per call with the default locale, and Date and Calendar follow the device's default time zone.
 * Both onClick overloads wrap the RxView click stream of a view with a 500 ms throttle.
 */
package com.bralevex.library

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.dorrenor.widget.toast.ToastUtil
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

//设置控件Gone
fun View.setGone(){
    // Checking first avoids reassigning visibility when the view is already gone.
    if (this.visibility != View.GONE) {
        this.visibility = View.GONE
    }
}

//设置控件Visible
fun View.setVisible(){
    if (this.visibility != View.VISIBLE) {
        this.visibility = View.VISIBLE
    }
}

//显示toast提示
fun Activity.toast(text: String) {
    ToastUtil.show(text)
}

//时间戳格式化时间
fun formatTime(time: Long): String {
    return SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(time))
}

//今天零点的时间戳
fun getTodayStartMillis(): Long {
    // Calendar.getInstance starts at the current moment; clearing the four fields below moves it
    // to local midnight, e.g. 15:42:07.123 becomes 00:00:00.000 on the same day.
    val calendar: Calendar = Calendar.getInstance()
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
}

// 日期格式化
fun formatDate(date: Date, format: String): String {
    return SimpleDateFormat(format, Locale.getDefault()).format(date)
}

// 获取星期几，周日为0
fun Date.getWeekDay(): Int {
    val cal: Calendar = Calendar.getInstance()
    cal.time = this
    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 for Sunday
    // through 6 for Saturday.
    return cal.get(Calendar.DAY_OF_WEEK) - 1
}

// 格式化星期几 扩展函数
fun Date.formatWeekDay(): String {
    // 根据getWeekDay的结果返回中文星期
    return when (getWeekDay()) {
        0 -> "周日"
        1 -> "周一"
        2 -> "周二"
        3 -> "周三"
        4 -> "周四"
        5 -> "周五"
        6 -> "周六"
        else -> ""
    }
}

//同一年只显示月/日，不是同一年显示年/月/日
private fun formatSmartDate(time: Long): String {
    val dateString1: String = formatDate(Date(), "yyyy/MM/dd")
    val dateString2: String = formatDate(Date(time), "yyyy/MM/dd")
    // Both strings use yyyy/MM/dd, so for four-digit years the first four characters are the year.
    val year1: String = dateString1.substring(0, 4) // 截取前四位，即年份
    val year2: String = dateString2.substring(0, 4) // 截取前四位，即年份
    return if (year1 == year2) {
        formatDate(Date(time), "MM/dd")
    } else {
        dateString2
    }
}


// 按指定格式格式化日期，默认月/日
fun formatDateWithPattern(date: Date, pattern: String? = "MM/dd"): String {
    return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}

// 显示今天、昨天或具体日期
fun formatDayLabel(dateTime: Long): String {
    val todayStart: Long = getTodayStartMillis()
    return when {
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, so today is [midnight, next midnight) and
        // yesterday is the day before it; e.g. midnight minus 1 ms counts as yesterday.
        dateTime >= todayStart && dateTime < todayStart + 24 * 60 * 60 * 1000 -> "今天"
        dateTime >= todayStart - 24 * 60 * 60 * 1000 && dateTime < todayStart -> "昨天"
        else -> formatSmartDate(dateTime)
    }
}

@SuppressLint("CheckResult")
fun View.onClick(clickListener: () -> Unit) {
    RxView
        .clicks(this)
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(Consumer<Any> {
            clickListener()
        })
}

@SuppressLint("CheckResult")
fun View.onClick(clickListener: View.OnClickListener?) {
    RxView
        .clicks(this)
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(Consumer<Any> {
            // The view itself is passed to the listener; with a null listener clicks are still
            // throttled but do nothing.
            clickListener?.onClick(this)
        })
}

/**
 * ACTION_DIAL opens the dialer with the number filled in but does not place the call; a null
 * number shows a busy-service toast instead.
 */
fun Activity.dial(phoneNumber: String?) {
    if (phoneNumber != null) {
        val intent = Intent()
        intent.action = Intent.ACTION_DIAL
        val data = Uri.parse("tel:$phoneNumber")
        intent.data = data
        startActivity(intent)
    } else {
        ToastUtil.show("客服服务忙碌，稍后请重试")
    }
}


fun Activity.callSupportPhone(phoneNumber: String?) {
    if (phoneNumber != null) {
        val intent = Intent()
        intent.action = Intent.ACTION_DIAL
        val data = Uri.parse("tel:$phoneNumber")
        intent.data = data
        startActivity(intent)
    } else {
        ToastUtil.show("客服服务忙碌，稍后请重试")
    }
}
