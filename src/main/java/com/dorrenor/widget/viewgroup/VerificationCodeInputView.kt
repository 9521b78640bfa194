/*
 * Wraps one number-only EditText in a FrameLayout and turns its edits into listener calls. After
 * each edit the watcher compares the text length with codeLength and reports whether they match.
 * On a match it also passes the whole text to onComplete.
 */
package com.dorrenor.widget.viewgroup

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout

/**
 * A box for a numeric verification code of [codeLength] digits. The listener hears whether the
 * code is complete after every change, and the whole code once all digits are in.
 */
class VerificationCodeInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnInputListener {
        fun onComplete(content: String)

        fun onInputIsComplete(isComplete: Boolean)
    }

    var codeLength = 6

    private var listener: OnInputListener? = null

    val editText: EditText = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER
        // Reads codeLength once, while the field is being built, so the cap stays at 6 digits even
        // if codeLength is set later.
        filters = arrayOf(InputFilter.LengthFilter(codeLength))
        hint = "验证码"
    }

    init {
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString().orEmpty()
                val complete = code.length == codeLength
                // Called after every edit, deletions included, so the listener gets false again as
                // soon as a digit is removed.
                listener?.onInputIsComplete(complete)
                if (complete) listener?.onComplete(code)
            }
        })
    }

    fun setListener(listener: OnInputListener?) {
        this.listener = listener
    }
}
