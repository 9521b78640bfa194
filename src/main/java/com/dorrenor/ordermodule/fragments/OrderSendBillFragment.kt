/*
 * Shows the trip's fare and collects the extra fees the driver enters. newInstance puts the order
 * number into the arguments. onViewCreated sets up the fare list and asks OrderSendBillPresenter
 * to load the bill for this fragment. showFareDetail stores the fare and fills the views. Until it
 * has run, totalAmount and buildRequest both return null, so the host can't send a bill before the
 * fare is known.
 */
package com.dorrenor.ordermodule.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralevex.library.FareAdapter
import com.bralevex.library.ServiceLocator
import com.dorrenor.ordermodule.R
import com.dorrenor.ordermodule.presenter.operate.OrderSendBillPresenter
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.request.SendBillRequest
import com.torsavio.module.basecommon.response.order.FareDetail

/** Status 4: the fare of the trip (loaded until it comes) and the extra fees the driver adds. */
class OrderSendBillFragment : Fragment() {

    private val fareAdapter = FareAdapter()
    /**
     * Set only by showFareDetail, and it outlives the view.
     */
    private var fare: FareDetail? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.order_send_bill_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.rv_fare).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = fareAdapter
        }
        OrderSendBillPresenter.loadBillDetail(
            arguments?.getString(ARG_ORDER_NO), this, ServiceLocator.get(LxApi::class.java)
        )
    }

    fun showFareDetail(data: FareDetail) {
        fare = data
        // With no view, the fare is still kept for buildRequest but nothing is drawn.
        val root = view ?: return
        root.findViewById<TextView>(R.id.tv_bill_amount).text = data.head.driverTotalAmount
        // The mileage is formatted into str_bill_mileage.
        root.findViewById<TextView>(R.id.tv_bill_mileage).text = getString(R.string.str_bill_mileage, data.head.spendTotal)
        // setNewInstance replaces the whole fare list rather than adding to it.
        fareAdapter.setNewInstance(data.subList)
    }

    /** The fare, once loaded. */
    fun totalAmount(): String? = fare?.head?.driverTotalAmount

    /** Null until the fare has loaded: no bill goes out without it. */
    fun buildRequest(orderNo: String): SendBillRequest? {
        fare ?: return null
        // Throws if called after the view has been destroyed.
        val root = requireView()
        // A blank field is sent as null. For example, "  " becomes null and " 20 " becomes "20".
        fun fee(id: Int) = root.findViewById<EditText>(id).text.toString().trim().ifEmpty { null }
        return SendBillRequest(orderNo, fee(R.id.et_highway_fee), fee(R.id.et_parking_fee), fee(R.id.et_other_fee))
    }

    companion object {
        private const val ARG_ORDER_NO = "order_no"

        fun newInstance(orderNo: String?) = OrderSendBillFragment().apply {
            arguments = Bundle().apply { putString(ARG_ORDER_NO, orderNo) }
        }
    }
}
