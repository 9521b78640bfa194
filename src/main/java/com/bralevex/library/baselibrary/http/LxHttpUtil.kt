/*
 * Runs backend calls for Observable and Single sources. Every overload funnels into the Dialog
 * variant: the call runs on the IO scheduler, results come back on the main thread, and the call
 * is optionally bound to an owner's lifecycle. Each answer goes to success or failure depending on
 * its code. A thrown error is mapped by toApiException to a VenusApiException and goes to error.
 * When the debug flag is on, both failure paths also show a toast with the code and message. The
 * top-level extensions let a call site chain exec onto the Observable.
 */
package com.bralevex.library.baselibrary.http

import android.app.Activity
import android.app.Dialog
import androidx.lifecycle.LifecycleOwner
import com.bralevex.library.http.api.FailResult
import com.bralevex.library.http.base.VenusHttpConstant
import com.bralevex.library.http.entity.VenusApiException
import com.bralevex.library.http.extens.bindLifecycle
import com.dorrenor.widget.dialog.loading.LoadingDialogFactory
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Runs a backend call and hands its outcome to one of three callbacks on the main thread:
 * success (code 200, data may be null), failure (any other code) or error (no readable answer).
 * A destroyed owner drops the outcome.
 */
object LxHttpUtil {

    /**
     * The simplest form shows no dialog; it passes a null Dialog explicitly so the Dialog overload
     * is chosen.
     */
    @JvmStatic
    fun <T> exec(
        observable: Observable<HttpResult<T>>,
        owner: LifecycleOwner?,
        success: (T?) -> Unit,
        error: (VenusApiException) -> Unit,
        failure: (FailResult<T>) -> Unit
    ): Disposable = exec(observable, owner, null as Dialog?, success, error, failure)

    /**
     * showLoading shows the app's loading dialog while the call runs; it needs an Activity owner.
     */
    @JvmStatic
    fun <T> exec(
        observable: Observable<HttpResult<T>>,
        owner: LifecycleOwner?,
        showLoading: Boolean,
        success: (T?) -> Unit,
        error: (VenusApiException) -> Unit,
        failure: (FailResult<T>) -> Unit
    ): Disposable {
        // A true showLoading with a non-Activity or null owner quietly shows no dialog rather than
        // failing.
        val loading = if (showLoading && owner is Activity) LoadingDialogFactory.create(owner, null) else null
        return exec(observable, owner, loading, success, error, failure)
    }

    @JvmStatic
    fun <T> exec(
        observable: Observable<HttpResult<T>>,
        owner: LifecycleOwner?,
        loading: Dialog?,
        success: (T?) -> Unit,
        error: (VenusApiException) -> Unit,
        failure: (FailResult<T>) -> Unit
    ): Disposable {
        // Subscribing happens on the IO scheduler and every callback runs on the main thread, so
        // callbacks may touch views.
        var source = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        if (loading != null) {
            // The dialog shows when the subscription starts and is hidden in doFinally, which runs
            // on completion, on error and on disposal, so it never stays up after the call ends.
            source = source.doOnSubscribe { loading.show() }
                .doFinally { if (loading.isShowing) loading.dismiss() }
        }
        if (owner != null) {
            // Binding comes after observeOn and the dialog steps, so the lifecycle binding sits
            // closest to the observer.
            source = source.bindLifecycle(owner)
        }
        // A plain observer: an exception thrown by a callback is not turned into an error callback.
        return source.subscribeWith(object : DisposableObserver<HttpResult<T>>() {
            // A Single source gives exactly one onNext followed by onComplete, so each call
            // reaches one callback.
            override fun onNext(result: HttpResult<T>) {
                if (result.isSuccess()) {
                    success(result.getData())
                } else {
                    // A failure keeps the answer's data as well as its code and message, so
                    // callers can read the payload of a rejected request.
                    val fail = FailResult(result.getCode(), result.getMsg(), result.getData())
                    debugToast("${fail.code}: ${fail.msg}")
                    failure(fail)
                }
            }

            override fun onError(e: Throwable) {
                // Network, HTTP and parse errors all arrive here and are mapped to one exception
                // type before error is called.
                val exception = toApiException(e)
                debugToast("${exception.errorCode}: ${exception.msg}")
                error(exception)
            }

            // Completion needs no action, because the outcome was already delivered in onNext or
            // onError.
            override fun onComplete() {}
        })
    }

    /** The same for a one-answer call. */
    @JvmStatic
    fun <T> exec(
        single: Single<HttpResult<T>>,
        owner: LifecycleOwner?,
        success: (T?) -> Unit,
        error: (VenusApiException) -> Unit,
        failure: (FailResult<T>) -> Unit
    ): Disposable = exec(single.toObservable(), owner, success, error, failure)

    /**
     * A Single is turned into an Observable, so it gets the same dialog rule and callback dispatch
     * as the Observable forms.
     */
    @JvmStatic
    fun <T> exec(
        single: Single<HttpResult<T>>,
        owner: LifecycleOwner?,
        showLoading: Boolean,
        success: (T?) -> Unit,
        error: (VenusApiException) -> Unit,
        failure: (FailResult<T>) -> Unit
    ): Disposable = exec(single.toObservable(), owner, showLoading, success, error, failure)

    /**
     * Maps a transport or parse failure to the app's exception with a code and a readable message.
     */
    @JvmStatic
    fun toApiException(e: Throwable): VenusApiException = when (e) {
        is VenusApiException -> e
        is HttpException -> VenusApiException(e.code(), "服务器异常(${e.code()})")
        is JsonDataException, is JsonEncodingException ->
            VenusApiException(VenusApiException.PARSE_ERROR, "数据解析错误")
        is SocketTimeoutException -> VenusApiException(VenusApiException.TIMEOUT, "网络连接超时，请稍后重试")
        is ConnectException, is UnknownHostException ->
            VenusApiException(VenusApiException.NETWORK_ERROR, "网络连接失败，请检查网络")
        is IOException -> VenusApiException(VenusApiException.NETWORK_ERROR, e.message ?: "网络异常")
        else -> VenusApiException(VenusApiException.UNKNOWN, e.message ?: e.toString())
    }

    /**
     * Toasts appear only when the debug flag is on and a toast handler is set; otherwise the
     * message is dropped.
     */
    private fun debugToast(msg: String) {
        if (VenusHttpConstant.debug) {
            VenusHttpConstant.venusHttpToast?.showToast(msg)
        }
    }
}

/**
 * Extension form of the simplest exec; there is no loading dialog.
 */
fun <T> Observable<HttpResult<T>>.exec(
    owner: LifecycleOwner?,
    success: (T?) -> Unit,
    error: (VenusApiException) -> Unit,
    failure: (FailResult<T>) -> Unit
): Disposable = LxHttpUtil.exec(this, owner, success, error, failure)

/**
 * Extension form of the showLoading variant; the dialog appears only for an Activity owner.
 */
fun <T> Observable<HttpResult<T>>.exec(
    owner: LifecycleOwner?,
    showLoading: Boolean,
    success: (T?) -> Unit,
    error: (VenusApiException) -> Unit,
    failure: (FailResult<T>) -> Unit
): Disposable = LxHttpUtil.exec(this, owner, showLoading, success, error, failure)

/**
 * Extension form that takes a ready-made dialog, shown and hidden around the call.
 */
fun <T> Observable<HttpResult<T>>.exec(
    owner: LifecycleOwner?,
    loading: Dialog?,
    success: (T?) -> Unit,
    error: (VenusApiException) -> Unit,
    failure: (FailResult<T>) -> Unit
): Disposable = LxHttpUtil.exec(this, owner, loading, success, error, failure)
