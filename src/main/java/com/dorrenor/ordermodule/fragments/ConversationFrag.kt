/*
 * Shows an order's chat: a message list backed by a view model shared with the host activity, plus
 * an input panel for typing, quick replies and emoji. onViewCreated wires up the panel, the
 * keyboard listeners and the list, then does a full load. Later, sends and incoming message events
 * trigger loads that append after the last shown message. Long-pressing a message opens a bubble
 * popup to copy or revoke it, and a re-edit button copies a message's text back into the input.
 * The host can forward back presses and open the panel through the two public methods.
 */
package com.dorrenor.ordermodule.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPopupUtils
import com.torsavio.module.basecommon.base.BaseKoinFragment
import com.torsavio.module.basecommon.event.ConversationMsgEvent
import com.torsavio.module.basecommon.response.order.OrderImList
import com.dorrenor.ordermodule.R
import com.dorrenor.ordermodule.lifecycle.EventBusComponent
import com.dorrenor.ordermodule.view.BubbleAttachPopup
import com.dorrenor.widget.conversation.ConversationInputPanel
import com.dorrenor.widget.conversation.InputAwareLayout
import com.dorrenor.widget.conversation.KeyboardAwareLinearLayout
import com.bralevex.library.ClipboardUtil
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.bralevex.library.OrderImAdapter
import com.bralevex.library.OrderImViewModel
import com.bralevex.library.http.extens.getStringExtra
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConversationFrag : BaseKoinFragment() {

    /**
     * Scoped to the host activity, so loading, sending and revoking all go through the
     * activity-wide instance, which is also handed to the adapter.
     */
    private val viewModel: OrderImViewModel by activityViewModels()
    /**
     * Resolved once, on first use, through the getStringExtra helper, and passed to every list
     * load.
     */
    private val orderNo by lazy {
        getStringExtra("orderNo")
    }

    /**
     * Built lazily on first use. Its listeners call requireView(), so they rely on the fragment's
     * view existing when an item is tapped.
     */
    private val adapter: OrderImAdapter by lazy {
        val msgAdapter = OrderImAdapter(viewModel)
        msgAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Only the re-edit button reacts. It puts the message's text into the input box,
                // with an empty string standing in for null content.
                if (view.id == R.id.reeditTextView) {
                    val panel = requireView().findViewById<ConversationInputPanel>(R.id.inputPanel)
                    val item = msgAdapter.data[position] as OrderImList
                    panel.setInputText(item.msgContent ?: "")
                }
            }
        })
        // A long press anchors a bubble popup just above the pressed view, shifted up by 8dp,
        // offering copy and revoke actions for that item.
        msgAdapter.setOnItemChildLongClickListener(object : OnItemChildLongClickListener {
            override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
                val item = msgAdapter.data[position] as OrderImList
                XPopup.Builder(msgAdapter.context)
                    .isDestroyOnDismiss(true)
                    .isViewMode(true)
                    .atView(view)
                    .isViewMode(true)
                    .hasShadowBg(false)
                    .offsetY(XPopupUtils.dp2px(msgAdapter.context, -8f))
                    .asCustom(
                        BubbleAttachPopup(
                            requireContext(),
                            false
                        ).apply {
                            setOnCopyClickListener {
                                ClipboardUtil.copy(item.msgContent ?: "")
                            }
                            setOnReturnClickListener {
                                // A null message id is sent as an empty string. On success the
                                // revoke time is set to the current clock and only the row at the
                                // long-pressed position is redrawn. On failure nothing happens.
                                msgAdapter.viewModel.revokeMessage(item.messageId ?: "", {
                                    item.msgRevokeTimestamp = System.currentTimeMillis()
                                    msgAdapter.notifyItemChanged(position)
                                }, {

                                })
                            }
                        }.setBubbleBgColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.common_color_75_000000
                            )
                        )
                            .setArrowWidth(XPopupUtils.dp2px(msgAdapter.context, 8f))
                            .setArrowHeight(XPopupUtils.dp2px(msgAdapter.context, 4f))
                            .setArrowRadius(XPopupUtils.dp2px(msgAdapter.context, 2f))
                    ).show()
                // Returning true marks the long press as handled.
                return true
            }
        })
        msgAdapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.order_conversation_fragment, null)
    }

    /**
     * initView runs first because it sets the layout manager and adapter on the RecyclerView that
     * every successful load scrolls.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        loadInitialMessages()
    }

    private fun initView() {
        lifecycle.addObserver(EventBusComponent(this))
        // This layout is bound to the input panel, receives the keyboard listeners below, and is
        // queried again in onBackPressed.
        val layout = requireView().findViewById<InputAwareLayout>(R.id.rootLinearLayout)
        requireView().findViewById<ConversationInputPanel>(R.id.inputPanel)
            .bindFragment(this, layout)

        requireView().findViewById<ConversationInputPanel>(R.id.inputPanel)?.apply {
            // After a successful send, an incremental load fetches messages after the last shown
            // one so the new message appears. A failed send does nothing.
            onSendListener = {
                viewModel.sendMessage(it, {
                    loadMessages(true)
                }, {})
            }
        }

        requireView().findViewById<ConversationInputPanel>(R.id.inputPanel)
            .setToolbarVisibility(showEmoji = true, showExt = true)


        // Fixed quick-reply phrases handed to the panel.
        val quickReplies = mutableListOf<String>()
        quickReplies.add("您好，上车点准确吗，我会按照导航过来接您")
        quickReplies.add("您好，我马上过来，请稍等")
        quickReplies.add("好的，我知道了")
        quickReplies.add("您好，我已到达您的上车位置")
        quickReplies.add("您好，路上有点堵，感谢您的耐心等候")
        quickReplies.add("您好，我正快马加鞭赶过去，请您在温度舒适、安全地方等候。")
        requireView().findViewById<ConversationInputPanel>(R.id.inputPanel)
            .setQuickReplies(quickReplies)
        requireView().findViewById<ConversationInputPanel>(R.id.inputPanel)
            .setOnConversationInputPanelStateChangeListener(object :
                ConversationInputPanel.InputPanelStateListener {
                // When the panel reports the keyboard, the list jumps straight to the newest
                // message. Empty lists are skipped, since size - 1 would be -1.
                override fun onKeyboardShown() {
                    if (adapter.data.isNotEmpty()) {
                        requireView().findViewById<RecyclerView>(R.id.msgRecyclerView)
                            .scrollToPosition(adapter.data.size - 1)
                    }
                }

                override fun onEmotionShown() {
                }

            })



        layout.addOnKeyboardHiddenListener(object : KeyboardAwareLinearLayout.OnKeyboardHiddenListener {
            override fun onKeyboardHidden() {
                // Hiding the keyboard calls release() on the panel.
                requireView().findViewById<ConversationInputPanel>(R.id.inputPanel).release()
            }

        })


        layout.addOnKeyboardShownListener(object : KeyboardAwareLinearLayout.OnKeyboardShownListener {
            override fun onKeyboardShown() {
                // When the layout sees the keyboard appear, the emoji panel state is cleared and
                // the list smooth-scrolls to the last item.
                requireView().findViewById<ConversationInputPanel>(R.id.inputPanel)
                    .hideEmotionPanelState()
                if (adapter.data.isNotEmpty()) {
                    requireView().findViewById<RecyclerView>(R.id.msgRecyclerView)
                        .smoothScrollToPosition(adapter.itemCount - 1)
                }
            }
        })

        requireView().findViewById<RecyclerView>(R.id.msgRecyclerView).layoutManager =
            LinearLayoutManager(this.context)
        requireView().findViewById<RecyclerView>(R.id.msgRecyclerView).adapter = adapter

        // The input is shown only when imDetail.enableInput() is true. Otherwise the panel shows a
        // fixed notice in place of the input.
        if (viewModel.imDetail.enableInput()) {
            requireView().findViewById<ConversationInputPanel>(R.id.inputPanel).showInputContainer()
        } else {
            requireView().findViewById<ConversationInputPanel>(R.id.inputPanel).showDisabledTip("行程已结束，无法联系乘客")
        }
    }

    private fun loadInitialMessages() {
        loadMessages(false)
    }

    /**
     * isLoadMore chooses between appending after the last shown message and replacing the whole
     * list.
     */
    private fun loadMessages(isLoadMore: Boolean) {
        val data = adapter.data
        var id: String? = null
        // Example: with three messages whose last id is "m3", isLoadMore = true sends "m3" as the
        // id. With an empty list or isLoadMore = false, id stays null and the result replaces
        // everything shown.
        if (isLoadMore && data.isNotEmpty()) {
            id = data[data.size - 1].messageId
        }

        viewModel.loadMessageList(orderNo, id, {
            // A null id and an empty id both take the replace branch.
            if (!TextUtils.isEmpty(id)) {
                // Two loads from the same cursor both answer with the same new messages, so those
                // already shown are left out.
                adapter.addData(it.filter { m -> adapter.data.none { d -> d.messageId == m.messageId } })
            } else {
                adapter.setNewInstance(it)
            }
            // Both branches end on the newest message, and an empty result leaves the scroll
            // alone.
            if (adapter.data.isNotEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.msgRecyclerView)
                    .scrollToPosition(adapter.data.size - 1)
            }
        }, {})
    }

    /**
     * An event of type 1 appends after the last shown message, and any other type reloads the
     * whole list. It runs on the main thread because it touches the adapter and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMessage(event: ConversationMsgEvent) {
        loadMessages(event.eventType == 1)
    }


    /**
     * Returns true when the back press was consumed: if the root layout has a current input, that
     * input is hidden and the emotion panel closed. Returns false when there is no current input
     * or no view, leaving the caller to handle back itself.
     */
    fun onBackPressed(): Boolean {
        if (view?.findViewById<InputAwareLayout>(R.id.rootLinearLayout)?.currentInput != null) {
            requireView().findViewById<InputAwareLayout>(R.id.rootLinearLayout).hideCurrentInput(true)
            requireView().findViewById<ConversationInputPanel>(R.id.inputPanel).closeEmotionPanel()
            return true
        }
        return false
    }

    /**
     * Needs the fragment's view. It shows the text input container whatever enableInput() returns.
     */
    fun showInputPanel() {
        requireView().findViewById<ConversationInputPanel>(R.id.inputPanel).showInputContainer()
    }
}
