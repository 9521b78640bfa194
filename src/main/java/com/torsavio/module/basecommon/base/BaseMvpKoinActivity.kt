/*
 * MVP full-screen activity that supplies a lazily Koin-injected LxApi and routes MvpView's show
 * and dismiss loading calls to the parent activity's loading dialog methods.
 */
package com.torsavio.module.basecommon.base

import com.torsavio.module.basecommon.LxApi
import com.bralevex.arch.mvp.BasePresenter
import com.bralevex.arch.mvp.MvpView
import com.bralevex.library.baselibrary.base.mvp.MvpBaseFullScreenActivity
import org.koin.android.ext.android.inject

abstract class BaseMvpKoinActivity<V : MvpView, P : BasePresenter<V>> :
    MvpBaseFullScreenActivity<V, P>(), MvpView {

    val lxApi by inject<LxApi>()

    /** The backend interface for the screen's presenter. */
    fun createApi(): LxApi = lxApi

    override fun dismissMvpLoading() {
        dismissLoading()
    }

    override fun showMvpLoading() {
        showLoadingDialog()
    }
}
