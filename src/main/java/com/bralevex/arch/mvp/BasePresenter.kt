package com.bralevex.arch.mvp

/** Holds the view between attachView and detachView; [mvpView] is null outside that span. */
open class BasePresenter<V : MvpView> {
    var mvpView: V? = null
        private set

    open fun attachView(view: V) {
        mvpView = view
    }

    open fun detachView() {
        mvpView = null
    }
}
