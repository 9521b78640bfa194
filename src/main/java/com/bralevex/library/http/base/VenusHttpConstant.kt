package com.bralevex.library.http.base

import com.bralevex.library.http.util.VenusHttpToast

/**
 * @类描述 VenusHttp常量
 */
object VenusHttpConstant {

    //提供给用户自己设置，用户可以在application中调用，设置是否debug
    var debug: Boolean = false
    //提供给用户自己设置调试提示
    var venusHttpToast: VenusHttpToast? = null
}
