/*
 * Screen that makes the user pick why an order was cancelled and submits that reason for the order
 * id taken from the intent. initData reads the id and asks the presenter for the reasons, which
 * come back through showCancelReasons into a single-choice list. initView builds that list with a
 * footer text box that is shown only for the free-text reason type. The submit button validates
 * the choice and text, then calls the presenter. jumpToMain is the contract callback that posts
 * events and opens the main screen, and back presses are swallowed so the screen stays open.
 */
package com.dorrenor.ordermodule.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torsavio.module.basecommon.base.BaseKoinActivity
import com.torsavio.module.basecommon.event.MainAction
import com.torsavio.module.basecommon.event.OrderCancelledEvent
import com.torsavio.module.basecommon.extens.dpToPx
import com.dorrenor.ordermodule.R
import com.dorrenor.ordermodule.contract.UpdateCancelReasonContract
import com.dorrenor.ordermodule.presenter.UpdateCancelReasonPresenter
import com.bralevex.arch.mvp.PresenterFactory
import com.bralevex.library.CancelReason
import com.bralevex.library.CancelReasonAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.bralevex.library.baselibrary.utils.JumpUtil
import com.bralevex.library.setDebouncedClick
import com.bralevex.library.showToast
import com.bralevex.library.util.app.ActivityLifecycleManager
import org.greenrobot.eventbus.EventBus

class UpdateCancelReasonActivity : BaseKoinActivity(), UpdateCancelReasonContract {

    override fun getLayoutId(): Int = R.layout.activity_update_cancel_reason

    private var orderId: String? = null
    private var selectedReason: CancelReason? = null
    private var adapter: CancelReasonAdapter? = null
    private lateinit var mReasonView: EditText

    /**
     * Built on first access; the first use is the loadCancelReasons call in initData.
     */
    private val presenter: UpdateCancelReasonPresenter by lazy {
        UpdateCancelReasonPresenter(this, lxApi)
    }

    override fun getNavigationIcon(): Int = -1

    override fun getNavigationListener(): () -> Unit = {
    }

    override fun getBarTitle(): String {
        return getString(R.string.str_title_select_cancel_reason)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Passes this screen's and MainActivity's names as the exceptions when the Activity stack
        // is cleared.
        ActivityLifecycleManager.clearStackExceptStr(listOf("UpdateCancelReasonActivity", "MainActivity"))
        orderId = intent?.getStringExtra(EXTRA_ORDER_ID)
        if (TextUtils.isEmpty(orderId)) {
            finish()
        }
        presenter.loadCancelReasons()
    }

    override fun initView() {
        adapter = CancelReasonAdapter()
        mRecyclerView?.layoutManager = LinearLayoutManager(this)
        mRecyclerView?.adapter = adapter
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Clearing the previous item's flag before setting the new one keeps at most one
                // reason checked. Tapping the same item clears its flag and then sets it again.
                selectedReason?.isChecked = false
                val item = adapter.getItem(position) as CancelReason
                // 类型1为自定义输入原因，显示输入框
                if (item.type == 1) {
                    mReasonView.visibility = View.VISIBLE
                    // Scrolls to the end of the list so the footer input box comes into view above
                    // the keyboard area.
                    mRecyclerView.smoothScrollToPosition(this@UpdateCancelReasonActivity.adapter!!.itemCount)
                } else {
                    mReasonView.visibility = View.GONE
                }
                selectedReason = item
                item.isChecked = true
                // Redraws every row so both the old and the new check marks update.
                this@UpdateCancelReasonActivity.adapter?.notifyDataSetChanged()
            }

        })

        // Inflating with a null parent drops the layout's root layout params, so margins are set
        // explicitly below before the box is added as the adapter footer.
        mReasonView = EditText.inflate(applicationContext, R.layout.layout_cancel_reason_input, null) as EditText
        val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.leftMargin = dpToPx(10f)
        lp.rightMargin = dpToPx(20f)
        lp.topMargin = dpToPx(5f)
        mReasonView.layoutParams = lp
        adapter?.addFooterView(mReasonView)

    }

    override fun registerListener() {
        mSubmitBtn.setDebouncedClick {
            if (selectedReason == null) {
                showToast(this, getString(R.string.str_select_cancel_reason))
                return@setDebouncedClick
            }
            // For a reason type other than 0 or 1, content stays an empty string and is still
            // submitted.
            var content: String? = ""
            when (selectedReason?.type) {
                1 -> {
                    content = mReasonView.text.toString().trim()
                    if (TextUtils.isEmpty(content)) {
                        showToast(this, getString(R.string.str_input_cancel_reason))
                        return@setDebouncedClick
                    }
                    // Length is counted after trimming. Example: "ab cd" has 5 characters and
                    // passes, while "  abcd  " trims to 4 and is rejected.
                    if (content.length < 5) {
                        showToast(this, getString(R.string.str_cancel_reason_words_limit_less))
                        return@setDebouncedClick
                    }
                }
                0 -> {
                    content = selectedReason?.content
                }
            }
            presenter.submitCancelReason(orderId!!, content)

        }
    }

    /**
     * Does not call super, so the system back button does nothing on this screen.
     */
    override fun onBackPressed() {
    }

    /**
     * Replaces the whole list, so any earlier selection in the adapter is discarded.
     * selectedReason is not reset here.
     */
    override fun showCancelReasons(list: java.util.ArrayList<CancelReason>) {
        adapter?.setNewInstance(list)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun isBarDarkMode(): Boolean {
        return true
    }

    override fun statusBarGradient(): Int {
        return R.drawable.shape_bg_titlebar
    }

    /**
     * Called through the contract by the presenter. It posts the main-screen action and the
     * cancellation event before navigating, so subscribers receive them when MainActivity comes
     * up.
     */
    override fun jumpToMain() {
        EventBus.getDefault().post(MainAction(MainAction.Action.ACTION_START_DIRECTLY))
        EventBus.getDefault().post(OrderCancelledEvent())
        JumpUtil.gotoMainActivity()
    }

    /**
     * These getters call findViewById on every access rather than caching the view.
     */
    private val mRecyclerView get() = findViewById<RecyclerView>(R.id.mRecyclerView)
    private val mSubmitBtn get() = findViewById<Button>(R.id.mSubmitBtn)

    /**
     * Hands out the same lazily created presenter instead of building a new one.
     */
    fun providePresenterFactory(): PresenterFactory<UpdateCancelReasonContract, UpdateCancelReasonPresenter> {
        return object : PresenterFactory<UpdateCancelReasonContract, UpdateCancelReasonPresenter>() {
            override fun create(): UpdateCancelReasonPresenter {
                return presenter
            }
        }
    }

    companion object {

        private const val EXTRA_ORDER_ID = "order_id"

        /**
         * Returns quietly when the order id is empty or the activity is null, so no screen opens
         * without an id.
         */
        fun start(activity: Activity?, orderId: String?) {
            if (TextUtils.isEmpty(orderId)) {
                return
            }
            val intent = Intent(activity ?: return, UpdateCancelReasonActivity::class.java)
            intent.putExtra(EXTRA_ORDER_ID, orderId)
            activity?.startActivity(intent)
        }

    }

}
