/*
 * Shows the first step of account cancellation: it fills in the bound phone number and the notice
 * texts that name the app, using the cached user and string resources. Its next button opens
 * AccountCancelResultActivity, where the eligibility check and the actual cancellation happen. The
 * base activity calls the hooks: initData sets the texts and registerListener wires the button.
 */
package com.dorrenor.module.personmodule

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.torsavio.module.basecommon.base.BaseKoinActivity
import com.bralevex.library.baselibrary.cache.UserCacheModel
import com.bralevex.library.util.format.SDLangHelper

class AccountCancelActivity : BaseKoinActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_account_cancel
    }

    override fun getBarTitle(): String {
        return "账号注销"
    }

    override fun getNavigationIcon(): Int {
        return R.drawable.ic_white_back
    }

    override fun getNavigationListener(): () -> Unit {
        return { onBackPressed() }
    }

    override fun initView() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        // The phone number is read from the cached user when data is initialised and formatted for
        // display by SDLangHelper.formatPhone.
        findViewById<TextView>(R.id.account_cancel_phone).text = "当前账号绑定手机：${SDLangHelper.formatPhone(UserCacheModel.getInstance().getUser().phone)}"
        // Both heading views get the same bold, dark styling in code instead of from the layout,
        // and each one embeds the app name from resources.
        findViewById<AppCompatTextView>(R.id.account_apply_before).apply {
            setTextColor(Color.parseColor("#333333"))
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            text = "申请注销账号前，${getString(R.string.app_name)}需要进行以下验证，以保证你的账号安全和财产安全："
        }
        findViewById<AppCompatTextView>(R.id.account_apply_after).apply {
            setTextColor(Color.parseColor("#333333"))
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            text = "账号注销账后，${getString(R.string.app_name)}将进行如下处理："
        }
        findViewById<TextView>(R.id.account_apply_after_1).text = "1.账号注销后，你在${getString(R.string.app_name)}的信息将被清空且无法找回；"
    }

    override fun registerListener() {
        // This only moves forward: nothing is cancelled on this screen, and because finish is not
        // called this activity stays below the next one on the back stack.
        findViewById<TextView>(R.id.account_cancel_next).setOnClickListener {
            startActivity(Intent(this@AccountCancelActivity, AccountCancelResultActivity::class.java))
        }
    }
}
