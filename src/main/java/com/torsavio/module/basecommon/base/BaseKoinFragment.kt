/*
 * Base fragment exposing a Koin-injected LxApi that is resolved lazily on first access; its
 * onDestroyView adds nothing beyond the parent's.
 */
package com.torsavio.module.basecommon.base

import com.torsavio.module.basecommon.LxApi
import com.bralevex.library.baselibrary.base.BaseFragment
import org.koin.android.ext.android.inject

open class BaseKoinFragment : BaseFragment() {
    val lxApi by inject<LxApi>()

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
