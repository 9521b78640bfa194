package com.dorrenor.module.personmodule

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torsavio.module.basecommon.base.BaseKoinActivity
import com.torsavio.module.basecommon.extens.applyDefaultStyle
import com.torsavio.module.basecommon.response.wallet.Bill
import com.torsavio.module.basecommon.response.wallet.BillDate
import com.dorrenor.module.personmodule.presenter.WalletBillPresenter
import com.dorrenor.module.personmodule.view.DailyTimePickerDialog
import com.dorrenor.widget.toast.ToastUtils
import com.bralevex.library.AppRouter
import com.bralevex.library.AppUtils
import com.bralevex.library.BillAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.bralevex.library.util.base.ConvertHelper
import com.bralevex.library.util.base.DateUtils

import java.util.Date

@Route(path = "/person/billdaily")
class BillDailyActivity : BaseKoinActivity() {

    /**
     * Null until initData runs, and requestBills does nothing while it is null.
     */
    private var presenter: WalletBillPresenter? = null


    /**
     * Built lazily, once, on the first click, so its listeners are attached only once.
     */
    private val datePickerDialog by lazy {
        DailyTimePickerDialog(this).apply {
            setConfirmListener {
                // A null pick from the dialog is ignored, leaving both the label and the list
                // unchanged.
                it?.let {
                    this@BillDailyActivity.findViewById<TextView>(R.id.tv_select_month)?.text =
                        DateUtils.toString("M月d日", it)
                    // The request uses zero-padded yyyy-MM-dd while the label uses M月d日, so the
                    // label and the loaded list show the same picked day in two formats.
                    requestBills(DateUtils.get("yyyy-MM-dd").format(it))
                }
            }
            setOnDismissListener {
                this@BillDailyActivity.findViewById<TextView>(R.id.tv_select_month).applyDefaultStyle()
            }
        }
    }

    private val billAdapter by lazy {
        BillAdapter().apply {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // The position indexes the adapter's current data, which setNewInstance
                    // replaces on every load.
                    val bill = this@apply.data[position] as Bill

                    // status -1 marks an unpaid bill
                    AppRouter.getInstance()
                        .build("/person/walletdetail")
                        .withString(
                            "ID",
                            if (bill.status == -1) bill.sourceNo else bill.transactionsNo
                        )
                        .withBoolean("is_income", WalletBillPresenter.isNonNegative(bill.funds))
                        .withBoolean("isUnPay", bill.status?.let { it == -1 } ?: false)
                        .navigation()
                }
            })
        }
    }


    override fun getBarTitle(): String = "数据看板"

    override fun getLayoutId(): Int {
        return R.layout.bill_daily_list_activity
    }

    override fun getNavigationIcon() = R.drawable.ic_white_back

    override fun getNavigationListener() = { finish() }


    override fun initData(savedInstanceState: Bundle?) {
        // Created before the first request, so today's bills load on open.
        presenter = WalletBillPresenter(lxApi)
        requestBills()
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_select_month).apply {
            text = DateUtils.get("M月d日").format(Date())
        }
        findViewById<RecyclerView>(R.id.bill_recycler).apply {
            adapter = billAdapter
        }
    }

    override fun registerListener() {


        findViewById<TextView>(R.id.tv_select_month)?.let {
            AppUtils.setDebouncedClick(it) {
                showDatePicker()
                findViewById<TextView>(R.id.tv_select_month).applyDefaultStyle()
            }
        }
    }


    fun showBillData(data: BillDate) {
        // A null count shows as 0.
        findViewById<TextView>(R.id.count_tv).text = "共${data.count ?: 0}单"
        findViewById<TextView>(R.id.tv_bill_amount).text = ConvertHelper.fen2yuan(data.moneyTotal, false)
        findViewById<TextView>(R.id.income_tv).text = ConvertHelper.fen2yuan(data.incomeMoney, false)
        findViewById<TextView>(R.id.unpay_tv).text = ConvertHelper.fen2yuan(data.unpayMoney, false)

        // setNewInstance replaces the previous list, so only the selected day's bills are shown.
        billAdapter.setNewInstance(data.list)
    }

    /**
     * With no argument this loads today in the same format the picker sends.
     */
    fun requestBills(date: String = DateUtils.get("yyyy-MM-dd").format(Date())) {
        presenter?.loadDailyBills(date, this)
    }

    fun showError(errMsg: String) {
        ToastUtils.show(errMsg)
    }

    private fun showDatePicker() {
        datePickerDialog.show()
    }

}
