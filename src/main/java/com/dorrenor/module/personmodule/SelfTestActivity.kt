/*
 * Gives a presenter the API, a main-thread Handler and this activity, then serves as the
 * presenter's display. The presenter marks rows by type index and finally calls onAllChecksDone.
 * failed counts the failed marks since the last showLoading, and that count decides the summary
 * text.
 */
package com.dorrenor.module.personmodule

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorrenor.module.personmodule.presenter.SelfTestPresenter
import com.torsavio.module.basecommon.base.BaseKoinActivity

/**
 * The self test: network (the long connection), location, account and work status are checked one
 * after another, each row showing pending, running, then its result.
 */
@Route(path = "/person/selftest")
class SelfTestActivity : BaseKoinActivity() {

    /**
     * rows and names share the same index, from 0 for network to 3 for work status; any other type
     * is outside both arrays.
     */
    private val rows = intArrayOf(R.id.tv_check_network, R.id.tv_check_location, R.id.tv_check_account, R.id.tv_check_work_status)
    private val names = arrayOf("网络连接", "定位", "账号状态", "出车状态")
    private var failed = 0

    override fun getLayoutId(): Int = R.layout.activity_self_test

    override fun getBarTitle(): String = "自检"

    override fun getNavigationIcon() = R.drawable.ic_white_back

    override fun initData(savedInstanceState: android.os.Bundle?) {
        SelfTestPresenter(lxApi, Handler(Looper.getMainLooper()), this).startSelfTest()
    }

    /**
     * True while the activity is neither finishing nor destroyed, so callers can skip updates to a
     * screen that is closing.
     */
    fun canContinue(): Boolean = !isFinishing && !isDestroyed

    fun showLoading() {
        failed = 0
        result().text = "正在检测…"
    }

    fun markTaskPending(type: Int) = mark(type, "等待检测", Color.GRAY)

    fun markTaskRunning(type: Int) = mark(type, "检测中…", Color.BLUE)

    fun markTaskPassed(type: Int) = mark(type, "正常", Color.parseColor("#1AAD19"))

    fun markTaskFailed(type: Int) {
        failed++
        mark(type, "异常", Color.RED)
    }

    fun onAllChecksDone() {
        // For example, two failed checks produce "检测完成，2项异常".
        result().text = if (failed == 0) "检测完成，一切正常" else "检测完成，${failed}项异常"
    }

    private fun mark(type: Int, state: String, color: Int) {
        findViewById<TextView>(rows[type]).apply {
            text = "${names[type]}：$state"
            setTextColor(color)
        }
    }

    private fun result(): TextView = findViewById(R.id.tv_self_test_result)
}
