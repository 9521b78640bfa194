package com.torsavio.module.business.ui.window

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.bralevex.library.baselibrary.entity.UserEntity
import com.torsavio.module.business.R

/**
 * The floating window's view: a 36 dp title strip (tap: back to the app) over the work button,
 * whose text follows the driver's work status.
 */
class SuspendWindowLayout(context: Context) : FrameLayout(context) {

    private val statusView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_suspend_window, this, true)
        statusView = findViewById(R.id.tv_suspend_status)
    }

    /** state is a UserEntity.WorkStatus state. */
    fun setStatus(state: Int) {
        statusView.setText(
            when (state) {
                UserEntity.WorkStatus.ONLINE.state -> R.string.str_suspend_stop_work
                UserEntity.WorkStatus.ON_SERVICE.state -> R.string.str_work_status_on_service
                else -> R.string.str_suspend_start_work
            }
        )
    }
}
