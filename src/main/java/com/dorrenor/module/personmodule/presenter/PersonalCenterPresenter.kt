/*
 * Builds the personal-center menu entries and loads the audit result and the activity list for the
 * activity that owns it. The activity serves as the source for localized titles and as the target
 * of every result. The two loaders pass any non-null result straight to a show method on the
 * activity. Their error callbacks are empty, so failures leave the screen unchanged.
 */
package com.dorrenor.module.personmodule.presenter

import android.os.Bundle
import com.torsavio.module.basecommon.LxApi
import com.dorrenor.module.personmodule.PersonalCenterActivity
import com.dorrenor.module.personmodule.R
import com.bralevex.library.AppState
import com.bralevex.library.PersonalFunction
import com.bralevex.library.baselibrary.cache.CommonCacheModel
import com.bralevex.library.baselibrary.http.exec
import com.bralevex.library.util.storage.SPUtil

class PersonalCenterPresenter(private val context: PersonalCenterActivity, private val api: LxApi) {

    /**
     * Adds the health-report entry to the given list. Its prompt flag comes from the stored
     * "PROMPT_HEALTH_REPORT" preference, which defaults to true. The brand name from the common
     * config travels in the entry's bundle.
     */
    private fun addHealthReport(list: MutableList<PersonalFunction<Int>>) {
        val promptHealthReport = SPUtil.getBoolean("PROMPT_HEALTH_REPORT", true)
        val bundle = Bundle().apply {
            putString("EXTRA_BRAND_NAME", CommonCacheModel.getInstance().commonConfig.brandName)
        }
        list.add(
            PersonalFunction(
                "/covid/edit",
                context.getString(R.string.str_health_report),
                R.drawable.ic_health_report,
                promptHealthReport,
                bundle
            )
        )
    }

    fun getFunctionList(): ArrayList<PersonalFunction<Int>> {
        // The stored "p_s" value wins, then "n_s", then 1. With neither key stored the state is 1,
        // so the settings entry below gets its flag set because 1 > 0.
        val state = SPUtil.getInt("p_s", SPUtil.getInt("n_s", 1))
        val list = ArrayList<PersonalFunction<Int>>().apply {
            add(
                PersonalFunction(
                    "/order/list",
                    context.getString(R.string.str_journey),
                    R.drawable.ic_route_list
                )
            )
            add(
                PersonalFunction(
                    "/person/wallethome",
                    context.getString(R.string.str_wallet),
                    R.drawable.ic_wallet
                )
            )
            add(
                PersonalFunction(
                    "/app/webview", context.getString(R.string.str_help_center),
                    R.drawable.ic_help, false, Bundle().apply {
                        putString("url", CommonCacheModel.getInstance().commonConfig.helpCenterUrl)
                    })
            )
            add(
                PersonalFunction(
                    "/person/setting", context.getString(R.string.str_setting),
                    R.drawable.ic_setting, state > 0
                )
            )
            // The health-report entry is added only through the first callback handed to
            // checkLogin. The second callback is empty, so nothing is added on that path.
            AppState.get().checkLogin(api, context, {
                addHealthReport(this)
            }, {})
            add(
                PersonalFunction(
                    "/appeal/order",
                    context.getString(R.string.str_punish_appeal),
                    R.drawable.ic_punish_appeal
                )
            )
        }
        return list
    }

    fun loadAuditResult() {
        // Null results are skipped, and the three trailing lambdas ignore every outcome except a
        // non-null success.
        api.getAuditResult()
            .exec(context, false, { it?.run { context.showAuditResult(it) } }, {}, {})
    }

    fun loadActivityList() {
        api.requireActivityList()
            .exec(context, false, {
                it?.run { context.showActivityList(it) }
            }, {}, {})
    }
}
