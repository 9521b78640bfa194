/*
 * An OkHttp interceptor that copies each outgoing request, sets the common headers on the copy and
 * passes it down the chain.
 */
package com.bralevex.library

import android.os.Build
import com.bralevex.library.baselibrary.base.BaseApplication
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers every backend call carries: the signed-in driver's token (when there is one),
 * the platform, the app version and the OS version.
 */
class RequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val token = AppState.getInstance().getUser().token
        // With no signed-in driver the token is empty and the header is left out.
        if (token.isNotEmpty()) {
            // header() replaces any value already set under that name rather than adding a second
            // one.
            builder.header("token", token)
        }
        builder.header("platform", "android")
        builder.header("appVersion", appVersion())
        builder.header("osVersion", Build.VERSION.RELEASE ?: "")
        return chain.proceed(builder.build())
    }

    /**
     * A lookup failure yields an empty version rather than failing the request.
     */
    private fun appVersion(): String = try {
        val context = BaseApplication.appContext
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
