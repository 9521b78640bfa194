/*
 * Runs a face liveness check and reports whether the user passed. If the intent does not mark the
 * user as already authorized, the verify button stays disabled until the consent checkbox is
 * ticked. A click fetches a token through the view model and starts the detection SDK with it. On
 * SDK code 1000 the same token is sent for server verification, and the result is shown. A
 * countdown then starts that posts FaceVerifyResultEvent and finishes. facePassed is written by
 * the verify callback and read when the event is posted.
 */
package com.torsavio.module.business.ui.activity

import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.torsavio.module.basecommon.base.BaseKoinActivity
import com.torsavio.module.basecommon.event.FaceVerifyResultEvent
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.business.R
import com.megvii.lv5.sdk.bean.MegliveLocalFileInfo
import com.megvii.lv5.sdk.manager.MegLiveDetectListener
import com.bralevex.library.EventReporter
import com.bralevex.library.FaceVerifyViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.bralevex.library.UserInfoManager
import com.bralevex.library.baselibrary.utils.JumpUtil
import com.bralevex.library.face.FaceIDManager
import com.bralevex.library.http.extens.bindLifecycle
import com.bralevex.library.showToast
import com.bralevex.library.util.concurrent.GlobalExecutor
import com.bralevex.library.util.span.SpanUtils
import com.bralevex.library.util.storage.SPUtil
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class FaceVerifyAct : BaseKoinActivity() {
    /**
     * Holds the countdown subscription so the return button and onDestroy can cancel it; each
     * startCountdown call overwrites it.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Only the verify success callback writes this, so the error path posts whatever value it
     * already held, false by default.
     */
    private var facePassed = false
    /**
     * Read once from the intent, defaulting to false, and only passed on in the result event.
     */
    private val useTts by lazy { intent.getBooleanExtra("useTts", false) }
    private val faceService by lazy {
        getViewModel(FaceVerifyViewModel::class.java)
    }
    /**
     * When true, the button is enabled at once and the consent checkbox and link are never made
     * visible by this code.
     */
    private val faceAuthorized by lazy { intent.getBooleanExtra("faceAuthorized", false) }

    override fun getLayoutId(): Int {
        return R.layout.activity_face_verify
    }

    override fun getNavigationIcon(): Int? = R.drawable.ic_black_back

    override fun getNavigationListener(): (() -> Unit)? {
        // Back navigation goes through closeActivity rather than postResultAndFinish, so no result
        // event is posted on this path.
        return {
            closeActivity()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The name comes from UserInfoManager when initData runs, so later name changes do not
        // update this text.
        findViewById<TextView>(R.id.name_tv).text =
            "验证仅能有 ${UserInfoManager.getInstance().getRealName()} 本人完成，同时授权平台截取照片用于信息核验。"
    }

    override fun initView() {
        val btnFaceVerify = findViewById<Button>(R.id.btn_verify)
        btnFaceVerify.isEnabled = faceAuthorized
        if (!faceAuthorized) {
            findViewById<CheckBox>(R.id.cb_protocol_stuff).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_protocol_stuff).apply {
                visibility = View.VISIBLE
                movementMethod = LinkMovementMethod.getInstance()
                // A transparent highlight hides the background flash when the link span is tapped.
                highlightColor = ContextCompat.getColor(this@FaceVerifyAct, R.color.transparent)
                text = SpanUtils(this@FaceVerifyAct)
                    .append("我已阅读并同意签署")
                    .append("《个人信息共享说明》")
                    .setClickSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                JumpUtil.gotoWebview("https://m.app-vendor.example/app-agreement/face-agreement.html")
                            }

                            // Overriding without calling super sets only the color, so the default
                            // link underline is not applied.
                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = ContextCompat.getColor(this@FaceVerifyAct, R.color.colorPrimary)
                            }
                        },
                    )
                    .create()
            }
            // The button's enabled state follows the checkbox both ways, so unticking disables
            // verification again.
            findViewById<CheckBox>(R.id.cb_protocol_stuff).setOnCheckedChangeListener { _, isChecked ->
                btnFaceVerify.isEnabled = isChecked
            }
        }
    }

    override fun registerListener() {
        findViewById<Button>(R.id.btn_verify).setOnClickListener {
            // The loading dialog shown here is dismissed only inside the token callback, before
            // the SDK starts.
            showLoadingDialog()
            faceService.getFaceToken {
                dismissLoading()
                // A null bizToken is passed as an empty string rather than stopping the flow.
                FaceIDManager.startDetect(this, it.bizToken ?: "", object : MegLiveDetectListener {
                    override fun onLivenessFileCallback(livenessFilePath: String?) {
                        Log.e("faceidv5", "onLivenessFileCallback : livenessFilePath=$livenessFilePath")
                    }

                    override fun onDetectFinish(internalCode: Int, livenessResultMessage: String?, livenessResultJson: String?) {
                        // Code 1000 leads to server verification; every other code is reported and
                        // may produce a toast.
                        if (internalCode == 1000) {
                            showLoadingDialog()
                            // The result layout is swapped in before the server answers, with the
                            // loading dialog covering the wait.
                            findViewById<LinearLayout>(R.id.verify_layout).visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.res_layout).visibility = View.VISIBLE
                            faceService.verifyFace(
                                it.bizToken ?: "", {
                                    dismissLoading()
                                    facePassed = it.passed
                                    findViewById<ImageView>(R.id.res_img).setImageResource(if (it.passed) R.drawable.ic_face_success else R.drawable.ic_face_faild)
                                    findViewById<TextView>(R.id.res_tv).text = if (it.passed) "身份核验通过" else "身份核验失败"
                                    // Both the success and error branches start the same
                                    // countdown, so the page always leaves on its own after a
                                    // result.
                                    startCountdown()
                                }, {
                                    dismissLoading()
                                    findViewById<ImageView>(R.id.res_img).setImageResource(R.drawable.ic_face_faild)
                                    findViewById<TextView>(R.id.res_tv).text = "身份核验失败"
                                    startCountdown()
                                }
                            )
                        } else {
                            // Each non-1000 finish is reported with its code, including codes that
                            // show no toast.
                            EventReporter.getInstance().report(errorMsg = "人脸校验失败code：$internalCode", tag = "face")
                            when (internalCode) {
                                // Only 1018 gets a retry hint; other codes fall through with no
                                // user message.
                                1018 -> {
                                    this@FaceVerifyAct.showToast("核验超时，请重新核验")
                                }

                            }
                            // the raw SDK message is only shown in the test environment
                            if (SPUtil.getInt("env", 9) == 2) {
                                this@FaceVerifyAct.showToast(livenessResultMessage ?: "")
                            }
                        }
                    }

                    override fun onLivenessLocalFileCallBack(localFileInfo: MegliveLocalFileInfo?) {

                    }

                    override fun onPreDetectFinish(errorCode: Int, errorMessage: String?) {
                        Log.e("faceidv5", "onPreDetectFinish : errorCode=$errorCode,errorMessage=$errorMessage")
                    }
                })
            }
        }
        findViewById<Button>(R.id.btn_ret_main).setOnClickListener {
            // Disposing first keeps the countdown's onComplete from posting a second event and
            // calling finish again.
            timerDisposable?.dispose()
            postResultAndFinish()
        }
    }

    private fun postResultAndFinish() {
        EventBus.getDefault().post(FaceVerifyResultEvent(facePassed, useTts))
        finish()
    }

    // counts down 3..0 seconds on the return button, then leaves the page
    private fun startCountdown() {
        // Interval emits 0, 1, 2 and 3 at 0, 1, 2 and 3 seconds. Mapping them gives 3, 2, 1 and 0,
        // and take(4) completes right after the 0, about 3 seconds after the start.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(4)
            .map { 3 - it }
            .subscribeOn(Schedulers.from(GlobalExecutor.getIOExecutor("FaceVerifyAct")))
            .observeOn(AndroidSchedulers.mainThread())
            .bindLifecycle(this, Lifecycle.Event.ON_DESTROY)
            .subscribeWith(object : DisposableObserver<Long>() {
                override fun onNext(t: Long) {
                    updateCountdownText(t)
                }

                // Errors are swallowed and onComplete is not called, so auto-exit does not happen
                // and only the return button leaves.
                override fun onError(e: Throwable) {

                }

                override fun onComplete() {
                    postResultAndFinish()
                }
            })
    }

    private fun updateCountdownText(secondsLeft: Long) {
        // Uses a safe call because findViewById may return null, for example after the view
        // hierarchy is gone.
        findViewById<Button>(R.id.btn_ret_main)?.text = "返回首页  ${secondsLeft}秒"
    }

    override fun navigationBarColor(): Int = ContextCompat.getColor(this, R.color.white)

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a countdown still running when the activity is destroyed, so postResultAndFinish
        // cannot run afterwards.
        timerDisposable?.dispose()
    }

    override fun statusBarColor(): Int = ContextCompat.getColor(this, R.color.white)

    override fun getBarTitle(): String = "人脸验证"

    override fun isBarDarkMode(): Boolean = false

    override fun isGradientStatusBar(): Boolean = false

}
