/*
 * Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 is 27.5, which gives 28
 * px.
 */
package com.bralevex.library.baselibrary.utils

import android.content.res.Resources

/** dp and px by the display's density. */
object SizeUtils {
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
