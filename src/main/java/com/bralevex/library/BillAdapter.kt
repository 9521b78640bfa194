/*
 * Binds each Bill to an item_bill_daily row. The sign test comes from WalletBillPresenter, the
 * yuan text from ConvertHelper's fen conversion, and both colours are parsed once in the
 * companion.
 */
package com.bralevex.library

import android.graphics.Color
import com.bralevex.library.util.base.ConvertHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorrenor.module.personmodule.presenter.WalletBillPresenter
import com.torsavio.module.basecommon.response.wallet.Bill

/** Bill rows: title, time, status and the amount, income in green with "+", expense in red. */
class BillAdapter : BaseQuickAdapter<Bill, BaseViewHolder>(R.layout.item_bill_daily) {

    override fun convert(holder: BaseViewHolder, item: Bill) {
        // The sign is read from the raw funds string, before any conversion.
        val income = WalletBillPresenter.isNonNegative(item.funds)
        // Null or non-numeric funds give a null Long, which fen2yuan gets as is.
        val funds = ConvertHelper.fen2yuan(item.funds?.toLongOrNull(), false)
        // Missing texts show as empty. Only income gets a "+", and an expense keeps whatever sign
        // fen2yuan writes.
        holder.setText(R.id.tv_bill_title, item.title ?: "")
            .setText(R.id.tv_bill_time, item.createTime ?: "")
            .setText(R.id.tv_bill_status, item.statusShow ?: "")
            .setText(R.id.tv_bill_funds, if (income) "+$funds" else funds)
            .setTextColor(R.id.tv_bill_funds, if (income) INCOME_COLOR else EXPENSE_COLOR)
    }

    companion object {
        val INCOME_COLOR = Color.parseColor("#1AAD19")
        val EXPENSE_COLOR = Color.parseColor("#FF3B30")
    }
}
