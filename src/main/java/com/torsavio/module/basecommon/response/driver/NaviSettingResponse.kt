package com.torsavio.module.basecommon.response.driver

/**
 * 城市的导航设置；otherNevigationSwitchEnable 为 false 时只能使用内置导航。
 */
class NaviSettingResponse(
    var otherNevigationSwitchEnable: Boolean? = null
)
