/*
 * The MVP contract: a screen implements MvpView and names its presenter in CreatePresenter, which
 * is kept at runtime so reflection can read it; the presenter holds the view and lifecycle owner
 * between attach and detach.
 */
package com.bralevex.arch.mvp

import androidx.lifecycle.LifecycleOwner
import kotlin.reflect.KClass

/** What every MVP screen offers its presenter. */
interface MvpView {
    fun showMvpLoading()
    fun dismissMvpLoading()
}

/** Names the presenter class a screen creates for itself. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class CreatePresenter(val presenter: KClass<out BasePresenter<*>>)

/** A presenter: holds its view and the lifecycle owner its requests are bound to while attached. */
open class BasePresenter<V : MvpView> {
    var mvpView: V? = null
        private set
    var host: LifecycleOwner? = null
        private set

    /**
     * Replaces any earlier view and host, as the setters are private.
     */
    open fun attach(view: V, host: LifecycleOwner) {
        this.mvpView = view
        this.host = host
    }

    /**
     * Drops both references, so a detached presenter keeps neither screen nor owner and both
     * getters return null.
     */
    open fun detach() {
        mvpView = null
        host = null
    }
}
