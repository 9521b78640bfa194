/*
 * Called when map initialization has finished.
 */
package com.torsavio.library.map.listeners

/**
 * 地图初始化完成
 */
interface OnMapLoadedCallback {
    fun onMapLoaded()
}
