package com.torsavio.module.basecommon.response.driver

/**
 * 出车前是否需要刷脸；inPenalty 时不能出车，msg 为原因。
 */
class FaceNeedVerifyRes(
    var needVerify: Boolean = false,
    var inPenalty: Boolean = false,
    var faceAuthorized: Boolean = false,
    var msg: String? = null
)
