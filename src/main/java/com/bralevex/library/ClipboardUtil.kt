/*
 * Forwards to the util.base ClipboardUtil with the application context, so callers need no Context
 * of their own.
 */
package com.bralevex.library

import com.bralevex.library.baselibrary.base.BaseApplication

/** Copies text to the system clipboard. */
object ClipboardUtil {
    @JvmStatic
    fun copy(text: String) {
        com.bralevex.library.util.base.ClipboardUtil.setContent(BaseApplication.appContext, text)
    }
}
