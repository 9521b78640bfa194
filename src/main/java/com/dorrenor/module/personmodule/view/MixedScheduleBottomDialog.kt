/*
 * Shows a full-width, non-cancelable bottom sheet whose title, message, button text and brand
 * protocol list come from the scheduling entity held in AppState, and reports the user's choice
 * through listener. Cancel passes false and confirm passes true, each before the dialog dismisses.
 */
package com.dorrenor.module.personmodule.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torsavio.module.basecommon.entity.SchedulingEntity
import com.dorrenor.module.personmodule.R
import com.dorrenor.widget.dialog.base.BaseDialog
import com.bralevex.library.AppState
import com.bralevex.library.BrandProtocolAdapter

class MixedScheduleBottomDialog(
    context: Context,
    private var listener: ((Boolean) -> Unit)?
) :
    BaseDialog(context) {
    val adapter by lazy {
        BrandProtocolAdapter()
    }

    /**
     * Fetched on first access and cached by lazy; a null result skips filling the texts and the
     * adapter, leaving the layout's own text in place.
     */
    val entity: SchedulingEntity? by lazy {
        AppState.instance().schedulingEntity()
    }

    init {
        if (context is Activity) {
            this.ownerActivity = context
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            listener?.invoke(false)
            dismiss()
        }

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            listener?.invoke(true)
            dismiss()
        }

        entity?.let {
            findViewById<TextView>(R.id.tv_tips).text = it.title
            findViewById<TextView>(R.id.tv_content).text = it.message
            findViewById<TextView>(R.id.tv_confirm).text = it.buttonText
            adapter.setNewInstance(it.brandProtocolList)
        }
        // The adapter is attached to the list whether or not entity was null.
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    override fun getContentViewResId(): Int {
        return R.layout.dialog_mixed_schedule_bottom_tips
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window!!
        val lp = window.attributes
        lp.width = context.resources.displayMetrics.widthPixels
        window.attributes = lp
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.BottomDialog_Animation)
        // With cancel disabled, back presses and outside taps do nothing, so one of the two
        // buttons must close the dialog and fire the listener.
        setCancelable(false)
    }

    override fun show() {
        // Skips super.show() while already visible, so a repeated call does not show the dialog
        // again.
        if (!isShowing) {
            super.show()
        }
    }
}
