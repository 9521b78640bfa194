package com.dorrenor.module.personmodule.view.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.DatePicker
import android.widget.FrameLayout
import java.util.Calendar
import java.util.Date

/** Picks a day (today or earlier), starting on today. */
class TimePickDailyLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), TimePickLayoutMarker {

    val datePicker = DatePicker(context).apply {
        maxDate = System.currentTimeMillis()
    }

    init {
        addView(datePicker, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun getSelectedDate(): Date = Calendar.getInstance().apply {
        clear()
        set(datePicker.year, datePicker.month, datePicker.dayOfMonth)
    }.time
}
