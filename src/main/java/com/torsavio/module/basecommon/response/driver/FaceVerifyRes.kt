package com.torsavio.module.basecommon.response.driver

/**
 * 刷脸核验结果；code 1000 且 passed 为通过。
 */
class FaceVerifyRes(
    var code: Int? = null,
    var passed: Boolean = false,
    var resultMsg: String? = null,
    var error: String? = null
)
