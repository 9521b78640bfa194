package com.bralevex.library.http.api

/**
 * @类描述 网络请求回包过滤
 * 对服务器的回包进行过滤
 */
object NetResponseFilter {
    //扩展错误码外的信息
    var extraMsg: ((Int) -> String)? = null
}
