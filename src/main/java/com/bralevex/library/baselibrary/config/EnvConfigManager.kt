/*
 * Process-wide mutable addresses that clients read at call time, so a change takes effect on the
 * next request. Empty strings and port 0 mean "not set".
 */
package com.bralevex.library.baselibrary.config

/**
 * Addresses of the environment in use. EnvConfig.changeEnv fills them; a run against a local
 * stand-in may overwrite them afterwards.
 */
object EnvConfigManager {
    /** HTTP gateway, ends with '/' */
    var baseUrl: String = ""
    var webUrl: String = ""
    var fileUrl: String = ""
    var integralUrl: String = ""
    var tcpHost: String = ""
    /**
     * Stays 0 until an environment has been applied.
     */
    var tcpPort: Int = 0

    /** Bucket of the current upload credentials; empty until STS has been fetched. */
    var ossBucketName: String = ""

    /** Aliyun OSS endpoint; empty for the region's own (oss-<region>.aliyuncs.com). */
    var ossEndpoint: String = ""
}
