package com.dorrenor.module.personmodule.presenter

import com.torsavio.module.basecommon.LxApi
import com.bralevex.arch.mvp.BasePresenter
import com.bralevex.library.baselibrary.cache.UserCacheModel
import com.bralevex.library.baselibrary.http.exec
import com.bralevex.library.NaviSettingView

class NaviSettingPresenter : BasePresenter<NaviSettingView>() {

    private var api: LxApi? = null

    fun setApi(api: LxApi) {
        this.api = api
    }

    //获取导航设置状态
    fun loadNaviEnableState() {
        mvpView?.showMvpLoading()
        val cityCode = UserCacheModel.instance.getUser().cityCode
        // The query needs the cached user's city code; without one no request is made.
        if (cityCode != null) {
            api?.queryNavigationEnableState(cityCode)?.exec(host, {
                mvpView?.dismissMvpLoading()
                mvpView?.updateNavSwitch(it)
            }, {
                mvpView?.dismissMvpLoading()
                mvpView?.showError(it.msg)
            }, {
                mvpView?.dismissMvpLoading()
                mvpView?.showError(it.msg)
            })
        }
    }
}
