/*
 * Full-screen base activity that lazily resolves an LxApi from Koin on first access.
 */
package com.torsavio.module.basecommon.base

import com.torsavio.module.basecommon.LxApi
import com.bralevex.library.baselibrary.base.BaseFullScreenActivity
import org.koin.android.ext.android.inject

abstract class BaseKoinActivity : BaseFullScreenActivity() {
    val lxApi by inject<LxApi>()
}
