package com.torsavio.module.basecommon.response.driver

/**
 * 刷脸核验请求。
 */
class FaceVerifyReq(
    val type: String,
    val bizToken: String
)
