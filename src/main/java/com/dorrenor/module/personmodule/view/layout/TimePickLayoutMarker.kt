package com.dorrenor.module.personmodule.view.layout

import java.util.Date

/** A time-picker layout whose picked time a dialog can read. */
interface TimePickLayoutMarker {
    fun getSelectedDate(): Date
}
