/*
 * Two picker layouts share one contract: each turns its NumberPicker values into a Date through a
 * fresh Calendar in the default time zone. The hour-minute layout keeps today's date and zeroes
 * the seconds and milliseconds. The daily layout builds a midnight date from the picked year,
 * month and day.
 */
package com.dorrenor.module.personmodule.view.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.util.Calendar
import java.util.Date

/** A picker layout that can tell what it shows as a Date. */
interface TimePickLayoutMarker {
    fun getSelectedDate(): Date
}

/** Hours (0-23) and minutes (0-59) of today. */
class TimePickHoursMinuteLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), TimePickLayoutMarker {
    val hourPicker = NumberPicker(context).apply { minValue = 0; maxValue = 23 }
    val minutePicker = NumberPicker(context).apply { minValue = 0; maxValue = 59 }

    init {
        orientation = HORIZONTAL
        addView(hourPicker, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(minutePicker, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /**
     * For example, picking 9 and 5 gives today at 09:05:00.000.
     */
    override fun getSelectedDate(): Date = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hourPicker.value); set(Calendar.MINUTE, minutePicker.value)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time
}

/** A day within the last year: year, month and day pickers, starting at today. */
class TimePickDailyLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), TimePickLayoutMarker {
    private val today = Calendar.getInstance()
    /**
     * Only this year and the previous one can be chosen, and the picker opens on this year.
     */
    val yearPicker = NumberPicker(context).apply { minValue = today.get(Calendar.YEAR) - 1; maxValue = today.get(Calendar.YEAR); value = maxValue }
    val monthPicker = NumberPicker(context).apply { minValue = 1; maxValue = 12; value = today.get(Calendar.MONTH) + 1 }
    /**
     * Day always runs to 31 whatever the month, and getSelectedDate clamps it.
     */
    val dayPicker = NumberPicker(context).apply { minValue = 1; maxValue = 31; value = today.get(Calendar.DAY_OF_MONTH) }

    init {
        orientation = HORIZONTAL
        listOf(yearPicker, monthPicker, dayPicker).forEach { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
    }

    override fun getSelectedDate(): Date = Calendar.getInstance().apply {
        // clear wipes the time fields, so the result falls at midnight. The first of the month is
        // set before the clamp so that getActualMaximum sees the chosen month; February 31 of a
        // non-leap year therefore becomes February 28.
        clear()
        set(yearPicker.value, monthPicker.value - 1, 1)
        set(Calendar.DAY_OF_MONTH, minOf(dayPicker.value, getActualMaximum(Calendar.DAY_OF_MONTH)))
    }.time
}
