/*
 * Reads the bill id and two flags from the intent, lets the presenter fetch the bill, and renders
 * it in showBill. The amount arrives as text in fen and is shown in yuan. When is_income is true,
 * which is the default, the amount gets a + prefix and the income color.
 */
package com.dorrenor.module.personmodule

import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralevex.library.BillAdapter
import com.bralevex.library.util.base.ConvertHelper
import com.dorrenor.module.personmodule.presenter.WalletDetailPresenter
import com.torsavio.module.basecommon.base.BaseKoinActivity
import com.torsavio.module.basecommon.response.wallet.Bill

/**
 * One bill item. Extras: ID (the transaction number, or the source number of an unpaid item),
 * is_income, isUnPay (which detail endpoint answers).
 */
@Route(path = "/person/walletdetail")
class WalletDetailActivity : BaseKoinActivity() {

    /**
     * Missing extras fall back to an empty id, income, and the paid detail.
     */
    private val billId by lazy { intent.getStringExtra("ID") ?: "" }
    private val isIncome by lazy { intent.getBooleanExtra("is_income", true) }
    private val isUnPay by lazy { intent.getBooleanExtra("isUnPay", false) }

    override fun getLayoutId(): Int = R.layout.activity_wallet_detail

    override fun getBarTitle(): String = "账单详情"

    override fun getNavigationIcon() = R.drawable.ic_white_back

    override fun initData(savedInstanceState: android.os.Bundle?) {
        WalletDetailPresenter(lxApi).loadBillDetail(billId, isUnPay, this)
    }

    fun showBill(bill: Bill?) {
        bill ?: return
        // Funds text is parsed with toLongOrNull, so any text that is not a whole number reaches
        // fen2yuan as null.
        val funds = ConvertHelper.fen2yuan(bill.funds?.toLongOrNull(), false)
        text(R.id.tv_detail_funds).apply {
            text = if (isIncome) "+$funds" else funds
            setTextColor(if (isIncome) BillAdapter.INCOME_COLOR else BillAdapter.EXPENSE_COLOR)
        }
        text(R.id.tv_detail_title).text = bill.title ?: ""
        // Without a status text, an unpaid item still reads "待入账", and a paid item is left empty.
        text(R.id.tv_detail_status).text = bill.statusShow ?: if (isUnPay) "待入账" else ""
        // Shows the same kind of number that the ID extra carried.
        text(R.id.tv_detail_no).text = (if (isUnPay) bill.sourceNo else bill.transactionsNo) ?: ""
        text(R.id.tv_detail_time).text = bill.createTime ?: ""
        text(R.id.tv_detail_remark).text = bill.remark ?: ""
    }

    private fun text(id: Int): TextView = findViewById(id)
}
