/*
 * Keeps shared constants as companion-object members of nested interfaces inside one object, so
 * callers reach each as Constant.SomeHolder.NAME without creating instances. The groups cover
 * preference keys, broadcast actions, monitor tags and codes, result codes, app package names,
 * toggle states, an order send type, an agreement page address and a log tag.
 */
package com.torsavio.module.basecommon.constant

object Constant {
    interface PreferenceKeysHolder {
        companion object {
            const val OBJECT_AD = "OBJECT_AD"
            const val ENV = "env"

            const val WINDOW_TIP_DATE = "WINDOW_TIP_DATE"

            const val WINDOW_X = "WINDOW_X"
            const val WINDOW_Y = "WINDOW_Y"

            /**
             * HOME_ADDRESS and LOCATION are plain vals rather than const, so they are read through
             * a getter and cannot appear as annotation arguments.
             */
            val HOME_ADDRESS = "homeAddress"
            val LOCATION = "location"
            const val USER = "user"
            const val NEW_MESSAGE = "new_message"
            const val COMMON_CONFIG = "common_config"
            const val BILL_CONFIG = "bill_config"
            const val NAV_SETTING_CONFIG = "nav_setting_config"

            const val P_S = "p_s"

            const val N_S = "n_s"

            const val B_A = "b_a"

            const val B_B = "b_b"

            const val PROMPT_HEALTH_COMMITMENT = "PROMPT_HEALTH_COMMITMENT"

            const val PROMPT_HEALTH_REPORT = "PROMPT_HEALTH_REPORT"
        }
    }

    interface BroadcastActionsHolder {
        companion object {
            const val GPS_SIGNAL_CHANGED_ACTION = "cn.skio.ldcx.driver.action.gps_signal_changed"
            /**
             * Unlike the other two actions, this one uses the android.media namespace that the
             * platform itself uses for volume changes.
             */
            const val ANDROID_VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"
            const val MEDIA_VOLUME_CHANGED_ACTION = "cn.skio.ldcx.driver.action.media_volume_changed"
        }
    }

    interface MonitorTypesHolder {
        companion object {
            /**
             * GPS and VOLUME are String tags while the sensor codes are Ints, so the two kinds
             * cannot be used interchangeably.
             */
            const val GPS = "gps"
            const val VOLUME = "volume"
            const val SENSOR_CODE_1 = 1
            const val SENSOR_CODE_2 = 2
            const val SENSOR_CODE_3 = 3
            const val SENSOR_CODE_4 = 4
            const val SENSOR_CODE_5 = 5
            const val SENSOR_CODE_6 = 6
            const val SENSOR_CODE_7 = 7
        }
    }

    interface ResultCodesHolder {
        companion object {
            const val CODE_1101 = 1101
            const val CODE_1102 = 1102
            const val CODE_1103 = 1103
            const val CODE_1104 = 1104
        }
    }

    interface MapPackagesHolder {
        companion object {
            const val AUTONAVI_MAP_PACKAGE = "com.autonavi.minimap"//高德
            const val BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap"//百度
        }
    }

    interface ToggleStatesHolder {
        companion object {
            const val STATE_0 = 0
            const val STATE_1 = 1
            const val STATE_2 = 2
        }
    }

    /**
     * Each entry carries an Int code: NORMAL maps to 0 and RELAY to 1.
     */
    enum class SendOrderType(var type: Int) {
        NORMAL(0), RELAY(1)
    }

    interface PersonalInfoAgreementHolder {
        companion object {
            const val URL = "https://m.app.example/app-agreement/personal_information/index.html"
        }
    }

    interface NaviConstantsHolder {
        companion object {
            const val NAVI_TAG = "NAVI_TAG"
        }
    }
}
