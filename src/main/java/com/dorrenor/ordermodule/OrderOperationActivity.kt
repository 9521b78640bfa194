/*
 * Drives one order in service. The presenter loads the order and calls back into this activity,
 * mainly through switchFragment. That method stores the detail, fills the header texts, shows
 * cancel only for early statuses when the rule allows it, starts or stops recording, and swaps the
 * stage fragment when the tag changes. The slide asks the presenter for the next step of the
 * current detail. Reloads come from an EventBus event, from a return from the passenger phone
 * check, or from an order list whose status differs from the one shown. orderDetail stays null
 * until the first load answers.
 */
package com.dorrenor.ordermodule

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.dorrenor.ordermodule.fragments.OrderMapFragment
import com.dorrenor.ordermodule.fragments.OrderSendBillFragment
import com.dorrenor.ordermodule.presenter.operate.OrderOperationPresenter
import com.dorrenor.widget.slide.SlideRightView
import com.bralevex.library.recoder.AudioRecorderManager
import com.bralevex.library.tts.SpeechManager
import com.bralevex.library.tts.config.Scene
import com.torsavio.module.basecommon.base.BaseKoinActivity
import com.torsavio.library.map.entity.LatLon
import com.torsavio.library.map.entity.NavRoute
import com.torsavio.module.basecommon.event.OrderRefreshEvent
import com.torsavio.module.basecommon.lifecycle.RefreshListener
import com.torsavio.module.basecommon.response.order.CancelRuleResponse
import com.torsavio.module.basecommon.response.order.OrderDetail
import com.torsavio.module.basecommon.response.order.OrderEntity
import com.torsavio.module.basecommon.response.order.OrderImPreview
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The order in service (/order/operation, extra ORDER_NO_EXTRA): the stage of the order, the slide
 * that takes the next step, cancel while the rule allows it, and the stage's fragment.
 */
class OrderOperationActivity : BaseKoinActivity() {

    private lateinit var presenter: OrderOperationPresenter
    private var orderNo: String = ""
    var orderDetail: OrderDetail? = null
        private set
    private var cancelRule: CancelRuleResponse? = null
    /**
     * Tag of the fragment now in the container. It is null until the first switch, so the first
     * switchFragment always installs a fragment.
     */
    private var currentTag: String? = null

    private val slideView get() = findViewById<SlideRightView>(R.id.slide_view)

    override fun getLayoutId(): Int = R.layout.order_operation_activity

    override fun initView() {
        orderNo = intent.getStringExtra(ORDER_NO_EXTRA).orEmpty()
        slideView.onSlideComplete = { presenter.handleNextStep(orderDetail) }
        findViewById<View>(R.id.tv_cancel).setOnClickListener { confirmCancel() }
    }

    override fun initData(savedInstanceState: android.os.Bundle?) {
        // Registered here and unregistered in onDestroy, so every OrderRefreshEvent after data
        // setup reloads this order.
        EventBus.getDefault().register(this)
        presenter = OrderOperationPresenter(lxApi, this)
        presenter.loadOrder(orderNo, true)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderRefresh(event: OrderRefreshEvent) = refreshOrder()

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from the passenger phone check reloads the order, whatever the result code.
        if (requestCode == VerifyPassengerPhoneActivity.REQUEST_CODE) refreshOrder()
    }

    fun refreshOrder() {
        // Uses the loaded detail's number when there is one, else the intent's number, and passes
        // false where the first load passes true.
        presenter.loadOrder(orderDetail?.orderNo ?: orderNo, false)
    }

    fun showMessage(msg: String?, long: Boolean) {
        Toast.makeText(this, msg ?: "", if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    fun showReloadDialog(orderNo: String, msg: String?) {
        if (isFinishing) return
        // The dialog cannot be cancelled, so the only ways out are retrying the load of the given
        // number or leaving the screen.
        AlertDialog.Builder(this).setMessage(msg).setCancelable(false)
            .setPositiveButton(R.string.btn_retry) { _, _ -> presenter.loadOrder(orderNo, true) }
            .setNegativeButton(R.string.btn_exit) { _, _ -> finish() }
            .show()
    }

    fun showErrorDialog(msg: String, finish: Boolean, cancelable: Boolean) {
        if (isFinishing) return
        // Confirm closes the screen only when finish is true, and cancelable decides whether the
        // back key can dismiss the dialog.
        AlertDialog.Builder(this).setMessage(msg).setCancelable(cancelable)
            .setPositiveButton(R.string.confirm) { _, _ -> if (finish) finish() }
            .show()
    }

    /** The slide shows the next step of the stage. */
    fun updateBottomBar(stepText: String, isOneTimePrice: Boolean) {
        slideView.setContentText(stepText)
        findViewById<View>(R.id.tv_one_time_price).visibility = if (isOneTimePrice) View.VISIBLE else View.GONE
    }

    /** Shows the stage: the order's texts and the fragment named by tag. */
    fun switchFragment(tag: String, detail: OrderDetail) {
        orderDetail = detail
        findViewById<TextView>(R.id.tv_order_status).text = detail.orderStatusShow
        findViewById<TextView>(R.id.tv_start_addr).text = detail.startAddr
        findViewById<TextView>(R.id.tv_end_addr).text = detail.endAddr
        findViewById<TextView>(R.id.tv_passenger).text = detail.passengerName
        // A missing status counts as 0, so cancel can show before the status is known if the rule
        // allows it.
        val status = detail.orderStatus ?: 0
        findViewById<View>(R.id.tv_cancel).visibility =
            if (status <= 2 && cancelRule?.orderCancel?.enable == true) View.VISIBLE else View.GONE
        // Status 3 starts recording and asks for the current price on every call; any other status
        // stops the recorder for this order.
        if (status == 3) {
            AudioRecorderManager.getInstance().startRecorder(detail.orderNo!!)
            presenter.fetchPrice(detail.orderNo)
        } else {
            AudioRecorderManager.getInstance().stopRecorder(detail.orderNo)
        }
        // The fragment is replaced only when the tag changes. The same tag keeps the existing
        // fragment, which then just receives the new detail.
        if (tag != currentTag) {
            currentTag = tag
            // An unknown tag removes the current fragment and leaves the container empty.
            val fragment = when (tag) {
                "OrderSendBillFragment" -> OrderSendBillFragment.newInstance(detail.orderNo)
                "OrderMapFragment" -> OrderMapFragment.newInstance()
                else -> null
            }
            val tx = supportFragmentManager.beginTransaction()
            supportFragmentManager.findFragmentById(R.id.fl_container)?.let { tx.remove(it) }
            fragment?.let { tx.add(R.id.fl_container, it, tag) }
            // Committed at once, with state loss allowed, so the tag lookup below already finds
            // the new fragment, even after state has been saved.
            tx.commitNowAllowingStateLoss()
            // The chat preview is loaded only when the map fragment has just been added.
            if (fragment is OrderMapFragment) presenter.loadOrderImPreview(detail.orderNo, detail.startAddr)
        }
        (supportFragmentManager.findFragmentByTag(tag) as? RefreshListener)?.showOrderDetail(detail)
    }

    /** The route to the pickup point that the map planned goes to the backend. */
    fun uploadPickupRoute(points: List<LatLon>?) = presenter.uploadReceptionNavRoute(orderDetail?.orderNo, points)

    /** The route to the destination, once per trip. */
    fun uploadDeliverRoutes(routes: List<NavRoute>?) = presenter.uploadFirstNavRoute(orderDetail?.orderNo, routes)

    /** The route to the destination the passenger changed. */
    fun uploadModifiedDestRoute(points: List<LatLon>?) = presenter.uploadModifyDestNavRoute(orderDetail?.orderNo, points)

    /** The route planned again after the driver left it, with its distance (m) and time. */
    fun uploadRerouteRoute(points: List<LatLon>?, distance: Long, time: Int) =
        presenter.uploadRerouteNavRoute(orderDetail?.orderNo, points, distance, time)

    /** Statuses 2 to 7 no longer show the recording notice of the way to the pickup point. */
    fun removeRecordComponent() {
        findViewById<View>(R.id.tv_record_hint).visibility = View.GONE
    }

    fun handleCancelRule(rule: CancelRuleResponse) {
        cancelRule = rule
        val status = orderDetail?.orderStatus ?: 0
        // Applies the same test as switchFragment, so whichever arrives last, the rule or the
        // detail, decides the cancel button.
        findViewById<View>(R.id.tv_cancel).visibility = if (status <= 2 && rule.orderCancel?.enable == true) View.VISIBLE else View.GONE
    }

    private fun confirmCancel() {
        val detail = orderDetail ?: return
        // Shows the rule's own message when present, otherwise the default text, and the order is
        // cancelled only on confirm.
        AlertDialog.Builder(this)
            .setMessage(cancelRule?.orderCancel?.msg ?: getString(R.string.str_cancel_order_confirm))
            .setPositiveButton(R.string.confirm) { _, _ -> presenter.cancelOrder(this, detail.orderNo) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    fun updateRightPrice(amount: String?) {
        // A null amount clears the text; otherwise the amount is formatted into str_real_fee.
        findViewById<TextView>(R.id.tv_right_price).text = amount?.let { getString(R.string.str_real_fee, it) }
    }

    fun scheduleSpeechReminder(remind: Boolean) {
        if (remind) SpeechManager.speak(getString(R.string.str_platform_pay_reminder), Scene.Application)
    }

    fun checkOrderStatusChanged(orders: List<OrderEntity>?) {
        // Only the entry with this order's number counts, and a null list or no such entry ends
        // the check.
        val now = orders?.firstOrNull { it.orderNo == orderDetail?.orderNo } ?: return
        // Any status difference triggers a full reload instead of using the list's data; for
        // example, 3 in the list against 2 on screen reloads the order.
        if (now.orderStatus != orderDetail?.orderStatus) refreshOrder()
    }

    fun updateImPreview(preview: OrderImPreview) {
        val count = findViewById<TextView>(R.id.tv_msg_count)
        // The badge needs isShow to be true and at least one unread message; 150 unread shows
        // "99+", and 7 shows "7".
        count.visibility = if (preview.isShow == true && preview.unReadCount > 0) View.VISIBLE else View.GONE
        count.text = if (preview.unReadCount > 99) "99+" else preview.unReadCount.toString()
        (supportFragmentManager.findFragmentByTag("OrderMapFragment") as? OrderMapFragment)?.showImPreview(preview)
    }

    /** Status 4: the bill with the fees entered in the send-bill fragment. */
    fun submitSendBill() {
        // Found by the same tag that switchFragment used when adding it.
        val fragment = supportFragmentManager.findFragmentByTag("OrderSendBillFragment") as? OrderSendBillFragment
        val detail = orderDetail ?: return
        // If there is no send-bill fragment or it builds no request, the slide is put back and
        // nothing is sent.
        val request = fragment?.buildRequest(detail.orderNo!!) ?: return slideView.reset()
        presenter.checkRelayThenSendBill(request, detail, fragment.totalAmount())
    }

    companion object {
        /**
         * Intent key read in initView; when it is missing, the order number is empty.
         */
        const val ORDER_NO_EXTRA = "ORDER_NO_EXTRA"
    }
}
