/*
 * Formatting helpers for millisecond times, plus a toast shortcut. Each call makes its own
 * SimpleDateFormat, so the helpers may be used from any thread, and they use the device's time
 * zone.
 */
package com.bralevex.library

import android.app.Activity
import com.dorrenor.widget.toast.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The date of a millisecond time, as yyyy-MM-dd. */
fun Long.format(): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(this))

/** The time of day of a millisecond time, as HH:mm. */
fun Long.formatTimeOld(): String = SimpleDateFormat("HH:mm", Locale.CHINA).format(Date(this))

fun Activity.showMessage(text: String?) = ToastUtils.show(text)
