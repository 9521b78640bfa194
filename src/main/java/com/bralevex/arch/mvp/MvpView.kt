package com.bralevex.arch.mvp

/** What every MVP screen offers its presenter. */
interface MvpView {
    fun showMvpLoading()

    fun dismissMvpLoading()
}
