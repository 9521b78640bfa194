/*
 * Runs once at process start: picks the backend environment, may point it at a local machine,
 * registers the base HTTP client builder, then starts Koin and the lifecycle, monitor and router
 * helpers. Order matters, because the builder receives EnvConfigManager.baseUrl's value at the
 * moment it is created, so every environment write must come before it.
 */
package com.talrivan.driver

import com.bralevex.library.AppRouter
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.config.EnvConfigManager
import com.bralevex.library.http.base.VenusHttpClient
import com.bralevex.library.http.base.VenusHttpClientHelper
import com.bralevex.library.util.app.ActivityLifecycleManager
import com.torsavio.module.basecommon.config.EnvConfig
import com.torsavio.module.business.toptip.AppLifecycleMonitor
import org.koin.android.ext.android.startKoin

/**
 * The app's Application: selects the environment, puts the HTTP client builder in place, starts
 * Koin with [AppModules] and the router.
 *
 * Settings (system properties): `driver.env` is the key that [EnvConfig.changeEnv] takes (production
 * when unset); `driver.local` = `host:httpPort:tcpPort[:ossPort]` points the backend, the long
 * connection and, with ossPort, the Aliyun OSS endpoint at a local address instead of the
 * environment's hosts.
 */
class DriverApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        // A missing or non-numeric driver.env falls back to 9.
        EnvConfig.changeEnv(System.getProperty("driver.env")?.toIntOrNull() ?: 9)
        // Needs at least three colon-separated parts and a numeric tcpPort. For example, parts
        // host, 8080 and 9000 set baseUrl to the host at port 8080 with a trailing slash and set
        // the TCP port to 9000; a fourth part, 9001, also sets ossEndpoint.
        System.getProperty("driver.local")?.split(":")?.let { local ->
            val (host, httpPort, tcpPort) = local
            EnvConfigManager.baseUrl = "http://$host:$httpPort/"
            EnvConfigManager.tcpHost = host
            EnvConfigManager.tcpPort = tcpPort.toInt()
            local.getOrNull(3)?.let { EnvConfigManager.ossEndpoint = "http://$host:$it" }
        }
        VenusHttpClientHelper.getInstance()
            .putBuilder(VenusHttpClientHelper.KEY_BASE, VenusHttpClient.Builder(this, EnvConfigManager.baseUrl))
        startKoin(this, AppModules.getModules())
        ActivityLifecycleManager.init(this)
        AppLifecycleMonitor.init(this)
        AppRouter.init(this)
    }
}
