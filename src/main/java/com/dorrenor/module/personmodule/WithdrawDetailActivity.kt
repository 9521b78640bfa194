/*
 * Shows the withdrawal identified by withdrawNo. The loader calls showWithdrawInfo, which fills
 * the text rows and turns the numeric status into three step states for WithdrawStatusView. The
 * done button only closes the screen, and it is hidden unless show_button is true.
 */
package com.dorrenor.module.personmodule

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorrenor.module.personmodule.presenter.WithdrawDetailLoader
import com.dorrenor.module.personmodule.view.WithdrawStatusView
import com.dorrenor.module.personmodule.view.WithdrawStatusView.STATUS
import com.torsavio.module.basecommon.base.BaseKoinActivity
import com.torsavio.module.basecommon.response.wallet.WithdrawInfo

/**
 * A withdrawal and its three steps (applied, reviewed, paid out). Extras: withdrawNo, show_button
 * (whether the "done" button shows).
 */
@Route(path = "/person/withdrawdetail")
class WithdrawDetailActivity : BaseKoinActivity() {

    override fun getLayoutId(): Int = R.layout.activity_withdraw_detail

    override fun getBarTitle(): String = "提现详情"

    override fun getNavigationIcon() = R.drawable.ic_white_back

    override fun initView() {
        findViewById<View>(R.id.btn_withdraw_done).apply {
            visibility = if (intent.getBooleanExtra("show_button", false)) View.VISIBLE else View.GONE
            setOnClickListener { finish() }
        }
    }

    override fun initData(savedInstanceState: android.os.Bundle?) {
        // A missing withdrawNo is sent as an empty string, and the load still runs.
        WithdrawDetailLoader(lxApi).loadWithdrawInfo(this, intent.getStringExtra("withdrawNo") ?: "")
    }

    fun showWithdrawInfo(info: WithdrawInfo?) {
        // A null info leaves the screen exactly as it was.
        info ?: return
        findViewById<TextView>(R.id.tv_withdraw_amount).text = info.amount ?: ""
        findViewById<TextView>(R.id.tv_withdraw_status).text = info.statusShow ?: ""
        findViewById<TextView>(R.id.tv_withdraw_account).text = info.account ?: ""
        findViewById<TextView>(R.id.tv_withdraw_time).text = info.applyTime ?: ""
        findViewById<TextView>(R.id.tv_withdraw_fail_reason).apply {
            text = info.failReason ?: ""
            // The failure reason row takes no space when there is no reason, whether that reason
            // is null or empty.
            visibility = if (info.failReason.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        val (s1, s2, s3) = steps(info.status)
        findViewById<WithdrawStatusView>(R.id.withdraw_status_view).setStatus(s1, s2, s3)
    }

    companion object {
        /** The three steps of a withdrawal status: applied, reviewed, paid out. */
        fun steps(status: Int?): Triple<STATUS, STATUS, STATUS> = when (status) {
            // For statuses 0 to 4 the first step is always done. Status 1 marks applied and
            // reviewed as done with payout pending, 3 marks the review as failed, and 4 marks the
            // payout as failed. Null or any other number leaves all three steps unknown.
            0 -> Triple(STATUS.successed, STATUS.unknow, STATUS.unknow)
            1 -> Triple(STATUS.successed, STATUS.successed, STATUS.unknow)
            2 -> Triple(STATUS.successed, STATUS.successed, STATUS.successed)
            3 -> Triple(STATUS.successed, STATUS.error, STATUS.unknow)
            4 -> Triple(STATUS.successed, STATUS.successed, STATUS.error)
            else -> Triple(STATUS.unknow, STATUS.unknow, STATUS.unknow)
        }
    }
}
