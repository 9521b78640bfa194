package com.bralevex.library.util.base

object StringUtil {
    /** text inside an HTML font tag of the given colour. */
    @JvmStatic
    fun wrapHtmlFont(text: String?, color: String): String = "<font color='$color'>${text ?: ""}</font>"
}
