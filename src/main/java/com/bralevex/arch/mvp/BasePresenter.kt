package com.bralevex.arch.mvp

import android.app.Activity

/** An MVP presenter: holds its view and the host screen while attached. */
open class BasePresenter<V : MvpView> {
    var mvpView: V? = null
        private set

    var host: Activity? = null
        private set

    open fun attachView(view: V, host: Activity) {
        this.mvpView = view
        this.host = host
    }

    open fun detachView() {
        mvpView = null
        host = null
    }
}
