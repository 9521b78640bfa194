/*
 * Creates the single instance lazily with double-checked locking: @Volatile makes the stored
 * instance visible to other threads, and the second check inside synchronized stops two threads
 * from each building one.
 */
package com.torsavio.module.basecommon.db

import android.content.Context

/**
 * The app's local store, one per process.
 */
class AppDatabase private constructor(context: Context) {

    private val appDao = AppDao(context.applicationContext ?: context)

    fun appDao(): AppDao = appDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) { instance ?: AppDatabase(context).also { instance = it } }
    }
}
