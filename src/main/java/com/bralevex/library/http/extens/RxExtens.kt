/*
 * RxJava helpers. async moves subscription to the IO pool and delivery to the main thread.
 * bindLifecycle wraps a stream so that a lifecycle event cuts it off.
 */
package com.bralevex.library.http.extens

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Work on the IO pool, results on the main thread.
 */
fun <T> Observable<T>.async(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * The extension and this function would share one JVM signature, so the rename lets both compile.
 * Java callers use asyncOf.
 */
@JvmName("asyncOf")
fun <T> async(observable: Observable<T>): Observable<T> = observable.async()

/**
 * Drops the subscription (no terminal event downstream) when the owner reaches [event], or at
 * once when the owner is already destroyed.
 */
fun <T> Observable<T>.bindLifecycle(
    owner: LifecycleOwner,
    event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
): Observable<T> {
    val upstream = this
    // The upstream is subscribed as soon as the result is. tryOnError drops an error that arrives
    // after disposal instead of sending it to the global error handler.
    return Observable.create { emitter ->
        val disposable = upstream.subscribe(
            { if (!emitter.isDisposed) emitter.onNext(it) },
            { emitter.tryOnError(it) },
            { emitter.onComplete() })
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, e: Lifecycle.Event) {
                if (e == event || e == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    disposable.dispose()
                }
            }
        }
        // addObserver replays the events up to the owner's current state. So an event the owner
        // has already passed, such as ON_START on a resumed owner, ends the subscription at once.
        val register = Runnable {
            if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                disposable.dispose()
            } else if (!disposable.isDisposed) {
                owner.lifecycle.addObserver(observer)
            }
        }
        val main = Looper.getMainLooper()
        // Lifecycle observers must be added on the main thread, so from other threads registration
        // is posted. The isDisposed check keeps a post that runs after cancellation from adding an
        // observer.
        if (Looper.myLooper() == main) register.run() else Handler(main).post(register)
        // Downstream disposal also removes the observer, again on the main thread, so the owner
        // keeps no reference to the stream.
        emitter.setCancellable {
            disposable.dispose()
            val unregister = Runnable { owner.lifecycle.removeObserver(observer) }
            if (Looper.myLooper() == main) unregister.run() else Handler(main).post(unregister)
        }
    }
}
