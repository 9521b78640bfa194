/*
 * Second step of account cancellation: it asks the server whether the current account can be
 * cancelled and turns one screen into either a list of blocking reasons or a final confirmation.
 * initData sends the canLogoff request and stores the answer in canLogoff, which the button
 * handler from registerListener reads later. Until a successful response sets it to true, the
 * button takes the not-allowed path. When cancellation is allowed, a confirm dialog triggers the
 * logout call and then posts a TokenExpiredEvent over EventBus.
 */
package com.dorrenor.module.personmodule

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.torsavio.module.basecommon.base.BaseKoinActivity
import com.dorrenor.widget.dialog.loading.SkioAlertDialog
import com.dorrenor.widget.toast.ToastUtils
import com.bralevex.library.baselibrary.cache.UserCacheModel
import com.bralevex.library.baselibrary.event.TokenExpiredEvent
import com.bralevex.library.baselibrary.http.exec
import com.bralevex.library.baselibrary.utils.JumpUtil
import com.bralevex.library.util.format.SDLangHelper
import org.greenrobot.eventbus.EventBus

class AccountCancelResultActivity : BaseKoinActivity() {
    /**
     * It starts false, so a tap before the response arrives, or after a request whose result
     * callback never ran, calls JumpUtil.gotoMainActivity instead of opening the confirm dialog.
     */
    private var canLogoff : Boolean=false

    override fun getLayoutId(): Int {
        return R.layout.activity_account_cancel_result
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
        findViewById<TextView>(R.id.account_cancel_phone).text = "当前账号绑定手机：${SDLangHelper.formatPhone(UserCacheModel.getInstance().getUser().phone)}"
        // Only the first callback given to exec acts on the result; the other two are empty, so in
        // any other outcome the layout keeps its initial state and canLogoff stays false.
        lxApi.canLogoff().exec(this, {
            it?.let {
                // A missing isCanLogoff value counts as not allowed.
                canLogoff=it.isCanLogoff?:false
                // The reason text and its heading are visible only when cancellation is blocked;
                // the hint and the button label below switch between the blocked and confirm
                // wordings.
                findViewById<TextView>(R.id.reasons_tv).isVisible = canLogoff.not()

                findViewById<View>(R.id.account_cancel_cause).isVisible=canLogoff.not()

                findViewById<TextView>(R.id.hint_tv).text=if(canLogoff.not()) "抱歉，无法注销账号" else "注销后账号信息无法恢复，请谨慎"

                findViewById<TextView>(R.id.account_cancel_ok).text=if(canLogoff.not()) "知道了" else "确认注销"


                if (canLogoff.not()) {
                    findViewById<AppCompatTextView>(R.id.account_cancel_cause).apply {
                        setTextColor(Color.parseColor("#333333"))
                        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        text = "以下原因导致账号无法注销："
                    }

                    // Null entries are dropped before numbering, so the numbers stay consecutive:
                    // reasons [A, null, B] become the lines "1. A" and "2. B". A null reasons list
                    // makes content null.
                    val content = it.reasons?.filterNotNull()?.mapIndexed { index, reason ->
                        "${index + 1}. ${reason.reason}"
                    }?.joinToString("\n")

                    findViewById<TextView>(R.id.reasons_tv).text=content
                }

            }
        }, {

        }, {

        })
    }


    override fun registerListener() {
        // This branches on the stored answer instead of querying again, so it reflects the last
        // successful canLogoff response.
        findViewById<TextView>(R.id.account_cancel_ok).setOnClickListener {
            if(canLogoff.not()){
                JumpUtil.gotoMainActivity()

            }else{
                SkioAlertDialog.Builder(this)
                    .setMessage(getString(R.string.str_log_out_confirm))
                    .setPositiveText(getString(R.string.str_ok))
                    .setPositiveListener(object : SkioAlertDialog.OnClickListener {
                        override fun onClick(text: String?, dialog: SkioAlertDialog?) {
                            // On success the user sees a toast and a TokenExpiredEvent(false) is
                            // posted to its subscribers; this activity does not finish itself
                            // here.
                            lxApi.logout().exec(this@AccountCancelResultActivity, {
                                ToastUtils.show("注销成功")
                                // 发送全局登录过期事件
                                EventBus.getDefault().post(TokenExpiredEvent(false))
                            }, {

                            }, {

                            })
                        }
                    })
                    .setNegativeText(getString(R.string.str_cancel))
                    .create()
                    .show()
            }
        }

    }
}
