package com.bralevex.library.baselibrary.entity

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * 应用配置。Read and written by [AppConfigResponseJsonAdapter]; cloudType 0 阿里云、1 腾讯云.
 */
@JsonClass(generateAdapter = true)
data class AppConfigResponse(
    var policePhone: String = "110",
    var brandNo: String? = null,
    var brandName: String? = null,
    var agreement: String? = null,
    var privacy: String? = null,
    var helpCenter: String? = null,
    var withdrawalRules: String? = null,
    var bankList: String? = null,
    var bankSupport: String? = null,
    var register: String? = null,
    var invite: String? = null,
    var safetyCenter: String? = null,
    var experiencePhone: String? = null,
    var safePhone: String? = null,
    var mapType: Int? = null,
    var cloudType: Int? = null,
    var completeInfo: String? = null,
    var accountsAnalysis: String? = null
) : Serializable {
    /** 客服电话：配置里的平台专线（safePhone）；不在 JSON 里单独下发。 */
    val supportPhone: String?
        get() = safePhone

    /** Uploads go to Tencent COS (cloudType 1) rather than Aliyun OSS. */
    val isUseTencentCloud: Boolean
        get() = cloudType == 1

    /** 帮助中心地址（即 helpCenter）。 */
    val helpCenterUrl: String?
        get() = helpCenter
}
