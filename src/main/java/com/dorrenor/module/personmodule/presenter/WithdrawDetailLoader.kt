/*
 * Fetches a withdrawal's details by its number and shows them on the detail activity, or toasts
 * the message from either failure callback.
 */
package com.dorrenor.module.personmodule.presenter

import com.torsavio.module.basecommon.LxApi
import com.dorrenor.module.personmodule.WithdrawDetailActivity
import com.dorrenor.widget.toast.ToastUtils
import com.bralevex.library.baselibrary.http.exec

/**
 * 提现详情加载
 */
class WithdrawDetailLoader (private val api: LxApi) {
    fun loadWithdrawInfo (activity: WithdrawDetailActivity, withdrawNo: String) {

        api.withdrawInfo(withdrawNo).exec(activity, true, {
            // Unlike the photo loader, this passes the result on without a null check.
            activity.showWithdrawInfo(it)
        }, {
            ToastUtils.showWithType(it.msg, 3)
        }, {
            ToastUtils.showWithType(it.msg, 3)
        })

    }
}
