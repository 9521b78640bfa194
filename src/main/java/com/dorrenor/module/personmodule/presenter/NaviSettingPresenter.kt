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
        val cityCode = UserCacheModel.instance.getUser().cityCode
        // The query needs the cached user's city code and an API; without them no request is
        // made and no loading shows.
        if (cityCode != null && api != null) {
            mvpView?.showMvpLoading()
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
