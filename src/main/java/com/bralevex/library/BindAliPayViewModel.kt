/*
 * The screen observes three LiveData fields. sendVerifyCode asks for a code only while no
 * countdown runs, and on success startCountdown counts from 60 to 0. bindAliPay sends account,
 * name and code, and sets bound on success. A failure in either request posts the server message
 * or a fixed text.
 */
package com.bralevex.library

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralevex.library.baselibrary.http.LxHttpUtil
import com.torsavio.module.basecommon.LxApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Binding an Alipay account: sends the SMS code (then counts down before another may be sent) and
 * binds the account with the code the driver typed.
 */
class BindAliPayViewModel : ViewModel() {

    private val api: LxApi = ServiceLocator.get(LxApi::class.java)

    /** Seconds left before a code may be sent again; 0 when it may. */
    val countdown = MutableLiveData<Long>()

    /** A text to show the driver (refusals and failures). */
    val message = MutableLiveData<String>()

    /** true once the account is bound. */
    val bound = MutableLiveData<Boolean>()

    private var timer: Disposable? = null

    /**
     * No timer yet, or a disposed one, means a code may be sent.
     */
    fun canResendCode(): Boolean = timer?.isDisposed ?: true

    fun sendVerifyCode(phone: String) {
        if (!canResendCode()) return
        LxHttpUtil.exec(api.sendAliPayVerifyCode(mapOf("phone" to phone)), null,
            { startCountdown() },
            { message.value = it.msg ?: "验证码发送失败" },
            { message.value = it.msg ?: "验证码发送失败" })
    }

    fun bindAliPay(account: String, name: String, code: String) {
        // A blank code stops before any request and only posts a message.
        if (code.isBlank()) {
            message.value = "请输入验证码"
            return
        }
        LxHttpUtil.exec(api.bindAliPay(mapOf("account" to account, "name" to name, "code" to code)), null,
            { bound.value = true },
            { message.value = it.msg ?: "绑定失败" },
            { message.value = it.msg ?: "绑定失败" })
    }

    private fun startCountdown() {
        // Drops any running countdown before the new one starts.
        timer?.dispose()
        countdown.value = COUNTDOWN_SECONDS
        // Ticks 0..59 map to 59..0, so the screen sees 60 at once, 59 after one second and 0 after
        // sixty; take(60) ends the stream.
        timer = Observable.interval(1, TimeUnit.SECONDS)
            .take(COUNTDOWN_SECONDS)
            .map { COUNTDOWN_SECONDS - it - 1 }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { left ->
                if (left == 0L) timer?.dispose()
                // At 0 the timer is disposed before the value is posted, so canResendCode is
                // already true when the screen sees 0.
                countdown.value = left
            }
    }

    override fun onCleared() {
        // Stops the ticks once the ViewModel is gone, so nothing is posted after that.
        timer?.dispose()
    }

    companion object {
        const val COUNTDOWN_SECONDS = 60L
    }
}
