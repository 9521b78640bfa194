/*
 * Receives the new Position when the located position changes.
 */
package com.torsavio.library.map.listeners

import com.torsavio.library.map.entity.Position

/**
 * 定位成功
 */
interface OnMapPositionChangeListener {
    fun onPositionChanged(position: Position)
}
