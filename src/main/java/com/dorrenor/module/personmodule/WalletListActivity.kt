/*
 * Adds the bill list fragment once and asks the presenter for the bill config. showBillConfig
 * renders that config as one line of type names, led by "全部".
 */
package com.dorrenor.module.personmodule

import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralevex.library.BillListFragment
import com.dorrenor.module.personmodule.presenter.WalletBillPresenter
import com.torsavio.module.basecommon.base.BaseKoinActivity
import com.torsavio.module.basecommon.response.wallet.BillConfig

/** The wallet's bill list: the bill types from the config and this month's bills, paged. */
@Route(path = "/person/walletlist")
class WalletListActivity : BaseKoinActivity() {

    private val presenter by lazy { WalletBillPresenter(lxApi) }

    override fun getLayoutId(): Int = R.layout.bill_list_activity

    override fun getBarTitle(): String = "账单明细"

    override fun getNavigationIcon() = R.drawable.ic_white_back

    override fun initView() {
        // After recreation the fragment manager restores the old fragment, so a new one is added
        // only when the container is empty, and commitNow makes it present at once.
        if (supportFragmentManager.findFragmentById(R.id.fl_bill_list) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_bill_list, BillListFragment()).commitNow()
        }
    }

    override fun initData(savedInstanceState: android.os.Bundle?) {
        presenter.loadBillConfig(this, true)
    }

    fun showBillConfig(config: BillConfig) {
        // Types without a name are skipped, so types named A and B give "全部  A  B".
        findViewById<TextView>(R.id.tv_bill_types).text =
            (listOf("全部") + config.types.orEmpty().mapNotNull { it.typeName }).joinToString("  ")
    }
}
