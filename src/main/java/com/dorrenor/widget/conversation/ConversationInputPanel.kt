/*
 * Builds a chat input bar from an inflated layout. It holds a text field with a send button, a
 * voice toggle, an emoji panel, an extension panel, a channel menu, a quoted-reference strip and a
 * quick-reply list. The host must call bindFragment first, which stores the fragment, its activity
 * and the root InputAwareLayout. Most panel switching then goes through that root layout's
 * setCurrentInput, showSoftKeyboard and hidePanels calls. Toolbar clicks reach toggle methods that
 * swap icons and visibility and report changes through an optional InputPanelStateListener; text
 * leaves through onSendListener, and emoji picks arrive through the EmotionSelectedListener
 * callbacks.
 */
package com.dorrenor.widget.conversation

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorrenor.emoji.EmojiHelper
import com.dorrenor.emoji.EmojiManager
import com.dorrenor.emoji.EmotionExtClickListener
import com.dorrenor.emoji.EmotionLayout
import com.dorrenor.emoji.EmotionSelectedListener
import com.dorrenor.widget.R
import com.bralevex.library.QuickReplyAdapter

class ConversationInputPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), EmotionSelectedListener {

    private val inputContainer: LinearLayout
    private val disableInputTip: TextView
    private val menuImage: ImageView
    private val audioImage: ImageView
    private val pttImage: ImageView
    private val audioButton: Button
    private val editText: EditText
    private val emotionImage: ImageView
    private val extImage: ImageView
    private val sendButton: Button
    private val channelMenuContainer: LinearLayout

    /**
     * The emoji and extension panels are the two views handed to setCurrentInput. The toggle
     * methods compare the root layout's currentInput against them to decide whether to open a
     * panel or go back to the keyboard.
     */
    private val emotionContainer: KeyboardHeightFrameLayout
    private val emotionLayout: EmotionLayout

    private val extContainer: KeyboardHeightFrameLayout

    private val conversationRecycler: RecyclerView

    private val refRelativeLayout: RelativeLayout
    private val refEditText: EditText

    init {
        // The layout is inflated with attachToRoot set to true before any lookup, because every
        // findViewById below searches this view's own children.
        LayoutInflater.from(context).inflate(R.layout.conversation_input_panel, this, true)
        inputContainer = findViewById(R.id.inputContainerLinearLayout)
        disableInputTip = findViewById(R.id.disableInputTipTextView)
        menuImage = findViewById(R.id.menuImageView)
        audioImage = findViewById(R.id.audioImageView)
        pttImage = findViewById(R.id.pttImageView)
        audioButton = findViewById(R.id.audioButton)
        editText = findViewById(R.id.editText)
        emotionImage = findViewById(R.id.emotionImageView)
        extImage = findViewById(R.id.extImageView)
        sendButton = findViewById(R.id.sendButton)
        channelMenuContainer = findViewById(R.id.channelMenuContainerLinearLayout)
        emotionContainer = findViewById(R.id.emotionContainerFrameLayout)
        emotionLayout = findViewById(R.id.emotionLayout)
        extContainer = findViewById(R.id.extContainerContainerLayout)
        conversationRecycler = findViewById(R.id.conversationRecycler)
        refRelativeLayout = findViewById(R.id.refRelativeLayout)
        refEditText = findViewById(R.id.refEditText)
        // Listeners are registered only after every view field is assigned, since the handlers
        // read those fields.
        setClickListeners()
        initTextWatcher()
    }

    /**
     * These initializers run after the init block above, so anything stored here during init would
     * be reset to null. The init block only registers listeners, and the fields are filled later
     * by bindFragment.
     */
    private var activity: FragmentActivity? = null
    private var fragment: Fragment? = null
    private var inputAwareLayout: InputAwareLayout? = null

    /**
     * Counts emoji inserted from the panel minus panel deletes, floored at 0 and reset on each
     * send. It is not recomputed from the text, so keyboard edits do not change it.
     */
    private var emotionCount: Int = 0
    private var pendingText: String? = null
    /**
     * Receives the untrimmed field text, and only when it is non-empty.
     */
    var onSendListener: ((String) -> Unit)? = null

    /**
     * Set to true when voice mode was entered from the ptt icon and to false when it was entered
     * from the audio icon.
     */
    private var pttMode: Boolean = false

    private var stateListener: InputPanelStateListener? = null

    /**
     * Shows the quote strip and puts the cursor after the quoted text.
     */
    private fun setQuoteMessage(quote: String) {
        refRelativeLayout.visibility = View.VISIBLE
        refEditText.setText(quote)
        refEditText.setSelection(quote.length)
    }

    /**
     * Hides the quote strip, then stores the trimmed main text in pendingText.
     */
    private fun clearReference() {
        hideReference()
        cacheInputText()
    }

    private fun onPttClick(v: View) {
        // On API 23 and up the microphone permission is checked first. If activity is null the
        // comparison is also not-granted, so the code requests the permission with request code
        // 100 and stops.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity?.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                fragment?.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 100)
                return
            }
        }
        // The audio button being shown means voice mode is active, so this click returns to text
        // input and opens the keyboard.
        if (audioButton.isShown) {
            showTextInput()
            editText.requestFocus()
            inputAwareLayout?.showSoftKeyboard(editText)
        } else {
            pttMode = v.id == R.id.pttImageView
            showAudioButton()
            resetEmotionState()
            // Passes a null panel to the root layout while switching to voice mode.
            inputAwareLayout?.setInputView(editText, null)
            notifyEmotionShown()
        }
    }

    /**
     * Swaps between the text controls and the channel menu, flipping the menu icon each time. Both
     * branches clear the menu's children, so it is always left empty.
     */
    private fun toggleChannelMenu() {
        if (channelMenuContainer.visibility == View.VISIBLE) {
            menuImage.setImageResource(R.mipmap.ic_chat_menu)
            audioImage.visibility = View.VISIBLE
            extImage.visibility = View.VISIBLE
            emotionImage.visibility = View.VISIBLE
            editText.visibility = View.VISIBLE

            channelMenuContainer.removeAllViews()
            channelMenuContainer.visibility = View.GONE

        } else {
            menuImage.setImageResource(R.mipmap.ic_chat_keyboard)
            audioImage.visibility = View.GONE
            extImage.visibility = View.GONE
            emotionImage.visibility = View.GONE
            editText.visibility = View.GONE

            // Passes a null panel to the root layout before the text field is hidden.
            inputAwareLayout?.setInputView(editText, null)

            channelMenuContainer.visibility = View.VISIBLE
            channelMenuContainer.removeAllViews()
        }
    }

    private fun initWithActivity(activity: FragmentActivity, rootInputAwareLayout: InputAwareLayout) {
        this.activity = activity
        this.inputAwareLayout = rootInputAwareLayout
        stickerPreferences = context.getSharedPreferences("sticker", Context.MODE_PRIVATE)
        initStickerPager()
    }

    /**
     * Must be called before any method that dereferences inputAwareLayout with !!. That includes
     * closeEmotionPanel, setInputText and showDisabledTip, and calling them earlier throws a
     * NullPointerException.
     */
    fun bindFragment(fragment: Fragment, rootInputAwareLayout: InputAwareLayout) {
        this.fragment = fragment
        this.inputAwareLayout = rootInputAwareLayout
        // The fragment's activity is used for permission checks, focus checks and toasts.
        initWithActivity(fragment.requireActivity(), rootInputAwareLayout)
    }

    private var stickerPreferences: SharedPreferences? = null

    /**
     * Configures the emoji panel to show stickers and to report picks to this class through
     * onEmotionSelected.
     */
    private fun initStickerPager() {
        emotionLayout.setEmotionAddVisible(false)

        emotionLayout.setEmotionAddVisible(false)

        //是否显示贴图，如需显示可设置为true
        emotionLayout.setStickerVisible(true)
        //设置表情选中监听
        emotionLayout.setEmotionSelectedListener(this)

        //事件监听
        emotionLayout.setEmotionExtClickListener(object : EmotionExtClickListener{
            //添加本地表情入口事件

            override fun onAddClick(view: View) {
                // The toast uses activity as its context, which bindFragment sets before this
                // listener is created.
                Toast.makeText(activity, "add", Toast.LENGTH_SHORT).show()
            }

            override fun onSettingClick(view: View) {
                Toast.makeText(activity, "setting", Toast.LENGTH_SHORT).show()
            }

        })
    }

    /**
     * Makes the extension panel the current input. It also leaves voice mode if that is active and
     * reports onKeyboardShown.
     */
    private fun updateInputLayout() {
        inputAwareLayout!!.setCurrentInput(editText, extContainer)
        if (audioButton.isShown) {
            showTextInput()
        }
        if (stateListener != null) {
            stateListener!!.onKeyboardShown()
        }
    }

    private fun initTextWatcher() {
        editText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                clearFocusOnTextChange(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable) {
                updateSendButton(s)
            }
        })
    }

    private fun toggleExtPanel() {
        // The tag is true only while the audio button is shown (see showAudioButton), so the
        // extension panel cannot open in voice mode.
        if (audioButton.tag != null) {
            return
        }
        // When the extension panel is already current, a second click goes back to the soft
        // keyboard.
        if (inputAwareLayout?.currentInput == extContainer) {
            notifyEmotionShown()
            inputAwareLayout?.showSoftKeyboard(editText)
        } else {
            emotionImage.setImageResource(R.mipmap.ic_chat_emo)
            updateInputLayout()
        }
    }

    private fun clearFocusOnTextChange(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        if (activity?.currentFocus == editText) {

        }
    }

    /**
     * The Editable argument is ignored and the field is read directly. For example, "  " trims to
     * empty, so the extension icon shows instead of the send button.
     */
    private fun updateSendButton(editable: Editable) {
        val content = editText.text.toString()
        if (content.trim().isNotEmpty()) {
            if (activity?.currentFocus == editText) {
            }
            sendButton.visibility = View.VISIBLE
            extImage.visibility = View.GONE
        } else {
            sendButton.visibility = View.GONE
            extImage.visibility = View.VISIBLE
        }
    }

    private fun setClickListeners() {
        extImage.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                toggleExtPanel()
            }
        })

        emotionImage.setOnClickListener {
            toggleEmotionKeyboard()
        }

        findViewById<View>(R.id.clearRefImageButton).setOnClickListener {
            clearReference()
        }

        menuImage.setOnClickListener {
            toggleChannelMenu()
        }

        audioImage.setOnClickListener {
            onPttClick(it)
        }

        pttImage.setOnClickListener {
            onPttClick(it)
        }

        sendButton.setOnClickListener {
            sendText()
        }
    }

    private fun notifyEmotionShown() {
        if (stateListener != null) {
            stateListener!!.onEmotionShown()
        }
    }

    private fun resetEmotionState() {
        emotionImage.setImageResource(R.mipmap.ic_chat_emo)
        if (stateListener != null) {
            stateListener!!.onEmotionShown()
        }
    }

    /**
     * Resets the emoji icon, then asks the root layout to hide its panels and the soft keyboard.
     */
    fun closeEmotionPanel() {
        emotionImage.setImageResource(R.mipmap.ic_chat_emo)
        inputAwareLayout!!.hidePanels(true)
        inputAwareLayout!!.hideSoftKeyboard(editText)
    }

    private fun showTextInput() {
        audioButton.visibility = View.GONE
        // Clearing the tag re-enables toggleExtPanel.
        audioButton.tag = null
        editText.visibility = View.VISIBLE
        audioImage.setImageResource(R.mipmap.ic_chat_voice)
    }

    private fun showAudioButton() {
        audioButton.visibility = View.VISIBLE
        // The tag marks voice mode for toggleExtPanel.
        audioButton.tag = true
        editText.visibility = View.GONE
        audioImage.setImageResource(R.mipmap.ic_chat_keyboard)
    }

    private fun showEmotionPanel() {
        audioButton.visibility = View.GONE
        emotionImage.setImageResource(R.mipmap.ic_chat_keyboard)
        inputAwareLayout!!.setCurrentInput(editText, emotionContainer)
        if (stateListener != null) {
            stateListener!!.onKeyboardShown()
        }
    }

    private fun toggleEmotionKeyboard() {
        // This is an identity check against the emoji panel. A second press returns to the
        // keyboard, and any other state opens the panel.
        if (inputAwareLayout!!.currentInput === emotionContainer) {
            resetEmotionState()
            inputAwareLayout!!.showSoftKeyboard(editText)
        } else {
            // Voice mode is left first so that the text field is visible while the emoji panel is
            // attached to it.
            showTextInput()
            showEmotionPanel()
        }
    }

    private fun sendText() {
        // The counter resets even when the early return below sends nothing.
        emotionCount = 0

        val text = editText.text.toString()
        // isEmpty rejects only zero-length text, so whitespace-only text still reaches the
        // listener here.
        if (TextUtils.isEmpty(text)) {
            return
        }
        // Panels close before the listener runs, and the field is cleared only after it returns.
        // Clearing fires the text watcher, which hides the send button again.
        closeEmotionPanel()
        onSendListener?.invoke(text)
        editText.setText("")
    }

    /**
     * Stores the trimmed text, or null when it trims to empty, so "  " yields null.
     */
    private fun cacheInputText() {
        val content = editText.text.toString().trim()
        pendingText = if (content.isNotEmpty()) {
            content
        } else {
            null
        }
    }

    private fun hideReference() {
        if (refRelativeLayout.visibility == View.VISIBLE) {
            refEditText.setText("")
            refRelativeLayout.visibility = View.GONE
        }
    }

    /**
     * Empty text is ignored. Otherwise the text replaces the field, the cursor goes to the end and
     * the keyboard opens.
     */
    fun setInputText(text: String) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        editText.setText(text)
        editText.setSelection(text.length)
        editText.requestFocus()
        inputAwareLayout!!.showSoftKeyboard(editText)
    }

    override fun onStickerSelected(categoryName: String, stickerName: String, stickerBitmapPath: String) {
    }

    fun setOnConversationInputPanelStateChangeListener(listener: InputPanelStateListener) {
        stateListener = listener
    }

    fun showInputContainer() {
        inputContainer.visibility = View.VISIBLE
        disableInputTip.visibility = View.GONE
    }

    fun release() {

    }

    fun showDisabledTip(tip: String?) {
        closeEmotionPanel()

        inputContainer.visibility = View.GONE
        disableInputTip.visibility = View.VISIBLE
        disableInputTip.setText(tip)
    }

    fun hideEmotionPanelState() {
        resetEmotionState()
    }

    /**
     * Every flag defaults to false, so a call with no arguments hides all four toolbar icons.
     */
    fun setToolbarVisibility(showMenu: Boolean = false, showAudio: Boolean = false, showEmoji: Boolean = false, showExt: Boolean = false) {
        menuImage.visibility = if (showMenu) { View.VISIBLE } else { View.GONE }
        audioImage.visibility = if (showAudio) { View.VISIBLE } else { View.GONE }
        emotionImage.visibility = if (showEmoji) { View.VISIBLE } else { View.GONE }
        extImage.visibility = if (showExt) { View.VISIBLE } else { View.GONE }
    }

    fun setQuickReplies(quickList: MutableList<String>) {
        // An empty list is filled in place with nine default phrases, which changes the caller's
        // own list.
        if (quickList.size == 0) {
            quickList.add("您好，我正在赶往您的上车地点，请稍等。")
            quickList.add("您好，遇到堵车，预计会晚到几分钟，请您谅解。")
            quickList.add("您好，由于天气原因，行程可能会稍有延误，请您理解。")
            quickList.add("您好，我已到达上车地点，请您尽快上车。")
            quickList.add("您好，我已到达，请问您多久可以上车？")
            quickList.add("您好，若您无法找到我，请与我联系。")
            quickList.add("您好，我们已到达目的地，祝您有愉快的一天！")
            quickList.add("您好，已到达目的地，请您带好随身物品。")
            quickList.add("您好，行程结束，感谢您的乘坐，请确认支付。")
        }

        val quickReplyAdapter = QuickReplyAdapter()
        // Tapping a reply replaces the field's text rather than sending it, and puts the cursor at
        // its end.
        quickReplyAdapter.setOnItemClickListener { _, _, position ->
            val content = quickReplyAdapter.data[position] as String

            editText.setText(content)
            editText.setSelection(content.length)
        }

        quickReplyAdapter.setNewInstance(quickList)
        conversationRecycler.adapter = quickReplyAdapter
    }

    /**
     * onKeyboardShown fires when the emoji or extension panel becomes current. onEmotionShown
     * fires when the emoji state is reset or voice mode is entered.
     */
    interface InputPanelStateListener {
        fun onKeyboardShown()
        fun onEmotionShown()
    }

    override fun onEmotionSelected(key: String) {
        val inputText = editText.text

        // The delete key sends a single ACTION_DOWN backspace event to the field, so one press
        // removes one character-worth of text wherever the cursor is.
        if (key == "/DEL") {
            if (--emotionCount < 0) {
                emotionCount = 0
            }
            editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        } else {
            // Inserts are capped at 50 per send: at 50 only a toast is shown and nothing is
            // inserted.
            if (emotionCount >= 50) {
                Toast.makeText(activity, "最多允许输入50个表情符号", Toast.LENGTH_SHORT).show()
            } else {
                emotionCount++
                val keycode = Integer.decode(key)

                // The key was parsed with Integer.decode, so "0x41" and "65" both give code point
                // 65. toChars returns one char for that, and two chars for any code point above
                // 0xFFFF, which the loop joins.
                val symbol = Character.toChars(keycode)

                var emo = symbol[0].toString()
                for (i in 1 until symbol.size) {
                    emo += symbol[i].toString()
                }

                var start: Int = editText.selectionStart
                var end: Int = editText.selectionEnd
                // A field with no selection reports -1. If both ends are -1, start is clamped to 0
                // and maxOf(0, -1) is 0, so the emoji is inserted at index 0.
                if (start < 0) {
                    start = 0
                }
                // A backward selection has start after end, so the smaller one starts the range.
                inputText.replace(minOf(start, end).coerceAtLeast(0), maxOf(start, end), emo)

                // The cursor is read after the insertion, so the emoji spans can be rebuilt
                // without moving it from where the insertion left it.
                var cursorStart: Int = editText.selectionEnd

                // Emoji spans are reapplied over the whole text, not only the inserted range.
                EmojiHelper.applyEmoji(EmojiManager.getEmojiProvider(), inputText, 0, inputText.toString().length)

                editText.setSelection(cursorStart)
            }
        }
    }
}
