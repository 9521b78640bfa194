package com.torsavio.library.map.control

import android.content.Context

/**
 *  用来初始化地图的SDK
 */
interface IInit<KEY> {

    /**
     * 初始化百度地图的SDK
     * @param ctx Context
     * @param keyInfo KEY
     * @param openLog Boolean
     */
    fun initBdSDK(ctx: Context, keyInfo: KEY, openLog: Boolean) {}


    /**
     * 初始化Tt的SDK
     * @param ctx Context
     * @param deviceId String
     */
    fun initTtSDK(ctx: Context, deviceId: String) {

    }
}
