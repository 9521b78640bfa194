package com.bralevex.library.util.format

object SDLangHelper {
    /** 13800001234 -> 138****1234; anything that is not 11 characters is returned as is. */
    @JvmStatic
    fun formatPhone(phone: String?): String {
        val p = phone.orEmpty()
        return if (p.length == 11) p.substring(0, 3) + "****" + p.substring(7) else p
    }
}
