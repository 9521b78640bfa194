/*
 * Keeps the first Context given to init, as its application context where that is non-null; later
 * init calls change nothing.
 */
package com.bralevex.library

import android.content.Context

/** Keeps the application context for helpers that run before any screen hands them one. */
object ContextInitializer {
    @Volatile
    var context: Context? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        if (this.context == null) this.context = context.applicationContext ?: context
    }
}
