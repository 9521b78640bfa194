/*
 * Loads bill data for the wallet screens: the bill config, one day's bills, and a paged list of
 * monthly bills. pageNum is the only state kept between calls. A refresh sets it back to 1, and
 * each response that brings items moves it forward. The paged loader decides from list size, page
 * number and total page count when to tell the fragment that loading has ended. The companion
 * helper reports whether a numeric string parses to a non-negative Long.
 */
package com.dorrenor.module.personmodule.presenter

import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.request.BillListRequest
import com.dorrenor.module.personmodule.BillDailyActivity
import com.dorrenor.module.personmodule.WalletListActivity
import com.bralevex.library.AppState
import com.bralevex.library.BillListFragment
import com.bralevex.library.baselibrary.http.exec
import com.bralevex.library.util.base.TimeUtils
import java.util.Date

class WalletBillPresenter(private val api: LxApi) {

    /**
     * Page number for the next loadBillList request. It only moves forward when a response carries
     * items.
     */
    private var pageNum: Int = 1
    private val pageSize: Int = 3

    /**
     * The config is cached whenever it is non-null. The same load flag goes to exec and also
     * decides whether the activity displays the config.
     */
    fun loadBillConfig(activity: WalletListActivity, load: Boolean = false) {
        api.getBillConfig()
            .exec(activity, load, { config ->
                config?.run {
                    // 存缓存
                    AppState.get().saveBillConfig(config)
                    if (load) {
                        activity.showBillConfig(config)
                    }
                }
            }, {}, {})
    }

    /**
     * A null body and both failure paths all end in showError. When no message is supplied they
     * fall back to "暂无数据".
     */
    fun loadDailyBills(dayDate: String, activity: BillDailyActivity) {
        api.getBillListByDaily(dayDate)
            .exec(activity,
                { activity.showBillData(it ?: return@exec activity.showError("暂无数据")) },
                { activity.showError(it.msg ?: "暂无数据") },
                { activity.showError(it.msg ?: "暂无数据") })
    }

    fun loadBillList(
        billType: Int,
        typeKeys: Array<Int>?,
        startDate: Date,
        endDate: Date,
        isRefresh: Boolean,
        fragment: BillListFragment
    ) {

        // A refresh starts again from page 1. A load-more keeps the page left by earlier
        // responses.
        if (isRefresh) {
            pageNum = 1
        }

        // Both dates are turned into epoch milliseconds, and billType is sent as the sort type.
        val request = BillListRequest(
            currentPage = pageNum,
            pageSize = pageSize,
            typeKeys = typeKeys,
            startTime = TimeUtils.date2Millis(startDate),
            endTime = TimeUtils.date2Millis(endDate),
            sortType = billType
        )
        api.getBillList(request)
            .exec(fragment,
                { monthlyBill ->
                    monthlyBill?.run {
                        fragment.showSummary(monthlyBill)
                        if (!list.isNullOrEmpty()) {
                            // Only a page with items advances pageNum, so an empty page causes the
                            // same page number to be requested next time.
                            this@WalletBillPresenter.pageNum++
                        }
                        // 账单数据
                        if (isRefresh) { // 下拉刷新
                            // 获取到最新的账单列表数据
                            fragment.setBills(monthlyBill.list)
                        } else {
                            fragment.appendBills(monthlyBill.list)
                        }
                        // 加载更多后没有数据了
                        if (!isRefresh && monthlyBill.list.isNullOrEmpty()) {
                            fragment.finishLoading()
                        } else {
                            // With pageSize 3, a list of 1 or 2 items ends loading, and a list of
                            // 3 leaves more to load. On a refresh, an empty list gives 0, which
                            // also counts as more.
                            when (monthlyBill.list?.size ?: 0) {
                                in 1 until this@WalletBillPresenter.pageSize -> {
                                    // 加载完毕
                                    fragment.finishLoading()
                                }
                                // 其他情况，认为还有更多
                                else -> {
                                }
                            }
                        }
                        // 最后一页，加载完毕
                        if (monthlyBill.pageNum == monthlyBill.totalPageCnt) {
                            // This stops loading even when a full page of 3 came back, if the
                            // server reports it as the last page.
                            fragment.finishLoading()
                        }
                        // Only a refresh reports the empty month here. An empty load-more was
                        // already ended by finishLoading above.
                        if (isRefresh && (monthlyBill.list.isNullOrEmpty())) {
                            // 本月暂无数据
                            fragment.showFailure("暂无数据", isRefresh)
                        }
                    } ?: run {
                        // 结束加载UI
                        fragment.finishLoading()
                    }
                },
                { fragment.showFailure(it.msg ?: "暂无数据", isRefresh) },
                { fragment.showFailure(it.msg ?: "暂无数据", isRefresh) }
            )
    }

    companion object {
        /**
         * 如果一个字符串转成 Long 为负数，则返回 `false`
         */
        fun isNonNegative(text: String?): Boolean {
            // Null counts as "0" and gives true. Text that cannot be parsed also gives true, so
            // only something like "-5" returns false.
            return try {
                (text ?: "0").toLong() >= 0
            } catch (e: Exception) {
                true
            }
        }
    }
}
