package com.torsavio.library.map.control

import android.graphics.Bitmap
import android.view.View
import androidx.annotation.DrawableRes
import com.torsavio.library.map.entity.LatLon
import com.torsavio.library.map.entity.PolygonOptions
import com.torsavio.library.map.entity.TripInfo
import com.torsavio.library.map.log.Logger

/**
 *
 * 用来管理地图的marker/point的增/删/改操作的
 */
interface IOverlayManager {
    /**
     * 从xml资源里面添加一个可以点击的控件到地图上
     * @param latlon LatLon 位置信息
     * @param integerRes Int 图片的资源文件
     */
    fun addMarkerFromResource(latlon: LatLon, @DrawableRes integerRes: Int): String

    /**
     * 从xml资源里面添加一个可以点击的控件到地图上
     * @param latlon LatLon 位置信息
     * @param view View 图片的资源文件
     * @param markerIcon Int? 是View 的资源文件，还是 百度需要使用的图标 结果
     */
    fun addMarkerFromView(latlon: LatLon, view: View, markerIcon: Int?): String

    /**
     * 从asset目录里面添加一个可以点击的控件到地图上
     * @param latlon LatLon 位置信息
     * @param path String 图片的资源文件
     */
    fun addMarkerFromAssets(latlon: LatLon, path: String): String

    /**
     * 从Bitmap里面添加一个可以点击的控件到地图上
     * @param latlon LatLon 位置信息
     * @param bitmap Bitmap 图片的资源文件
     */
    fun addMarkerFromBitmap(latlon: LatLon, bitmap: Bitmap): String

    /**
     * 移除指定的mark
     * @param id String markerId
     */
    fun removeMarker(id: String)

    /**
     * 移除所有的marker
     *
     */
    fun removeAllMarker()

    /**
     * 添加一个多边形的要素到地图上
     * @param option PolygonOptions 多边形的参数
     */
    fun addPolygon(option: PolygonOptions): String

    /**
     * 更新一个多边形的要素到地图上
     * @param id String 多边形的ID
     * @param newOption PolygonOptions 新的多边形的参数
     */
    fun updatePolygon(id: String, newOption: PolygonOptions)

    /**
     * 移除多边形
     * @param id String 多边形的ID
     */
    fun removePolygon(id: String)

    /**
     * 移除所有的多边形
     */
    fun removeAllPolygon()

    /**
     * 移除所有的轨迹
     */
    fun removeAllPolyline()

    /**
     * 添加一条线段的要素到地图上
     * @param info TripInfo 线段的参数
     * @return String 线段的ID
     */
    fun addPolyline(info: TripInfo): String

    /**
     * 移除指定id的线条
     * @param id String 指定线段的id标记
     */
    fun removePolyline(id: String)


    /**
     * 设置 marker 的逻辑显示位置， 如 mark也位于 某个点，但是想将 x轴显示位置 在 屏幕1/2窗口~2/3窗口
     * @param id String 显示的mark的id
     * @param x Float 默认地 0.5f
     * @param y Float 默认地1f
     */
    fun setMarkerAnchor(id: String, x: Float, y: Float)

    /**
     * 设置 marker是否可见
     */
    fun setMarkerVisible(id: String, visible: Boolean)


    /**
     * 移除所有的用户添加的自绘内容
     */
    fun clearAllOverlay()

    /**
     * 获得Logger
     * @return Logger
     */
    fun getLogger(): Logger

}
