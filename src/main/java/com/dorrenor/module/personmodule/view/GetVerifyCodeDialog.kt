/*
 * Asks the user for an SMS verification code to finish binding an Alipay account, with the current
 * user's phone number masked in the prompt. initView wires the close, resend and code-input views,
 * sets the resend button from the view model, then posts the first send request. A complete code
 * from the input goes to the view model's bindAliPay together with the stored account and name.
 * The hosting countdown drives the CountdownListener methods, which disable the resend button,
 * show the seconds left and enable it again.
 */
package com.dorrenor.module.personmodule.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorrenor.module.personmodule.BindAliPayActivity
import com.dorrenor.module.personmodule.R
import com.dorrenor.widget.dialog.base.BaseDialog
import com.dorrenor.widget.viewgroup.VerificationCodeInputView
import com.bralevex.library.AppState
import com.bralevex.library.BindAliPayViewModel

class GetVerifyCodeDialog(
    context: Context,
    aliAccount: String,
    aliName: String,
    viewModel: BindAliPayViewModel
) : BaseDialog(context), BindAliPayActivity.CountdownListener {
    private var aliAccount: String = ""
    private var aliName: String = ""
    private var viewModel: BindAliPayViewModel
    private val phone: String? = AppState.instance().userInfo().phone

    init {
        if (context is Activity) {
            this.ownerActivity = context
        }
        this.aliAccount = aliAccount
        this.aliName = aliName
        this.viewModel = viewModel
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        phone?.let {
            findViewById<TextView>(R.id.tv_verify_code_has_been_sent)?.let {
                // Shows characters 0–2 and 7–10 of the phone around a fixed mask, so an
                // 11-character number reveals its first three and last four characters;
                // subSequence throws for anything shorter than 11.
                it.text = "验证码已发送" + phone.subSequence(0, 3) + " **** " + phone.subSequence(7, 11)
            }
        }

        findViewById<ImageView>(R.id.iv_close)?.let {
            it.setOnClickListener {
                dismiss()
            }
        }

        findViewById<TextView>(R.id.tv_get_verify_code_again)?.let {
            it.setOnClickListener {
                sendCode()
            }
        }

        findViewById<VerificationCodeInputView>(R.id.verificationCodeInput)?.let {
            it.setListener(object : VerificationCodeInputView.OnInputListener {
                override fun onComplete(content: String) {
                    submitCode(content)
                }

                override fun onInputIsComplete(isComplete: Boolean) {}
            })
        }

        // The send is posted whatever canResendCode returns, so the button state only limits
        // manual resends.
        setResendEnabled(viewModel.canResendCode())
        sendCodeWhenReady()
    }

    @SuppressLint("SetTextI18n")
    private fun setResendEnabled(canResendCode: Boolean) {
        // Only the enabled branch resets the label; the disabled branch keeps the current text so
        // that onCountdownTick can write the seconds left into it.
        if (canResendCode) {
            findViewById<TextView>(R.id.tv_get_verify_code_again)?.let {
                it.isEnabled = true
            }
            findViewById<TextView>(R.id.tv_get_verify_code_again)?.let {
                it.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            }
            findViewById<TextView>(R.id.tv_get_verify_code_again)?.let {
                it.text = "重新发送"
            }
        } else {
            findViewById<TextView>(R.id.tv_get_verify_code_again)?.let {
                it.isEnabled = false
            }
            findViewById<TextView>(R.id.tv_get_verify_code_again)?.let {
                it.setTextColor(ContextCompat.getColor(context, R.color.text_gray))
            }
        }
    }

    override fun getContentViewResId(): Int = R.layout.dialog_get_verify_code

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialogWindow = window!!
        val windowManager = dialogWindow.windowManager
        val display = windowManager.defaultDisplay
        val lp = dialogWindow.attributes
        // Width is 72% of the display width, truncated: a 1080-pixel display gives 777 pixels.
        lp.width = (display.width * 0.72).toInt()
        dialogWindow.attributes = lp
        // Back presses and outside taps do not close the dialog; within this class only the close
        // icon calls dismiss.
        setCancelable(false)
    }

    private fun sendCode() {
        phone?.let {
            viewModel.sendVerifyCode(it)
        }
    }

    /**
     * The code is not checked here; the view model receives it unchanged along with the account
     * and name captured at construction.
     */
    private fun submitCode(verifyCode: String) {
        viewModel.bindAliPay(aliAccount, aliName, verifyCode)
    }

    private fun sendCodeWhenReady() {
        // 等待视图加载完成后再执行 sendCode()
        findViewById<VerificationCodeInputView>(R.id.verificationCodeInput)?.post {
            sendCode()
        }
    }

    override fun onCountdownStart() {
        setResendEnabled(false)
    }

    override fun onCountdownFinish() {
        setResendEnabled(true)
    }

    override fun onCountdownTick(secondsLeft: Long?) {
        findViewById<TextView>(R.id.tv_get_verify_code_again)?.let {
            it.text = secondsLeft.toString() + "s后可重发"
        }
    }
}
