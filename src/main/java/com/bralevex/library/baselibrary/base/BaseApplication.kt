/*
 * Stores the application instance in a static field during onCreate, so code that has no Context
 * of its own can reach it.
 */
package com.bralevex.library.baselibrary.base

import android.app.Application
import android.content.Context

/**
 * The library's Application: holds the application context that the library and the modules reach
 * through `BaseApplication.appContext` and `BaseApplication.getAppContext()`.
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        private var context: Context? = null

        val appContext: Context
            /**
             * JvmName renames this getter for Java, because its default name would clash with
             * getAppContext(); both throw if read before onCreate.
             */
            @JvmName("appContextValue") get() = context!!

        @JvmStatic
        fun getAppContext(): Context = context!!
    }
}
