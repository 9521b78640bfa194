/*
 * Holds a bucket name, a region, an access key pair and a security token, each mapped to a JSON
 * key of the same name; every field is mutable and starts as null.
 */
package com.bralevex.library.baselibrary.entity

import com.squareup.moshi.Json
import java.io.Serializable

/** 动态秘钥
 * */
class StsResponse : Serializable {
    @Json(name="bucketName")
    var bucketName: String? = null

    @Json(name="regionId")
    var regionId: String? = null

    @Json(name="accessKeySecret")
    var accessKeySecret: String? = null

    @Json(name="accessKeyId")
    var accessKeyId: String? = null

    @Json(name="securityToken")
    var securityToken: String? = null
}
