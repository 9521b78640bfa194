/*
 * Turns a suspend lambda, with or without a receiver, into a coroutine. The coroutine is created
 * without an interceptor, then wrapped by intercepted() using its completion's context. It is
 * handed to ub85.ⰷ with Unit.
 */
package com.bralevex.library

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

import kotlinx.coroutines.ub85

fun <R, T> (suspend R.() -> T).startCoroutineCancellable(receiver: R, completion: Continuation<T>) {
    // Any failure while creating or dispatching the coroutine is delivered to the completion.
    try {
        ub85.ⰷ(createCoroutineUnintercepted(receiver, completion).intercepted(), Unit)
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
    }
}

/**
 * Receiverless twin of the function above, built from the completion alone.
 */
fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>) {
    try {
        ub85.ⰷ(createCoroutineUnintercepted(completion).intercepted(), Unit)
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
    }
}
