/*
 * Groups string key names as constants. `BRAND_NO` holds one key per environment variant, and
 * `SDK` holds keys for intent-filter, WeChat, analytics, channel and push settings. Each constant
 * is a key's name, not the setting's value.
 */
package com.torsavio.module.basecommon.config

object Property {
    object BRAND_NO {
        //线上
        const val PRO = "BRAND_NO_PRO"

        const val PRO_PROXY = "BRAND_NO_PRO_PROXY"

        const val DEV = "BRAND_NO_DEV"

        //预发环境地址
        const val PRE = "BRAND_NO_PRE"
        const val PRE_PROXY = "BRAND_NO_PRE_PROXY"

        const val QA01 = "BRAND_NO_QA01"

        const val DEBUG = "BRAND_NO_DEBUG"

        //mock数据
        const val MOCK = "BRAND_NO_MOCK"
        //test1数据
        const val TEST1 = "BRAND_NO_TEST1"
        //test2数据
        const val TEST2 = "BRAND_NO_TEST2"

    }

    object SDK {
        const val INTENT_FILTER_SCHEME2 = "INTENT_FILTER_SCHEME2"
        const val INTENT_FILTER_SCHEME2_HOST = "INTENT_FILTER_SCHEME2_HOST"

        //微信
        const val WECHAT_APP_ID = "WX_APP_ID"
        const val WECHAT_APPSECRET = "WECHAT_APPSECRET"

        const val UM_APPKEY = "UMENG_APPKEY"

        const val CHANNEL = "CHANNEL"

        const val GETUI_APPID = "PUSH_APPID"
        const val GETUI_APP_KEY = "PUSH_APPKEY"
        const val GETUI_APP_SECRET = "PUSH_APPSECRET"
    }

}
