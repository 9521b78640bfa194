/*
 * Fills the driver's name, phone and car number from AppState's user. It then builds one clickable
 * row per function entry from the presenter and asks the presenter for the audit result and the
 * activity list. The presenter answers through showAuditResult and showActivityList, which only
 * write views, so they can be called again to refresh. Tapping a row routes to that entry's path
 * with its bundle.
 */
package com.dorrenor.module.personmodule

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralevex.library.AppRouter
import com.bralevex.library.AppState
import com.bralevex.library.PersonalFunction
import com.dorrenor.module.personmodule.presenter.PersonalCenterPresenter
import com.torsavio.module.basecommon.base.BaseKoinActivity
import com.torsavio.module.basecommon.response.driver.AuditResult
import com.torsavio.module.basecommon.response.driver.DriverActivityItem

/** The driver's summary (name, phone, car, document review), the entries and running campaigns. */
@Route(path = "/person/center")
class PersonalCenterActivity : BaseKoinActivity() {

    private val presenter by lazy { PersonalCenterPresenter(this, lxApi) }

    override fun getLayoutId(): Int = R.layout.activity_personal_center

    override fun getBarTitle(): String = "个人中心"

    override fun getNavigationIcon() = R.drawable.ic_white_back

    override fun initView() {
        val user = AppState.getInstance().getUser()
        // Null fields become empty text, so each call overwrites whatever the view held before.
        findViewById<TextView>(R.id.tv_driver_name).text = user.name ?: ""
        findViewById<TextView>(R.id.tv_driver_phone).text = user.phone ?: ""
        findViewById<TextView>(R.id.tv_car_no).text = user.carNo ?: ""
    }

    override fun initData(savedInstanceState: android.os.Bundle?) {
        // The function list returns directly from the presenter and is drawn before the two loads
        // start.
        showFunctions(presenter.getFunctionList())
        presenter.loadAuditResult()
        presenter.loadActivityList()
    }

    private fun showFunctions(list: List<PersonalFunction<Int>>) {
        val container = findViewById<LinearLayout>(R.id.ll_functions)
        // The container is cleared first, so a second call replaces the rows instead of appending
        // to them.
        container.removeAllViews()
        list.forEach { function ->
            val row = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(32, 24, 32, 24)
                setOnClickListener {
                    AppRouter.getInstance().build(function.path).with(function.bundle).navigation(this@PersonalCenterActivity)
                }
            }
            row.addView(TextView(this).apply {
                text = function.title
                // The icon is a drawable resource id placed to the left of the title; the zeros
                // leave the other three sides without a drawable.
                setCompoundDrawablesWithIntrinsicBounds(function.icon, 0, 0, 0)
                compoundDrawablePadding = 16
            })
            row.addView(TextView(this).apply {
                text = "●"
                setTextColor(Color.RED)
                // A red dot appears only when the entry's flag is set, and GONE keeps it from
                // taking space otherwise.
                visibility = if (function.flag) View.VISIBLE else View.GONE
            })
            container.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    fun showAuditResult(result: AuditResult) {
        findViewById<TextView>(R.id.tv_audit_status).text = result.auditStatusShow ?: ""
    }

    fun showActivityList(list: List<DriverActivityItem>) {
        val container = findViewById<LinearLayout>(R.id.ll_activities)
        container.removeAllViews()
        list.forEach { item -> container.addView(TextView(this).apply { text = item.title }) }
    }
}
