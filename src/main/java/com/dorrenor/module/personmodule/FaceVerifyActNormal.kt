package com.dorrenor.module.personmodule

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.torsavio.module.basecommon.base.BaseKoinActivity
import com.torsavio.module.basecommon.event.FaceVerifyResultEvent
import com.torsavio.module.basecommon.extens.getViewModel
import com.megvii.lv5.sdk.bean.MegliveLocalFileInfo
import com.megvii.lv5.sdk.manager.MegLiveDetectListener
import com.bralevex.library.AppUtils
import com.bralevex.library.EventReporter
import io.reactivex.schedulers.Schedulers
import com.bralevex.library.FaceVerifyViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.bralevex.library.http.extens.bindLifecycle
import com.bralevex.library.baselibrary.utils.GlobalTool
import com.bralevex.library.face.FaceIDManager
import com.bralevex.library.permission.PC
import com.bralevex.library.permission.PermissionManager
import com.bralevex.library.permission.SinglePermissionExplainDialog
import com.bralevex.library.util.concurrent.GlobalExecutor
import com.bralevex.library.util.storage.SPUtil
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

class FaceVerifyActNormal : BaseKoinActivity() {
    private val viewModel: FaceVerifyViewModel by lazy {
        getViewModel(FaceVerifyViewModel::class.java)
    }
    /**
     * Stays false unless verifyAccountFace reports a pass, so a request failure posts a failed
     * result.
     */
    private var passed = false
    override fun getLayoutId(): Int {
        return R.layout.activity_face_verify_normal
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView() {
        PermissionManager.getInstance().requestPermission(this, arrayOf(Manifest.permission.CAMERA), true) {
            onGranted {
                showLoadingDialog()
                viewModel.getFaceToken {
                    // A null bizToken is passed on as an empty string rather than stopping
                    // detection.
                    FaceIDManager.startDetect(this@FaceVerifyActNormal, it.bizToken ?: "", object :
                        MegLiveDetectListener {
                        override fun onDetectFinish(resultCode: Int, resultMessage: String?, subCode: String?) {
                            // Only code 1000 goes on to server-side verification; every other code
                            // reports, may toast, and closes without posting a result event.
                            if (resultCode == 1000) {
                                // Shown again because detection may have dismissed the dialog from
                                // the earlier call.
                                showLoadingDialog()
                                viewModel.verifyAccountFace(it.bizToken ?: "", {
                                    dismissLoading()
                                    findViewById<ConstraintLayout>(R.id.res_layout).visibility = View.VISIBLE
                                    passed = it.passed
                                    findViewById<ImageView>(R.id.res_img).setImageResource(if (it.passed) R.drawable.ic_face_success else R.drawable.ic_face_faild)
                                    findViewById<TextView>(R.id.res_tv).text = if (it.passed)  "身份核验通过" else "身份核验失败"
                                    startCountdown()
                                }) {
                                    dismissLoading()
                                    findViewById<ConstraintLayout>(R.id.res_layout).visibility = View.VISIBLE
                                    findViewById<ImageView>(R.id.res_img).setImageResource(R.drawable.ic_face_faild)
                                    findViewById<TextView>(R.id.res_tv).text = "身份核验失败"
                                    startCountdown()
                                }
                            } else {
                                EventReporter.getInstance().report(
                                    message = "人脸校验失败code：" + resultCode,
                                    tag = "face"
                                )
                                // Code 1018 gets a user-facing retry hint before the screen
                                // closes.
                                if (resultCode == 1018) {
                                    AppUtils.showToast(this@FaceVerifyActNormal, "核验超时，请重新核验")
                                }
                                // The raw SDK message is shown only when the "env" setting is 2;
                                // an unset value falls back to 9 and shows nothing.
                                if (SPUtil.getInt("env", 9) == 2) {
                                    AppUtils.showToast(this@FaceVerifyActNormal, resultMessage ?: "")
                                }
                                finish()
                            }
                        }

                        override fun onLivenessLocalFileCallBack(info: MegliveLocalFileInfo?) {

                        }

                        // Only dismisses loading and logs; the screen stays open.
                        override fun onPreDetectFinish(errorCode: Int, errorMessage: String?) {
                            dismissLoading()
                            Log.e(
                                "faceidv5",
                                "onPreDetectFinish : errorCode=$errorCode,errorMessage=$errorMessage"
                            )
                        }

                        override fun onLivenessFileCallback(livenessFilePath: String?) {
                            Log.e("faceidv5", "onLivenessFileCallback : livenessFilePath=$livenessFilePath")
                        }
                    })
                }
            }
            // The explanation dialog is posted to the main thread, and the request continues only
            // after the user confirms it.
            onExplain { manager, permission ->
                GlobalTool.mainHandler.post {
                    val explain = PC(
                        "",
                        "拍摄权限用于人脸认证的图像采集"
                    )
                    SinglePermissionExplainDialog.show(
                        this@FaceVerifyActNormal,
                        explain
                    ) {
                        manager.doNext(permission)
                    }
                }
            }
        }
    }

    private var timerDisposable: Disposable? = null

    private fun startCountdown(isSuccess: Boolean? = false) {
        // Emits 3, 2, 1, 0 at one-second steps starting immediately, then completes, so the result
        // is posted about three seconds after the panel appears.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(4) // 3 秒倒计时 + 1秒（显示 0）
            .map { 3 - it }
            .subscribeOn(Schedulers.from(GlobalExecutor.getIOExecutor("FaceVerifyAct")))
            .observeOn(AndroidSchedulers.mainThread())
            .bindLifecycle(this, Lifecycle.Event.ON_DESTROY)
            .subscribeWith(object : DisposableObserver<Long>() {
                // Completion, not the last tick, posts the result and closes the screen.
                override fun onComplete() {
                    // 倒计时结束后进行下一步操作
                    postResultAndFinish()
                }

                // Reads passed, which is set before startCountdown is called, so the label matches
                // the result shown.
                override fun onNext(second: Long) {
                    // 更新按钮或提示文字
                    findViewById<Button>(R.id.btn_ret_main)?.text =
                        "${if (passed) "绑定成功，返回钱包  " else "重新绑定账号 "}${second}秒"
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    /**
     * The event is posted before finish so listeners receive the result even as this screen
     * closes.
     */
    private fun postResultAndFinish() {
        EventBus.getDefault().post(FaceVerifyResultEvent(passed))
        finish()
    }

    override fun registerListener() {
        findViewById<Button>(R.id.btn_ret_main).setOnClickListener {
            // Disposing first stops the countdown from reaching onComplete and posting the result
            // a second time.
            timerDisposable?.dispose()
            postResultAndFinish()
        }
    }

    override fun getNavigationIcon(): Int? {
        return R.drawable.ic_black_back
    }

    override fun getNavigationListener(): (() -> Unit) {
        return {
            closeActivity()
        }
    }

    override fun getBarTitle(): String {
        return "人脸验证"
    }

    override fun isBarDarkMode(): Boolean {
        return false
    }

    override fun isGradientStatusBar(): Boolean {
        return false
    }

    override fun statusBarColor(): Int {
        return ContextCompat.getColor(this, R.color.white)
    }

    override fun navigationBarColor(): Int {
        return ContextCompat.getColor(this, R.color.white)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown if the screen is destroyed before it completes.
        timerDisposable?.dispose()
    }
}
