/*
 * Loads a bill's fare detail into an OrderSendBillFragment and retries one second apart while the
 * data is null or the request fails or errors. One volatile counter in the companion object counts
 * attempts for every order and fragment alike. It resets on success, on giving up, and when a
 * retry finds the fragment gone. Once the limit is reached the user is offered a customer service
 * call, or sent to the main screen if the fragment has no activity.
 */
package com.dorrenor.ordermodule.presenter.operate

import com.torsavio.module.basecommon.LxApi
import com.dorrenor.ordermodule.R
import com.dorrenor.ordermodule.fragments.OrderSendBillFragment
import com.dorrenor.widget.toast.ToastUtil
import com.bralevex.library.FragmentHelper
import com.bralevex.library.PermissionDialogHelper
import com.bralevex.library.ThreadHelper
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.cache.CommonCacheModel
import com.bralevex.library.baselibrary.http.LxHttpUtil
import com.bralevex.library.baselibrary.utils.JumpUtil
import com.bralevex.library.log.LogUtil
import com.bralevex.library.util.app.AppHelper

class OrderSendBillPresenter {

    companion object BillDetailLoader {

        @Volatile
        private var retryCount: Int = 0

        // Tries again one second later, as long as the fragment is still alive
        private fun retryLater(orderId: String?, orderSendBillFragment: OrderSendBillFragment?, lxApi: LxApi) {
            // Runs one second later. A retry is dropped if the fragment is null or no longer alive
            // by then, and the counter is reset so a later load starts from zero.
            ThreadHelper.postDelayed(Runnable {
                if (orderSendBillFragment != null && FragmentHelper.isAlive(orderSendBillFragment)) {
                    loadBillDetail(orderId, orderSendBillFragment, lxApi)
                } else {
                    retryCount = 0
                }
            }, 1000L)
        }

        fun loadBillDetail(orderId: String?, orderSendBillFragment: OrderSendBillFragment?, lxApi: LxApi) {
            LogUtil.i("OrderSendBillPresenter", "getBillDetail.count:", retryCount)
            // A null or empty id, or a null fragment, returns without touching the counter.
            if (orderId.isNullOrEmpty() || orderSendBillFragment == null) {
                return
            }

            // After six attempts give up and offer to contact customer service
            if (retryCount >= 6) {
                retryCount = 0

                val activity = orderSendBillFragment.activity
                // With no activity there is no dialog host, so a toast from the application
                // context shows and the main screen opens.
                if (activity == null) {
                    ToastUtil.show(BaseApplication.getAppContext().getString(R.string.str_order_state_error))
                    JumpUtil.gotoMainActivity()
                    return
                }

                val errMsg = orderSendBillFragment.getString(R.string.str_order_state_error)
                val contactMsg = orderSendBillFragment.getString(R.string.str_contact_customer_service)
                PermissionDialogHelper.showConfirmDialog(activity, errMsg, contactMsg) {
                    // In the confirm block a missing support phone shows a busy message instead of
                    // a call page, and the activity finishes either way.
                    val supportPhone = CommonCacheModel.getInstance().commonConfig.supportPhone

                    if (supportPhone != null) {
                        AppHelper.callPage(activity, supportPhone)
                    } else {
                        ToastUtil.showMessage(BaseApplication.getAppContext().getString(R.string.support_busy))
                    }
                    activity.finish()
                }
                return
            }

            // Raised before the request is sent, so the count reflects requests sent, not
            // failures.
            retryCount++

            val request = lxApi.getFareDetail(orderId)
            LxHttpUtil.exec(request, null, false, { data ->
                if (data != null) {
                    retryCount = 0
                    orderSendBillFragment.showFareDetail(data)
                } else {
                    retryLater(orderId, orderSendBillFragment, lxApi)
                }
            }, {
                retryLater(orderId, orderSendBillFragment, lxApi)
            }, {
                retryLater(orderId, orderSendBillFragment, lxApi)
            })
        }

    }

}
