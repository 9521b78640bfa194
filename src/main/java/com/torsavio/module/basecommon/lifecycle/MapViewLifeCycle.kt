package com.torsavio.module.basecommon.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.torsavio.library.map.base.BaseMapControl

/** Passes the screen's resume, pause and destroy on to its map. */
class MapViewLifeCycle(private val mapControl: BaseMapControl?) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> mapControl?.onResume()
            Lifecycle.Event.ON_PAUSE -> mapControl?.onPause()
            Lifecycle.Event.ON_DESTROY -> mapControl?.onDestroy()
            else -> {}
        }
    }
}
