/*
 * Checks that both fields are filled, then opens a code dialog that holds the account, the name
 * and the view model; that dialog also acts as the countdown listener. Three LiveData streams
 * drive the rest of the screen. Countdown values become start, tick and finish calls on the
 * current dialog, messages become toasts, and the bound event closes the dialog, shows a success
 * toast and finishes the activity.
 */
package com.dorrenor.module.personmodule

import android.widget.Button
import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralevex.library.BindAliPayViewModel
import com.dorrenor.module.personmodule.view.GetVerifyCodeDialog
import com.dorrenor.widget.toast.ToastUtils
import com.torsavio.module.basecommon.base.BaseKoinActivity
import com.torsavio.module.basecommon.extens.getViewModel

/** Binds an Alipay account: the account and real name, then the SMS code in GetVerifyCodeDialog. */
@Route(path = "/person/bindalipay")
class BindAliPayActivity : BaseKoinActivity() {

    /** What the code dialog hears of the resend countdown. */
    interface CountdownListener {
        fun onCountdownStart()

        fun onCountdownTick(secondsLeft: Long?)

        fun onCountdownFinish()
    }

    private val viewModel by lazy { getViewModel(BindAliPayViewModel::class.java) }

    var codeDialog: GetVerifyCodeDialog? = null
        private set

    override fun getLayoutId(): Int = R.layout.activity_bind_alipay

    override fun getBarTitle(): String = "绑定支付宝"

    override fun getNavigationIcon() = R.drawable.ic_white_back

    override fun initData(savedInstanceState: android.os.Bundle?) {
        viewModel.countdown.observe(this) { left ->
            val listener: CountdownListener = codeDialog ?: return@observe
            when (left) {
                // A value equal to COUNTDOWN_SECONDS starts a new run, so it triggers start and is
                // also shown as the first tick. A value of 0 ends the run, and every other value
                // is a plain tick.
                BindAliPayViewModel.COUNTDOWN_SECONDS -> {
                    listener.onCountdownStart()
                    listener.onCountdownTick(left)
                }
                0L -> listener.onCountdownFinish()
                else -> listener.onCountdownTick(left)
            }
        }
        viewModel.message.observe(this) { ToastUtils.show(it) }
        viewModel.bound.observe(this) {
            codeDialog?.dismiss()
            ToastUtils.show("绑定成功")
            finish()
        }
    }

    override fun registerListener() {
        findViewById<Button>(R.id.btn_bind).setOnClickListener {
            val account = findViewById<EditText>(R.id.et_alipay_account).text.toString().trim()
            val name = findViewById<EditText>(R.id.et_alipay_name).text.toString().trim()
            if (account.isEmpty() || name.isEmpty()) {
                ToastUtils.show("请填写支付宝账号和真实姓名")
                return@setOnClickListener
            }
            // Each tap creates a new dialog and replaces the reference, so countdown and bound
            // events reach only the latest dialog.
            codeDialog = GetVerifyCodeDialog(this, account, name, viewModel).also { it.show() }
        }
    }
}
