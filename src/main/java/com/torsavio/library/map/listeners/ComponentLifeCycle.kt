/*
 * Lifecycle, permission, activity-result and configuration callbacks that a map component receives
 * from its host screen; every method must be implemented except onRestart, which does nothing by
 * default.
 */
package com.torsavio.library.map.listeners

import android.content.Intent
import android.content.res.Configuration

/**
 * 地图组件生命周期回调
 */
interface ComponentLifeCycle {
    fun onCreate()

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()

    fun onRestart() {

    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    )

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun onConfigurationChanged(newConfig: Configuration)
}
