package com.bralevex.library.baselibrary.utils

import android.os.Bundle
import android.os.Parcelable
import com.bralevex.library.AppRouter
import java.io.Serializable

/**
 * Opens screens by route path.
 */
object JumpUtil {

    /**
     * Opens path with the extras of bundle, then those of extraData (String, number, Boolean,
     * Parcelable or Serializable values; others go as their text).
     */
    @JvmStatic
    fun gotoPath(path: String, bundle: Bundle? = null, extraData: Map<String, Any?>? = null) {
        val postcard = AppRouter.getInstance().build(path)
        bundle?.let { postcard.with(it) }
        extraData?.forEach { (key, value) ->
            when (value) {
                null -> {}
                is String -> postcard.withString(key, value)
                is Boolean -> postcard.withBoolean(key, value)
                is Int -> postcard.withInt(key, value)
                is Long -> postcard.withLong(key, value)
                is Double -> postcard.withDouble(key, value)
                is Float -> postcard.withFloat(key, value)
                is Parcelable -> postcard.withParcelable(key, value)
                is Serializable -> postcard.withSerializable(key, value)
                else -> postcard.withString(key, value.toString())
            }
        }
        postcard.navigation()
    }

    /** Back to the home screen, closing the screens above it. */
    @JvmStatic
    fun gotoMainActivity() {
        AppRouter.getInstance().build("/app/home")
            .withFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP or android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .navigation()
    }

    /** Opens url in the app's web page screen. */
    @JvmStatic
    fun gotoWebview(url: String) {
        gotoPath("/app/webview", extraData = mapOf("r_url" to url))
    }
}
