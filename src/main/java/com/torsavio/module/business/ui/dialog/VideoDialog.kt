package com.torsavio.module.business.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.efs.sdk.base.newsharedpreferences.SharedPreferencesUtils
import com.torsavio.module.business.R

/**
 * The day's first start-of-work notice. Confirming it stores [today] as the last login day
 * ("LastLoginTime"/"LoginTime", yyyy-MM-dd), so that it is not shown again the same day.
 * [update] reports the result of a check scene; while any scene has failed the notice cannot be
 * confirmed.
 */
class VideoDialog(context: Context, private val today: String) : Dialog(context) {

    private val sceneResults = LinkedHashMap<Int, Boolean>()
    private var resultView: TextView? = null
    private var confirmButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_dialog_video)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
        resultView = findViewById(R.id.tv_video_scene_result)
        confirmButton = findViewById<Button>(R.id.btn_video_confirm).apply {
            setOnClickListener { confirm() }
        }
        render()
    }

    fun update(sceneId: Int?, result: Boolean) {
        if (sceneId == null) return
        sceneResults[sceneId] = result
        render()
    }

    private fun confirm() {
        SharedPreferencesUtils.getSharedPreferences(context, "LastLoginTime")
            .edit().putString("LoginTime", today).apply()
        dismiss()
    }

    private fun render() {
        val failed = sceneResults.filterValues { !it }.keys
        resultView?.apply {
            visibility = if (failed.isEmpty()) View.GONE else View.VISIBLE
            text = context.getString(R.string.str_daily_video_scene_failed, failed.joinToString("、"))
        }
        confirmButton?.isEnabled = failed.isEmpty()
    }
}
