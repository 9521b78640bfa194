/*
 * Collects a request and its callbacks through a receiver block, then starts the call from init
 * through LxHttpUtil.exec. Business failures and transport errors both end in onFailed: a
 * transport error becomes a FailResult with the exception's code and message and null data. A
 * LifecycleOwner owner binds the call to its lifecycle. A ViewModel owner disposes the call when
 * viewModelScope's job completes.
 */
package com.bralevex.library.baselibrary.http

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralevex.library.http.api.FailResult
import io.reactivex.Observable
import kotlinx.coroutines.Job

/**
 * A request written as a block: `Api<T>(owner) { method = api.x(); onSuccess { }; onFailed { } }`.
 * The call starts when the block ends. onFailed gets both business failures and transport errors
 * (then with the error's code and message). A ViewModel owner drops the outcome once cleared, a
 * LifecycleOwner once destroyed.
 */
class Api<T>(owner: Any?, block: Api<T>.() -> Unit) {

    var method: Observable<HttpResult<T>>? = null

    private var success: ((T?) -> Unit)? = null
    /**
     * Both callbacks are read only when the outcome arrives, so the last onSuccess or onFailed set
     * before then is the one used; with none set, the outcome is dropped.
     */
    private var failed: ((FailResult<T>) -> Unit)? = null

    fun onSuccess(block: (T?) -> Unit) {
        success = block
    }

    fun onFailed(block: (FailResult<T>) -> Unit) {
        failed = block
    }

    init {
        // The block must run before the request starts, since it is the only place where method
        // and the callbacks are set.
        block()
        // A block that never assigns method makes the constructor throw, and nothing is sent.
        val request = method ?: throw IllegalStateException("Api: method is not set")
        // An owner that is neither a LifecycleOwner nor a ViewModel, and null too, leaves the call
        // unbound, so it runs until it completes.
        val disposable = LxHttpUtil.exec(request, owner as? LifecycleOwner,
            { success?.invoke(it) },
            { failed?.invoke(FailResult(it.errorCode, it.msg, null)) },
            { failed?.invoke(it) })
        if (owner is ViewModel) {
            // A missing Job leaves the call undisposed; otherwise, clearing the ViewModel cancels
            // its scope and completes the job, which disposes the subscription.
            val job = owner.viewModelScope.coroutineContext[Job]
            job?.invokeOnCompletion { disposable.dispose() }
        }
    }
}
