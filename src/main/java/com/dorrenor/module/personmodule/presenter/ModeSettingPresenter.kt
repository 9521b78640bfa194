/*
 * Loads and saves mode settings through LxApi and reports to a ModeSettingView. setApi must be
 * called first, because until then both methods do nothing. Loading shows a spinner, copies each
 * parent filter's flags into its child orders, and then shows the result.
 */
package com.dorrenor.module.personmodule.presenter

import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.entity.ModeSetEntity
import com.bralevex.arch.mvp.BasePresenter
import com.bralevex.library.baselibrary.http.exec
import com.bralevex.library.ModeSettingView

class ModeSettingPresenter : BasePresenter<ModeSettingView>() {

    private var api: LxApi? = null

    fun setApi(api: LxApi) {
        this.api = api
    }

    //保存模式设置
    fun saveModeSetting(request: ModeSetEntity, success: (() -> Unit)? = null) {
        // On success this runs only the optional callback and never touches the view, while both
        // failure paths show the error message.
        api?.saveModeSetting(request)?.exec(host, {
            success?.invoke()
        }, {
            mvpView?.showError(it.msg)
        }, {
            mvpView?.showError(it.msg)
        })
    }

    //加载模式设置项
    fun loadModeSetting() {
        mvpView?.showMvpLoading()
        api?.loadModeSetting()?.exec(host, {
            // Every callback dismisses the loading first, so the spinner started above does not
            // stay up.
            mvpView?.dismissMvpLoading()
            // Copy each parent filter's state down to its child orders
            it?.filterOrders?.forEach { order ->
                order.childrenOrders?.forEach { child ->
                    child.filterEnable = order.enable
                    child.filterOrderTypeShow = order.orderTypeShow
                }
            }
            // Children have inherited the parent flags, so the view sees the copied child values.
            mvpView?.showModeSetting(it)
        }, {
            mvpView?.dismissMvpLoading()
            mvpView?.showError(it.msg)
        }, {
            mvpView?.dismissMvpLoading()
            mvpView?.showError(it.msg)
        })
    }

}
