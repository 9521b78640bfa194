/*
 * Hosts the chat screen for the order whose number arrives in the "orderNo" extra. initData loads
 * the order's chat details through OrderImViewModel, and on success sets the toolbar title to the
 * passenger's nickname and adds ConversationFrag, which is given the same orderNo. Back presses go
 * to the fragment first, and in debug builds a menu item opens the fragment's input panel.
 */
package com.dorrenor.ordermodule

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.torsavio.module.basecommon.base.BaseKoinActivity
import com.torsavio.module.basecommon.extens.getViewModel
import com.dorrenor.ordermodule.fragments.ConversationFrag
import com.bralevex.library.AppState
import com.bralevex.library.OrderImViewModel
import com.bralevex.library.http.extens.getStringExtra
import com.bralevex.library.http.extens.putExtra

/**
 * 传入参数：订单的orderNo
 */
@Route(path = "/order/conversation")
class ConversationActivity : BaseKoinActivity() {

    /**
     * Read lazily from the intent the first time it is used, which happens in initData.
     */
    private val orderNo: String by lazy {
        getStringExtra("orderNo")
    }

    /**
     * Built once and given the same orderNo, so the fragment and the activity refer to one order.
     */
    private val conversationFrag by lazy {
        ConversationFrag().apply {
            putExtra("orderNo", orderNo)
        }
    }

    private val viewModel: OrderImViewModel by lazy {
        getViewModel(OrderImViewModel::class.java)
    }

    override fun getNavigationIcon(): Int? {
        return R.drawable.ic_white_back
    }

    override fun getNavigationListener(): () -> Unit {
        return {
            finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        //查询订单详情
        viewModel.loadImDetail(orderNo, call = { data ->
            mToolbar?.run {
                title = data.resolvePassengerNickName()
            }

            supportFragmentManager.beginTransaction().run {
                // Added only in the success callback; because the fail callback is empty, a failed
                // load leaves the container without the fragment.
                add(R.id.containerFrameLayout, conversationFrag, "content")
                commit()
            }
        }, fail = {})
    }

    override fun initView() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_conversation
    }

    override fun registerListener() {
    }

    override fun onBackPressed() {
        // The fragment's onBackPressed returns true when it handled the press; only false falls
        // through to normal back behaviour.
        if (!conversationFrag.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun getMenuListener(): () -> Unit {
        return {
            // The menu acts only in debug builds; otherwise getMenuText returns an empty label and
            // the click does nothing.
            if (AppState.getInstance().isDebug()) {
                conversationFrag.showInputPanel()
            }
        }
    }

    override fun getMenuText(): String {
        return if (AppState.getInstance().isDebug()) {
            "测试开启会话"
        } else {
            ""
        }
    }
}
