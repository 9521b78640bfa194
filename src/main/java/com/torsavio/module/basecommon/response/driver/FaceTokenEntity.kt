package com.torsavio.module.basecommon.response.driver

/**
 * 刷脸所需的业务凭证。
 */
class FaceTokenEntity(
    var bizToken: String? = null
)
