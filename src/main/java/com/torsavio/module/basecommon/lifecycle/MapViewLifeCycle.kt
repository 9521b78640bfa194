/*
 * Once added as an observer of a screen's lifecycle, this passes that screen's resume, pause and
 * destroy on to a map control.
 */
package com.torsavio.module.basecommon.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.torsavio.library.map.base.BaseMapControl

/** Passes the screen's lifecycle on to its map. */
class MapViewLifeCycle(private val control: BaseMapControl?) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Create, start and stop are ignored, and with a null control every event does
            // nothing.
            Lifecycle.Event.ON_RESUME -> control?.onResume()
            Lifecycle.Event.ON_PAUSE -> control?.onPause()
            Lifecycle.Event.ON_DESTROY -> control?.onDestroy()
            else -> {}
        }
    }
}
