package com.bralevex.library.util.device

import android.os.Build

/** Which maker's system the phone runs, from the build's brand and manufacturer. */
object RomUtil {

    @JvmStatic
    fun isHuawei(): Boolean = isMaker("huawei", "honor")

    private fun isMaker(vararg names: String): Boolean =
        names.any { Build.MANUFACTURER.equals(it, true) || Build.BRAND.equals(it, true) }
}
