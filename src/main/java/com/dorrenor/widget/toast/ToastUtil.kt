/*
 * Both methods forward to ToastUtils.show in the normal style.
 */
package com.dorrenor.widget.toast

/** The short name some callers use for ToastUtils. */
object ToastUtil {
    @JvmStatic
    fun show(text: String?) = ToastUtils.show(text)

    @JvmStatic
    fun showMessage(text: String?) = ToastUtils.show(text)
}
