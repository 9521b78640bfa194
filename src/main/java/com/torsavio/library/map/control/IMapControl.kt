package com.torsavio.library.map.control

import android.graphics.Rect
import com.torsavio.library.map.entity.LatLon
import com.torsavio.library.map.entity.Pos
import com.torsavio.library.map.listeners.CalculateRouteCallback

/**
 * 各个地图可以实现的基本功能
 */
interface IMapControl : IOverlayManager {

    /**
     * 初始化百度地图的MapView
     */
    fun initMapView(position: LatLon? = null)

    /**
     * 将地图界面移动到指定位置
     * @param position LatLon 地图中心点要移动到的位置
     * @param useAnim Boolean 移动的过程是否使用动画移动
     */
    fun moveMapToLocation(position: LatLon, useAnim: Boolean = false)

    /**
     * 将地图界面移动到指定位置
     * @param position LatLon 地图中心点要移动到的位置
     * @param useAnim Boolean 移动的过程是否使用动画移动
     * @param zoom Float 地图要放大到的级别
     */
    fun moveMapToLocation(position: LatLon, useAnim: Boolean, zoom: Float = 16f)

    /**
     * 放大地图
     */
    fun zoomInMapView()

    /**
     * 缩小地图
     */
    fun zoomOutMapView()

    /**
     * 放大或缩小到 某一级别
     */
    fun zoomMapViewTo(size: Float)


    /**
     * 地图移动
     * @param distance Float
     * @param pos Pos
     */
    fun moveMapView(distance: Float, pos: Pos)

    /**
     * 设置是否启用实时交通的图层
     * @param enable Boolean false表示不要实时路况
     */
    fun setTrafficEnabled(enable: Boolean)

    /**
     * Takes a Rect for the navigation status padding. There is no default, so callers always pass
     * an explicit area.
     */
    fun setNavStatusPadding(bounds: Rect)

    /**
     * Overload without a bounds Rect. The other overload takes the visible area explicitly.
     * Because a second overload exists, bounds here cannot simply be made optional. Both overloads
     * aim to fit as many points as possible on screen.
     */
    fun scaleToBestMapView(points: List<LatLon>)

    /**
     * 将地图界面搬到指定比例，使得整个所有的点尽可能多在可视范围内
     * @param points 所有的点
     * @param bounds 视区的范围
     */
    fun scaleToBestMapView(points: List<LatLon>, bounds: Rect)

    /**
     * 获得导航的界面显示的状态
     * @return Int? [NavStatus.NAV_OVER_ALL] | [NavStatus.NAV_LIGHT]
     */
    fun getNavStatus(): Int?

    /**
     * 算路
     * @param start LatLon 开始点
     * @param end LatLon 终点
     * @param planPreference Int 规划的方式
     * @param callback CalculateRouteCallback 算路的回调函数
     */
    fun calculateRoute(
        start: LatLon, end: LatLon, planPreference: Int? = 1,
        naviScene: Int? = 1, callback: CalculateRouteCallback
    )
}
