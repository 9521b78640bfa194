package com.torsavio.library.map.control

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.annotation.DrawableRes

/**
 *  一个不同的图层关于 marker 产生的工厂方法
 */
interface MarkerFactory<out R> {

    /**
     * 从方形的XML图片资源文件获得绘制内容
     * @param ctx Context R
     * @param res Int 资源文件
     */
    fun fromResource(ctx: Context, @DrawableRes res: Int): R

    /**
     * 从方形的View获得绘制内容
     * @param res View
     */
    fun fromView(res: View): R

    /**
     * 从Assets的目录下面图片获得绘制内容
     * @param ctx Context
     * @param res Str 资源ID
     */
    fun fromAsset(ctx: Context, res: String): R

    /**
     * 从Bitmap直接生成Marker内容
     * @param res Bitmap
     * @return R
     */
    fun fromBitMap(res: Bitmap): R


}
