package com.torsavio.module.basecommon.db

import android.content.Context

/**
 * Access to the local store (AppDatabase); holds the application context it works with.
 */
class AppDao internal constructor(val context: Context)
