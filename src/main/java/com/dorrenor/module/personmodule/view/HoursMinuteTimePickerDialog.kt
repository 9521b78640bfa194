/*
 * Shows a full-width bottom sheet with an hour-and-minute picker and reports the chosen Date
 * together with a position and a start/end flag set by the caller. showAt records position and
 * isStart before showing, and the confirm button passes both, read at click time, to
 * confirmListener along with the picker's selected date. Calling plain show() reuses the values
 * the previous showAt left, or 0 and true on a fresh dialog.
 */
package com.dorrenor.module.personmodule.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.dorrenor.module.personmodule.R
import com.dorrenor.module.personmodule.view.layout.TimePickHoursMinuteLayout
import com.dorrenor.module.personmodule.view.layout.TimePickLayoutMarker
import com.bralevex.library.AppUtils
import java.util.Date

class HoursMinuteTimePickerDialog(context: Context) :
    Dialog(context, R.style.common_dialog) {
    private var confirmListener: ((Date, position: Int, isStart: Boolean) -> Unit)? = null
    var position: Int = 0
        private set

    /**
     * Starts as true from init and, like position, changes only through showAt.
     */
    var isStart: Boolean
        private set

    init {
        if (context is Activity) {
            this.ownerActivity = context
        }
        isStart = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.dialog_time_picker_hours_minute, null)
        setContentView(contentView)
        // The cast depends on setContentView having attached the view to the window's content
        // frame; before that the inflated view carries no layout params.
        val layoutParams = contentView.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = context.resources.displayMetrics.widthPixels
        contentView.layoutParams = layoutParams
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.BottomDialog_Animation)

        bindActions()
    }

    fun bindActions() {
        val tvConfirm: TextView? = findViewById(R.id.tv_confirm)
        tvConfirm?.let {
            AppUtils.setDebouncedClick(it) {
                val layout: TimePickHoursMinuteLayout? = findViewById(R.id.daily_picker_layout)
                layout?.let { picker ->
                    if (picker is TimePickLayoutMarker) {
                        // A null listener skips the callback but the dialog still closes; a
                        // missing or unmarked picker view also just dismisses.
                        confirmListener?.let {
                            it(picker.getSelectedDate(), position, isStart)
                        }
                        dismiss()
                    } else {
                        dismiss()
                    }
                } ?: kotlin.run {
                    dismiss()
                }
            }
        }
        val tvCancel: TextView? = findViewById(R.id.tv_cancel)
        tvCancel?.let {
            AppUtils.setDebouncedClick(it) {
                dismiss()
            }
        }
    }

    fun setConfirmListener(action: ((Date, position: Int, isStart: Boolean) -> Unit)?) {
        this.confirmListener = action
    }

    fun getConfirmListener(): ((Date, position: Int, isStart: Boolean) -> Unit)? = confirmListener

    fun showAt(pos: Int, isStart: Boolean = true) {
        this.position = pos
        this.isStart = isStart
        show()
    }
}
