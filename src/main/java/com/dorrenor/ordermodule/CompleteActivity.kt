/*
 * Shows the fare summary for a finished trip, then runs a 3-second countdown that sends the driver
 * either back to the home screen to keep listening for orders, or on to the operation screen of a
 * relay order. start() puts the order id and relay order id into the intent, and dealIntent reads
 * them back. initData asks CompletePresenter for fare details, choosing NORMAL or RELAY by whether
 * relayOrderId is empty. The showFareDetail callback fills the views, starts the countdown and
 * wires the stop and continue buttons. countdownDisposable is shared by the countdown, the
 * continue button and the cancellation handler, and continueOrdering ignores calls that come
 * within a second of the last one it handled.
 */
package com.dorrenor.ordermodule

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.torsavio.module.basecommon.base.BaseKoinActivity
import com.torsavio.module.basecommon.constant.Constant.SendOrderType
import com.torsavio.module.basecommon.event.HomeRefreshEvent
import com.torsavio.module.basecommon.event.MainAction
import com.torsavio.module.basecommon.event.OrderCancelledEvent
import com.torsavio.module.basecommon.event.OrderMapFragment
import com.torsavio.module.basecommon.response.order.FareDetail
import com.dorrenor.ordermodule.contract.OrderCompleteView
import com.dorrenor.ordermodule.presenter.CompletePresenter
import com.dorrenor.ordermodule.presenter.operate.RelayOrderViewControl
import com.bralevex.library.AppState
import com.bralevex.library.FareAdapter
import com.bralevex.library.baselibrary.utils.JumpUtil
import com.bralevex.library.baselibrary.utils.UmengUtil
import com.bralevex.library.http.extens.bindLifecycle
import com.bralevex.library.tts.SpeechManager
import com.bralevex.library.tts.config.Scene
import com.bralevex.library.util.app.ActivityLifecycleManager
import com.bralevex.library.util.base.ConvertHelper
import com.bralevex.library.util.concurrent.GlobalExecutor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_complete.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CompleteActivity : BaseKoinActivity(), OrderCompleteView {

    private val TAG = "CompleteActivity"

    /**
     * Filled by dealIntent from the "order_id" extra, and sent to the presenter as an empty string
     * when null.
     */
    private var orderId: String? = null
    /**
     * Filled from the "relay_order_id" extra; empty or null means a NORMAL order, anything else a
     * RELAY order.
     */
    private var relayOrderId: String? = null
    private val viewControl = RelayOrderViewControl.getInstance()

    /**
     * Reassigned on each startCountdown call, and disposed by the continue button and by
     * onOrderCancelledEvent so that the countdown's onComplete cannot navigate a second time.
     */
    private var countdownDisposable: Disposable? = null

    private val fareAdapter by lazy { FareAdapter() }

    companion object {
        /**
         * The extra keys written here must match those read in dealIntent.
         */
        fun start(
            activity: Activity,
            orderId: String?,
            relayOrderId: String?
        ) {
            val intent = Intent(activity, CompleteActivity::class.java)
            intent.putExtra("order_id", orderId)
            intent.putExtra("relay_order_id", relayOrderId)
            activity.startActivity(intent)
        }
    }

    private var presenter: CompletePresenter? = null

    /**
     * Time of the last continueOrdering call that got through; starting at 0 means the first call
     * always passes the one-second check.
     */
    private var lastJumpTime = 0L

    /**
     * 继续或停止听单
     */
    @Synchronized
    private fun continueOrdering(startListening: Boolean) {
        // 确保足够长时间间隔
        val currentTime = System.currentTimeMillis()
        // Debounce: if the countdown's onComplete runs at time t and the user taps 400 ms later,
        // the tap is ignored; @Synchronized keeps this check and the update of lastJumpTime
        // atomic.
        if (currentTime - lastJumpTime > 1000) {
            //发送EventBus
            if (startListening) {
                EventBus.getDefault().post(
                    MainAction(
                        MainAction.Action.ACTION_START_DIRECTLY
                    )
                )
            } else {
                EventBus.getDefault().post(MainAction(MainAction.Action.ACTION_STOP))
            }
            // Stamped after the posts so that any later call within one second is dropped.
            lastJumpTime = System.currentTimeMillis()

            // Returns to the home route with FLAG_ACTIVITY_CLEAR_TOP, so this activity is removed
            // from the stack above home.
            JumpUtil.gotoPath("/app/home", mallFlags = listOf(Intent.FLAG_ACTIVITY_CLEAR_TOP), context = this)

            EventBus.getDefault().post(HomeRefreshEvent())
        }
    }

    private fun startCountdown(sendOrderType: Int, relayOrderId: String?) {
        // With a 0 initial delay, interval emits 0,1,2,3 at about 0 s, 1 s, 2 s and 3 s; take(4)
        // then completes, and map turns these into 3,2,1,0, so onComplete runs about three seconds
        // after the start.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(4) // 生成3、2、1、0的计数
            .map(object : Function<Long, Long> {
                override fun apply(t: Long): Long {
                    return 3 - t // 计算剩余时间
                }
            })
            .subscribeOn(Schedulers.from(GlobalExecutor.getIOExecutor(TAG)))
            .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程
            .bindLifecycle(this@CompleteActivity, Lifecycle.Event.ON_DESTROY)
            .subscribeWith(object : DisposableObserver<Long>() {
                override fun onNext(t: Long) {
                    updateCountdown(t)
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {
                    // NORMAL goes back to listening; RELAY with a non-empty id opens that order's
                    // operation screen; RELAY without an id, or any other type, also goes back to
                    // listening.
                    when {
                        sendOrderType == SendOrderType.NORMAL.type -> {
                            continueOrdering(true)
                        }
                        sendOrderType == SendOrderType.RELAY.type -> {
                            if (!TextUtils.isEmpty(relayOrderId)) {
                                relayOrderId?.let { startOrderOperation(it) }
                            } else {
                                continueOrdering(true)
                            }
                        }
                        else -> {
                            continueOrdering(true)
                        }
                    }
                }

                // Called on the main thread because of observeOn; the suffix of the text depends
                // on sendOrderType, e.g. 2 on a RELAY order shows the relay-service wording.
                private fun updateCountdown(secondsLeft: Long) {
                    val textView = findViewById<TextView>(R.id.tv_continue)
                    textView?.let {
                        val text = when {
                            sendOrderType == SendOrderType.NORMAL.type -> "${secondsLeft}秒后继续听单"
                            sendOrderType == SendOrderType.RELAY.type -> "${secondsLeft}秒后继续服务连环派订单"
                            else -> "${secondsLeft}秒后继续听单"
                        }

                        it.text = text
                    }
                }
            })
    }

    /**
     * 跳转订单操作页面
     */
    private fun startOrderOperation(orderNo: String) {
        // Opens the "/order/operation" route with orderNo under the key ORDER_NO_EXTRA.
        val bundle = Bundle()

        //订单号
        bundle.putString("ORDER_NO_EXTRA", orderNo)

        JumpUtil.gotoPath("/order/operation", bundle = bundle)
    }

    override fun dealIntent(intent: Intent) {
        orderId = intent.getStringExtra("order_id")
        relayOrderId = intent.getStringExtra("relay_order_id")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_complete
    }

    override fun initView() {
        // Placeholder text until the fare details load and the countdown's first tick, which is
        // also 3, rewrites it.
        tv_continue.setText("3秒后继续听单")

        //费用明细
        fareRecycler.layoutManager = LinearLayoutManager(this)
        fareRecycler.adapter = fareAdapter
    }

    override fun initData(savedInstanceState: Bundle?) {
        //注册EventBus
        EventBus.getDefault().register(this)

        // The presenter is created here rather than at construction, so it stays null until
        // initData runs.
        presenter = CompletePresenter(lxApi)
        //连环派订单Id不为空
        // A null or empty relayOrderId makes this a NORMAL order, otherwise RELAY.
        presenter?.loadFareDetail(
            orderId ?: "",
            lifecycleOwner = this,
            context = this,
            sendOrderType = if (relayOrderId.isNullOrEmpty()) {
                SendOrderType.NORMAL.type
            } else {
                SendOrderType.RELAY.type
            },
            relayOrderId = relayOrderId
        )

        // Asks ActivityLifecycleManager to clear the activity stack except the entries named
        // CompleteActivity and MainActivity.
        ActivityLifecycleManager.clearStackExceptStr(listOf("CompleteActivity", "MainActivity"))
    }

    override fun registerListener() {
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, matching the register call in initData.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Priority 1 lets this handler run ahead of lower-priority subscribers; it also sets isIgnored
     * on the shared event object.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    fun onOrderCancelledEvent(event: OrderCancelledEvent) {
        // 处理连环派订单已取消的逻辑
        event.isIgnored = true
        Toast.makeText(application, "连环派订单已取消", Toast.LENGTH_LONG).show()
        SpeechManager.speak("连环派订单已取消", Scene.Push, 30)

        // Disposing stops onComplete from opening the operation screen of the cancelled relay
        // order after the user has been sent home.
        countdownDisposable?.dispose()

        AppState.getInstance().reset()

        EventBus.getDefault().post(OrderMapFragment())

        JumpUtil.gotoPath("/app/home", mallFlags = listOf(Intent.FLAG_ACTIVITY_CLEAR_TOP), context = this)
    }

    override fun onResume() {
        super.onResume()

        // The shared RelayOrderViewControl instance is pointed at this activity on every resume.
        viewControl.setActivity(this)
    }

    override fun statusBarColor(): Int {
        return ContextCompat.getColor(this, R.color.colorPrimary)
    }

    override fun close() {
        finish()
    }

    override fun showFareDetail(fare: FareDetail, sendOrderType: Int, relayOrderId: String?) {
        // A null operatedType counts as 0, so the tag shows only for a non-zero type.
        val showTag = (fare.head.operatedType ?: 0) != 0
        findViewById<TextView>(R.id.operated_tag).visibility = if (showTag) {
            View.VISIBLE
        } else {
            View.GONE
        }
        fare.head.operatedTypeShow?.let {
            findViewById<TextView>(R.id.operated_tag).text = it
        }
        // A formatted amount of "0.00" is shown as "0"; for example, a value formatted as "12.50"
        // is shown as it is.
        findViewById<TextView>(R.id.tv_total_fee)?.let {
            it.text =
                if (ConvertHelper.formatMoney(fare.head.driverTotalAmount) == "0.00") "0" else ConvertHelper.formatMoney(fare.head.driverTotalAmount)
        }
        findViewById<TextView>(R.id.tv_spend_total).text = "实际行程总里程${fare.head.spendTotal}公里"

        fareAdapter.setNewInstance(fare.subList)

        // If tail is null, the cap-price views keep their layout defaults; if capPriceTips is
        // empty, the layout is hidden.
        fare.tail?.let {
            findViewById<TextView>(R.id.tv_cap_tips).text = it.capPriceTips
            findViewById<View>(R.id.layout_oneprice).visibility =
                if (TextUtils.isEmpty(it.capPriceTips)) View.GONE else View.VISIBLE
        }

        //开始倒计时
        startCountdown(sendOrderType, relayOrderId)

        //连环派订单 停止听单按钮不可点击
        if (sendOrderType == SendOrderType.RELAY.type) {
            // On relay orders the stop button is disabled, so its listener below never fires for a
            // click.
            findViewById<TextView>(R.id.tv_stop).isEnabled = false
        }

        //停止听单
        findViewById<TextView>(R.id.tv_stop)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //友盟统计
                UmengUtil.stat(R.string.umeng_click_receive_car)

                // Posts ACTION_STOP and then goes home under the same one-second debounce.
                continueOrdering(false)
            }
        })

        //继续听单
        findViewById<TextView>(R.id.tv_continue)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Disposed first so that the countdown's onComplete cannot repeat the navigation.
                countdownDisposable?.dispose()

                // Same branching as the countdown's onComplete, but the restart stat is recorded
                // only for non-relay orders.
                if (sendOrderType == SendOrderType.RELAY.type) {
                    if (!TextUtils.isEmpty(relayOrderId)) {
                        relayOrderId?.let { startOrderOperation(it) }
                    } else {
                        continueOrdering(true)
                    }
                } else {
                    //友盟统计
                    UmengUtil.stat(R.string.umeng_click_restart_car)

                    continueOrdering(true)
                }
            }
        })
    }

    override fun getBarTitle(): String {
        return "行程完成"
    }

    override fun isBarDarkMode(): Boolean {
        return true
    }
}
