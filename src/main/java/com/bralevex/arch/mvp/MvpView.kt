package com.bralevex.arch.mvp

/** A screen that a [BasePresenter] drives. */
interface MvpView {
    fun showMvpLoading()

    fun dismissMvpLoading()
}
