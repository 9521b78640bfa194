/*
 * Lists this month's bills through WalletBillPresenter, which gets this fragment and calls back
 * setBills, appendBills, finishLoading, showSummary or showFailure. Every load asks for the span
 * from the first of the month at midnight to now; isRefresh tells the presenter whether to replace
 * or append. loadFinished gates loadMore, and every refresh resets it.
 */
package com.bralevex.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bralevex.library.util.base.ConvertHelper
import com.dorrenor.module.personmodule.presenter.WalletBillPresenter
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.response.wallet.Bill
import com.torsavio.module.basecommon.response.wallet.MonthlyBill
import java.util.Calendar
import java.util.Date

/**
 * This month's bills, a page at a time: refresh loads the first page again, "load more" the next
 * one until the presenter finds the last page.
 */
class BillListFragment : Fragment() {

    /**
     * Lazy, so the API is looked up on the first load, from onViewCreated.
     */
    private val presenter by lazy { WalletBillPresenter(ServiceLocator.get(LxApi::class.java)) }
    private val adapter = BillAdapter()

    /** The bill types to list; null lists all. */
    var typeKeys: Array<Int>? = null

    /**
     * True once the presenter reports the last page; after that loadMore does nothing until a
     * refresh.
     */
    var loadFinished = false
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bill_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.bill_recycler).adapter = adapter
        view.findViewById<View>(R.id.tv_refresh).setOnClickListener { refresh() }
        view.findViewById<View>(R.id.tv_load_more).setOnClickListener { loadMore() }
        refresh()
    }

    fun refresh() = load(true)

    fun loadMore() {
        if (!loadFinished) load(false)
    }

    private fun load(isRefresh: Boolean) {
        // Reset before the request, so the button reads as loadable again.
        if (isRefresh) setFinished(false)
        // On any day of a month, start becomes day 1 of that month at 00:00:00.000 in the device
        // time zone; the end is the current moment.
        val start = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
        // Passes itself, so the presenter can call the fill and failure methods below.
        presenter.loadBillList(0, typeKeys, start, Date(), isRefresh, this)
    }

    fun bills(): List<Bill> = adapter.data

    fun showSummary(bill: MonthlyBill) {
        text(R.id.tv_summary).text = "收入 ${ConvertHelper.fen2yuan(bill.incomeMoney, false)}  支出 ${
            ConvertHelper.fen2yuan(bill.expendMoney, false)}"
    }

    fun setBills(list: MutableList<Bill>?) {
        // A new list hides any failure text that an earlier failed refresh left showing.
        text(R.id.tv_empty).visibility = View.GONE
        // setNewInstance replaces the rows; a null list clears them.
        adapter.setNewInstance(list)
    }

    fun appendBills(list: MutableList<Bill>?) {
        // A null page adds nothing.
        list?.let { adapter.addData(it) }
    }

    fun finishLoading() = setFinished(true)

    fun showFailure(msg: String, isRefresh: Boolean) {
        // A failed refresh shows in the empty view, while a failed next page only toasts and keeps
        // the rows on screen.
        if (isRefresh) {
            text(R.id.tv_empty).apply {
                text = msg
                visibility = View.VISIBLE
            }
        } else {
            com.dorrenor.widget.toast.ToastUtils.show(msg)
        }
    }

    private fun setFinished(finished: Boolean) {
        loadFinished = finished
        // With no view, only the flag changes and no lookup runs.
        view?.let { text(R.id.tv_load_more).text = if (finished) "没有更多了" else "加载更多" }
    }

    /**
     * requireView throws when there is no view, so callers must run while it exists.
     */
    private fun text(id: Int): TextView = requireView().findViewById(id)
}
