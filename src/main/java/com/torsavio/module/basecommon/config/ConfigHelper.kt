/*
 * Loads the app configuration from the server through `LxApi` and refreshes upload credentials.
 * `loadConfig` skips the request once `AppState.instance.configLoaded` is set, unless `enforce` is
 * true. The response goes to `updateAppConfig`, which sets that shared flag and caches the data.
 */
package com.torsavio.module.basecommon.config

import com.torsavio.module.basecommon.LxApi
import com.bralevex.library.AppState
import com.bralevex.library.baselibrary.cache.CommonCacheModel
import com.bralevex.library.baselibrary.config.EnvConfigManager
import com.bralevex.library.baselibrary.cos.TencentCloudUploader
import com.bralevex.library.baselibrary.entity.AppConfigResponse
import com.bralevex.library.baselibrary.http.exec

object ConfigHelper {
    /**
     * A null response leaves `configLoaded` false, so the next non-forced `loadConfig` call
     * requests again.
     */
    private fun updateAppConfig(data: AppConfigResponse?) {
        data?.let {
            AppState.instance.configLoaded = true

            //更新配置信息
            CommonCacheModel.instance.saveCommonConfig(it)
        }
    }

    public fun loadConfig(lxApi: LxApi, enforce: Boolean = false, loadedCallback: (() -> Unit)? = null) {
        if (enforce || !AppState.instance.configLoaded) {
            lxApi.appConfig.exec(null, {
                updateAppConfig(it)
                // Runs after every response, including a null one, because it sits outside
                // `updateAppConfig`'s null check.
                loadedCallback?.invoke()
            }, {}, {})
        }
    }

    fun updateSts(call:(() -> Unit)?={}) {
        // If a bucket name is already set, no refresh happens and `call` is never invoked.
        if (EnvConfigManager.ossBucketName.isEmpty()) {
            TencentCloudUploader.updateSts({call?.invoke()},{},{})
        }
    }
}
