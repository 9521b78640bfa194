/*
 * Shows a full-width bottom sheet holding a daily time picker and hands the chosen Date to a
 * callback supplied by the caller. onCreate inflates and sizes the layout, then bindActions wires
 * the confirm and cancel buttons. Confirm reads the picker's selected date at click time and
 * passes it to confirmListener, which setConfirmListener may replace at any point before the
 * click.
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
import com.dorrenor.module.personmodule.view.layout.TimePickDailyLayout
import com.dorrenor.module.personmodule.view.layout.TimePickLayoutMarker
import com.bralevex.library.AppUtils
import java.util.Date

class DailyTimePickerDialog(context: Context) :
    Dialog(context, R.style.common_dialog) {
    private var confirmListener: ((Date) -> Unit)? = null

    init {
        if (context is Activity) {
            this.ownerActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.dialog_time_picker_daily, null)
        setContentView(contentView)
        // The cast works only after setContentView, which attaches the view to the window's
        // content frame; a view inflated with no parent has no layout params yet, so swapping
        // these steps would throw.
        val layoutParams = contentView.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = context.resources.displayMetrics.widthPixels
        contentView.layoutParams = layoutParams
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.BottomDialog_Animation)

        bindActions()
    }

    fun bindActions() {
        val tvConfirm: TextView? = findViewById(R.id.tv_confirm)
        // Every confirm path ends in dismiss: with no picker view, a view not marked
        // TimePickLayoutMarker, or no listener set, the dialog closes without reporting a date.
        tvConfirm?.let {
            AppUtils.setDebouncedClick(it) {
                val layout: TimePickDailyLayout? = findViewById(R.id.daily_picker_layout)
                layout?.let { picker ->
                    if (picker is TimePickLayoutMarker) {
                        confirmListener?.let {
                            it(picker.getSelectedDate())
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

    fun setConfirmListener(confirmListener: ((Date) -> Unit)?) {
        this.confirmListener = confirmListener
    }

    fun getConfirmListener(): ((Date) -> Unit)? = confirmListener
}
