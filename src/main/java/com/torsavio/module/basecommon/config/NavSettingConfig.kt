/*
 * Holds the navigation choices; every field starts null, so an unset choice can be told apart from
 * false.
 */
package com.torsavio.module.basecommon.config

/**
 * Navigation settings kept under SP key "nav_setting_config"; a null navType means none chosen yet.
 */
class NavSettingConfig {
    var navType: NavType? = null
    var isAutoOpenNavigation: Boolean? = null
    var useTencentMap: Boolean? = null
}
