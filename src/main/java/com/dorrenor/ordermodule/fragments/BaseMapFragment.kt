package com.dorrenor.ordermodule.fragments

import com.torsavio.module.basecommon.base.BaseKoinFragment
import com.torsavio.module.basecommon.lifecycle.LifecycleListener

/** A fragment that shows a navigation map: it has the backend's API and hears the map's navigation. */
abstract class BaseMapFragment : BaseKoinFragment(), LifecycleListener
