/*
 * Maps an environment id to a full set of server endpoints and writes them into the shared
 * `EnvConfigManager` fields. `changeEnv` overwrites `baseUrl`, `webUrl`, `fileUrl`, `tcpHost`,
 * `tcpPort` and `integralUrl` together, so switching never mixes hosts from two environments.
 * `init` selects production. The `ENV` ids are the only values `changeEnv` recognises.
 */
package com.torsavio.module.basecommon.config

import com.bralevex.library.baselibrary.config.EnvConfigManager

object EnvConfig {
    /**
     * Each pair's first value is the id that `changeEnv` compares against, and its second is a
     * display label. Ids equal their array index, so `ENV[n].first` is `n`.
     */
    val ENV = arrayOf(
        0 to "mock环境(yapi.mock-server)",
        1 to "开发环境(devgateway-mars)",
        2 to "联调环境(satgateway-mars)",
        3 to "腾讯云QA1(qagateway-mars)",
        4 to "qa1环境(qa1gateway-mars)",
        5 to "腾讯云QA2(qa2gateway-mars)",
        6 to "预发可抓包环境(pregateway-mars)",
        7 to "腾讯云调试环境(tx-gateway-mars)",
        8 to "预发环境(pregateway-mars)",
        9 to "生产环境(gateway-mars)",
    )

    /**
     * Ids are matched in order from 0 to 9. Fields that `EnvConfigManager` holds but this method
     * does not set, such as `ossBucketName`, keep whatever value they had before.
     */
    fun changeEnv(env: Int) {
        // Only qa1 has an integral gateway; every other environment leaves it empty.
        EnvConfigManager.integralUrl = ""
        if (env == ENV[0].first) {
            // mock环境
            EnvConfigManager.baseUrl = "https://yapi.mock-server.example/mock/10/"
            EnvConfigManager.webUrl = "https://devm.travel-app.example"
            EnvConfigManager.fileUrl = "https://devfileupload.travel-app.example/"
            EnvConfigManager.tcpHost = "devtcp-server.travel-app.example"
            // Every environment uses TCP port 18887 except id 4, which uses 28887.
            EnvConfigManager.tcpPort = 18887
        } else if (env == ENV[1].first) {
            // 开发环境
            EnvConfigManager.baseUrl = "https://devgateway-mars.travel-app.example/"
            EnvConfigManager.webUrl = "https://devm.travel-app.example"
            EnvConfigManager.fileUrl = "https://devfileupload.travel-app.example/"
            EnvConfigManager.tcpHost = "devtcp-server.travel-app.example"
            EnvConfigManager.tcpPort = 18887
        } else if (env == ENV[2].first) {
            // 联调环境
            EnvConfigManager.baseUrl = "https://satgateway-mars.travel-app.example/"
            EnvConfigManager.webUrl = "https://satm.travel-app.example"
            // The development upload host is shared by ids 0, 1, 2, 3, 5 and 7. Only ids 4, 6, 8
            // and 9 have their own upload host.
            EnvConfigManager.fileUrl = "https://devfileupload.travel-app.example/"
            EnvConfigManager.tcpHost = "sattcp-server.travel-app.example"
            EnvConfigManager.tcpPort = 18887
        } else if (env == ENV[3].first) {
            // QA01
            EnvConfigManager.baseUrl = "https://qagateway-mars.travel-app.example/"
            EnvConfigManager.webUrl = "https://qam.travel-app.example"
            EnvConfigManager.fileUrl = "https://devfileupload.travel-app.example/"
            EnvConfigManager.tcpHost = "qatcp-server.travel-app.example"
            EnvConfigManager.tcpPort = 18887
        } else if (env == ENV[4].first) {
            //qa1环境
            EnvConfigManager.baseUrl = "https://qa1gateway-mars.travel-app.example/"
            // This is the only branch that sets `integralUrl`, and it uses the same gateway as
            // `baseUrl`. For example, `changeEnv(4)` ends with both set to the qa1 gateway, while
            // `changeEnv(3)` leaves `integralUrl` cleared.
            EnvConfigManager.integralUrl = "https://qa1gateway-mars.travel-app.example/"
            EnvConfigManager.webUrl = "https://qa1m.travel-app.example"
            EnvConfigManager.fileUrl = "https://qa1fileupload.travel-app.example/"
            EnvConfigManager.tcpHost = "qa1tcp-server.travel-app.example"
            EnvConfigManager.tcpPort = 28887
        } else if (env == ENV[5].first) {
            //QA02
            EnvConfigManager.baseUrl = "https://qa2gateway-mars.travel-app.example/"
            EnvConfigManager.webUrl = "https://qa2m.travel-app.example"
            EnvConfigManager.fileUrl = "https://devfileupload.travel-app.example/"
            EnvConfigManager.tcpHost = "qa2tcp-server.travel-app.example"
            EnvConfigManager.tcpPort = 18887
        } else if (env == ENV[6].first) {
            // 预发可抓包
            EnvConfigManager.baseUrl = "https://pregateway-mars.travel-app.example/"
            EnvConfigManager.webUrl = "https://prem.travel-app.example"
            EnvConfigManager.fileUrl = "https://prefileupload.travel-app.example/"
            EnvConfigManager.tcpHost = "pretcp-server.travel-app.example"
            EnvConfigManager.tcpPort = 18887
        } else if (env == ENV[7].first) {
            // 腾讯云调试环境
            EnvConfigManager.baseUrl = "https://tx-gateway-mars.travel-app.example/"
            EnvConfigManager.webUrl = "https://tx-m.travel-app.example"
            EnvConfigManager.fileUrl = "https://devfileupload.travel-app.example/"
            EnvConfigManager.tcpHost = "tx-tcp-server.travel-app.example"
            EnvConfigManager.tcpPort = 18887
        } else if (env == ENV[8].first) {
            // 预发环境
            EnvConfigManager.baseUrl = "https://pregateway-mars.travel-app.example/"
            EnvConfigManager.webUrl = "https://prem.travel-app.example"
            EnvConfigManager.fileUrl = "https://prefileupload.travel-app.example/"
            EnvConfigManager.tcpHost = "pretcp-server.travel-app.example"
            EnvConfigManager.tcpPort = 18887
        } else if (env == ENV[9].first) {
            // 生产环境
            EnvConfigManager.baseUrl = "https://gateway-mars.travel-app.example/"
            EnvConfigManager.webUrl = "https://m.travel-app.example"
            EnvConfigManager.fileUrl = "https://fileupload.travel-app.example/"
            EnvConfigManager.tcpHost = "tcp-server.travel-app.example"
            EnvConfigManager.tcpPort = 18887
        } else {
            // 生产环境
            EnvConfigManager.baseUrl = "https://gateway-mars.travel-app.example/"
            EnvConfigManager.webUrl = "https://m.travel-app.example"
            EnvConfigManager.fileUrl = "https://fileupload.travel-app.example/"
            EnvConfigManager.tcpHost = "tcp-server.travel-app.example"
            EnvConfigManager.tcpPort = 18887
        }
    }
    fun init() {
        // Id 9 is production. Calling `changeEnv` later replaces every endpoint this sets.
        changeEnv(9)
    }
}
