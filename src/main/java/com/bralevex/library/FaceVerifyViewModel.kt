/*
 * Fetches face-verification data through LxApi and passes results to caller callbacks. Each method
 * builds an Api request bound to this view model, sets method to one LxApi call, and registers
 * success and failure handlers. On success, non-null data goes to the callback; on failure, a
 * toast shows the error's msg. The two verify methods also toast results that did not pass.
 */
package com.bralevex.library

import androidx.lifecycle.ViewModel

import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.response.driver.FaceNeedVerifyRes
import com.torsavio.module.basecommon.response.driver.FaceTokenEntity
import com.torsavio.module.basecommon.response.driver.FaceVerifyReq
import com.torsavio.module.basecommon.response.driver.FaceVerifyRes
import com.dorrenor.widget.toast.ToastUtils
import com.bralevex.library.baselibrary.http.Api

class FaceVerifyViewModel : ViewModel() {

    /**
     * Looked up once per view model and shared by every request below.
     */
    private val api: LxApi = ServiceLocator.get(LxApi::class.java)

    fun getFaceToken(call: (FaceTokenEntity) -> Unit) {
        Api<FaceTokenEntity>(this) {
            method = api.getFaceToken()
            onSuccess {
                // A null payload is dropped silently: no callback and no toast.
                it?.let {
                    call.invoke(it)
                }
            }
            onFailed {
                ToastUtils.showToast("${it.msg}")
            }
        }
    }

    /***
     * 是否需要刷脸验证
     * */
    fun getFaceNeedVerify(call: (FaceNeedVerifyRes) -> Unit) {
        Api<FaceNeedVerifyRes>(this) {
            method = api.getFaceNeedVerify()
            onSuccess {
                it?.let {
                    call.invoke(it)
                }
            }
            onFailed {
                ToastUtils.showToast("${it.msg}")
            }
        }
    }

    /***
     * 是否需要刷脸验证（账号人脸库） 是-true
     * */
    fun getFaceAccountsNeedVerify(call: (Boolean) -> Unit) {
        Api<Boolean>(this) {
            method = api.getFaceAccountsNeedVerify()
            onSuccess {
                it?.let {
                    call.invoke(it)
                }
            }
            onFailed {
                ToastUtils.showToast("${it.msg}")
            }
        }
    }

    fun verifyFace(bizToken: String, call: (FaceVerifyRes) -> Unit, failed: () -> Unit) {
        // The request type is always the fixed string FACE_VERIFY; only the token varies.
        val faceVerifyReq = FaceVerifyReq("FACE_VERIFY", bizToken)
        Api<FaceVerifyRes>(this) {
            method = api.verifyFace(faceVerifyReq)
            onSuccess {
                it?.let {
                    call.invoke(it)
                    // The callback runs first. A toast follows unless code is 1000 and passed is
                    // true, so code 1000 with passed false still toasts.
                    if (it.code != 1000 || !it.passed) {
                        // Uses the first non-null of error, resultMsg and the built-in retry text.
                        val message = it.error ?: (it.resultMsg ?: "验证失败，请重试~")
                        ToastUtils.showToast(message)
                    }
                }
            }
            onFailed {
                // failed fires only when the request fails, not when a result comes back unpassed,
                // so callers must check passed themselves.
                failed.invoke()
                ToastUtils.showToast("${it.msg}")
            }
        }
    }


    /***
     *人脸库接口
     * **/
    fun verifyAccountFace(bizToken: String, call: (FaceVerifyRes) -> Unit, failed: () -> Unit) {
        val faceVerifyReq = FaceVerifyReq("FACE_VERIFY", bizToken)
        Api<FaceVerifyRes>(this) {
            // Same flow as verifyFace, sent to the account-face endpoint.
            method = api.verifyAccountFace(faceVerifyReq)
            onSuccess {
                it?.let {
                    call.invoke(it)
                    if (it.code != 1000 || !it.passed) {
                        val message = it.error ?: (it.resultMsg ?: "验证失败，请重试~")
                        ToastUtils.showToast(message)
                    }
                }
            }
            onFailed {
                failed.invoke()
                ToastUtils.showToast("${it.msg}")
            }
        }
    }
}
