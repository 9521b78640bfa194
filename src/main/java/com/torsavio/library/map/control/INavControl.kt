package com.torsavio.library.map.control

import android.graphics.Rect
import android.os.Bundle
import com.torsavio.library.map.entity.LatLon

/**
 *  所有的导航的功能，用于控制导航的API
 *  （地图还需要额外实现[IMapControl]）
 *
 */
interface INavControl {

    /**
     * 初始化算路的代码
     * @param extra Bundle
     * @return Boolean true 算路成功；false 算路失败
     */
    fun initNavigation(extra: Bundle?): Boolean

    /**
     * 结束轻导航
     */
    fun exitLightNavigation()

    /**
     * 结束全览导航
     */
    fun exitFullNavigation()

    /**
     * 将地图界面搬到指定比例，使得整个所有的点尽可能多在可视范围内
     * @param points 所有的点
     */
    fun scaleToBestNavView(points: List<LatLon>)

    /**
     * 将地图界面搬到指定比例，使得整个所有的点尽可能多在可视范围内
     * @param points 所有的点
     * @param bounds 视区的范围
     */
    fun scaleToBestNavView(points: List<LatLon>, bounds: Rect? = null)

    /**
     * 启动全览模式，用于整体呈现完整的路径
     */
    fun startFullNavigation()

    /**
     * 启动轻导航模式 默认选第（0）条路启动导航
     * @param index 轻导航默认选择第几条轨迹
     */
    fun startLightNavigation(index: Int? = 0, routeId: String? = null)

    /**
     * 切换主路
     * @param roadType 路况的类型 [RoadInfo.ROAD_INFO_MAIN_ROAD]
     * | [RoadInfo.ROAD_INFO_SIDE_ROAD]
     */
    fun switchMainRoad(roadType: Int)

    /**
     * 切换过桥
     * @param bridgeType 过桥的类型 [RoadInfo.ROAD_INFO_BRIDGE_DOWN]
     * | [RoadInfo.ROAD_INFO_BRIDGE_UP]
     */
    fun switchBridge(bridgeType: Int)
}
