/*
 * Mutable polygon settings: vertices in bounds, null until set, with white stroke and white fill
 * by default.
 */
package com.torsavio.library.map.entity

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 *  自定义多边形的参数配置
 */
class PolygonOptions {

    var bounds: List<LatLon>? = null

    var strokeWidth: Float = -1f

    @ColorInt
    var strokeColor: Int = Color.WHITE

    @ColorInt
    var fillColor: Int = Color.WHITE

}
