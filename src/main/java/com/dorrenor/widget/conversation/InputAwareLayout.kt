/*
 * Tracks which input is in use, either the edit text or one of the panels passed to
 * setCurrentInput, and keeps at most one of them visible. A panel joins the known set only the
 * first time it is shown, so hidePanels affects only panels shown before. Opening or closing the
 * keyboard also reports to the base layout, which tells its listeners.
 */
package com.dorrenor.widget.conversation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * The chat's root: it switches between the soft keyboard and the input panels (emoji, extension)
 * so that one of them at most shows. currentInput is the panel or the edit text in use, or null.
 */
class InputAwareLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    KeyboardAwareLinearLayout(context, attrs) {

    var currentInput: View? = null
        private set

    private val panels = mutableSetOf<View>()

    /** Shows panel in place of the keyboard. */
    fun setCurrentInput(editText: EditText, panel: View) {
        panels.add(panel)
        // Hiding the keyboard first also fires the keyboard-closed listeners when it was open.
        hideSoftKeyboard(editText)
        panels.filter { it !== panel }.forEach { it.visibility = View.GONE }
        panel.visibility = View.VISIBLE
        currentInput = panel
    }

    /** Marks what takes input now without opening anything: null for nothing. */
    fun setInputView(editText: EditText, view: View?) {
        hidePanels(true)
        hideSoftKeyboard(editText)
        currentInput = view
    }

    fun showSoftKeyboard(editText: EditText) {
        hidePanels(true)
        editText.requestFocus()
        imm().showSoftInput(editText, 0)
        // Set after hidePanels, so the edit text stays current.
        currentInput = editText
        onKeyboardOpen()
    }

    fun hideSoftKeyboard(editText: EditText) {
        imm().hideSoftInputFromWindow(editText.windowToken, 0)
        // Clears currentInput only when it was this edit text, so a panel that is current is kept.
        if (currentInput === editText) currentInput = null
        onKeyboardClose()
    }

    fun hidePanels(immediate: Boolean) {
        panels.forEach { it.visibility = View.GONE }
        if (currentInput in panels) currentInput = null
    }

    /** Closes the panel or keyboard in use. */
    fun hideCurrentInput(immediate: Boolean) {
        val input = currentInput
        if (input is EditText) hideSoftKeyboard(input) else hidePanels(immediate)
        // Cleared in both branches, even when the current view was neither an EditText nor a known
        // panel.
        currentInput = null
    }

    private fun imm() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
