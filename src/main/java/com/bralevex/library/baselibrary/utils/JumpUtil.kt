/*
 * Sends the app to screens. Both gotoPath overloads build a router postcard for the path, put the
 * caller's bundle in first, then add typed extras or intent flags, and navigate. gotoMainActivity
 * skips the router and starts the home activity from an explicit intent. The webview helpers, and
 * the extension functions that add more screens, all go through the extras overload.
 */
package com.bralevex.library.baselibrary.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bralevex.library.baselibrary.base.BaseApplication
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
        // Extras from extraData are written after the bundle, so when both carry a key, the target
        // reads the extraData value.
        extraData?.forEach { (key, value) ->
            when (value) {
                // A null value is skipped, so the key is absent and the target falls back to its
                // own default. The branches are tried in order. A value that is both Parcelable
                // and Serializable goes as Parcelable. A Short or Byte matches no number branch
                // and goes as Serializable.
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
        postcard.navigation(BaseApplication.appContext) // this run's application, whatever the router was initialised with
    }

    /**
     * Opens path with the intent flags in mallFlags, from context when given (the application
     * otherwise).
     */
    @JvmStatic
    fun gotoPath(path: String, bundle: Bundle? = null, mallFlags: List<Int>, context: Context? = null) {
        val postcard = AppRouter.getInstance().build(path)
        bundle?.let { postcard.with(it) }
        mallFlags.forEach { postcard.addFlags(it) }
        postcard.navigation(context ?: BaseApplication.appContext)
    }

    /** Back to the home screen, above which nothing stays. */
    @JvmStatic
    fun gotoMainActivity() {
        val context = BaseApplication.appContext
        // CLEAR_TOP drops the activities above an existing home screen. SINGLE_TOP hands the
        // intent to that instance instead of creating a new one. NEW_TASK is needed to start an
        // activity from the application context.
        val intent = Intent().setClassName(context, MAIN_ACTIVITY)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * The home activity is named only by this string, so renaming or moving that class without
     * changing it makes startActivity fail at run time.
     */
    private const val MAIN_ACTIVITY = "com.torsavio.module.business.ui.activity.MainActivity"

    /** Opens url in the app's web page screen with the extras of bundle (r_title, r_page_from_type). */
    @JvmStatic
    fun gotoWebview(url: String, bundle: Bundle?) {
        // r_url is written after the bundle, so it wins over any r_url the bundle carries.
        gotoPath("/app/webview", bundle = bundle, extraData = mapOf("r_url" to url))
    }

    /** Opens url in the app's web page screen. */
    @JvmStatic
    fun gotoWebview(url: String) {
        gotoPath("/app/webview", extraData = mapOf("r_url" to url))
    }
}
