/*
 * A BaseDialogFragment holding a date picker and an optional 24-hour time picker.
 * TimePickerDialogBuilder stores the show-time flag as an int argument, and initView reads it back
 * to decide whether the time picker is shown. Confirm formats the picked values into a string for
 * the listener, and both buttons close the dialog with dismissAllowingStateLoss. The listener is a
 * plain field, so it has to be set again if the fragment is recreated.
 */
package com.dorrenor.ordermodule.dialog

import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import android.widget.TimePicker
import com.dorrenor.ordermodule.R
import com.torsavio.module.basecommon.base.BaseDialogFragment
import java.util.Locale

/**
 * A bottom dialog that picks a date (and a time of day when "key_show_time" is set), no later
 * than now. Confirm hands "yyyy-MM-dd HH:mm" ("yyyy-MM-dd" without time) to the select listener and closes.
 */
class TimePickerDialog : BaseDialogFragment() {
    private var timeSelectListener: ((String) -> Unit)? = null

    fun setTimeSelectListener(listener: (String) -> Unit) {
        timeSelectListener = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_time_picker

    override fun initView(view: View) {
        // Missing arguments or a missing key both give false, which means date only.
        val showTime = arguments?.getInt(KEY_SHOW_TIME) == 1
        val datePicker = view.findViewById<DatePicker>(R.id.date_picker)
        val timePicker = view.findViewById<TimePicker>(R.id.time_picker)
        // Dates after today can't be picked; the time of day has no such limit.
        datePicker.maxDate = System.currentTimeMillis()
        timePicker.setIs24HourView(true)
        timePicker.visibility = if (showTime) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // DatePicker months start at 0, so month index 2 is written as "03".
            val date = String.format(Locale.CHINA, "%04d-%02d-%02d", datePicker.year, datePicker.month + 1, datePicker.dayOfMonth)
            val picked = if (showTime) {
                date + String.format(Locale.CHINA, " %02d:%02d", timePicker.hour, timePicker.minute)
            } else date
            timeSelectListener?.invoke(picked)
            // dismissAllowingStateLoss still closes the dialog after the activity's state has been
            // saved.
            dismissAllowingStateLoss()
        }
    }

    object TimePickerDialogBuilder {
        /**
         * The flag goes in as 1 or 0 because initView reads it back with getInt.
         */
        fun create(showTime: Boolean = false): TimePickerDialog =
            BaseDialogFragment.builder().putInt(KEY_SHOW_TIME, if (showTime) 1 else 0).create(TimePickerDialog::class.java)
    }

    companion object {
        private const val KEY_SHOW_TIME = "key_show_time"
    }
}
