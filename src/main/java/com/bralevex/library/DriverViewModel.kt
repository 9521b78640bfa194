package com.bralevex.library

import androidx.lifecycle.ViewModel
import com.torsavio.module.basecommon.LxApi

/**
 * View model for driver screens; holds the shared LxApi.
 */
class DriverViewModel(val api: LxApi) : ViewModel()
