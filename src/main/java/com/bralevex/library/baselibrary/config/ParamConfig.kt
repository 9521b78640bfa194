package com.bralevex.library.baselibrary.config

import com.bralevex.library.baselibrary.cache.CommonCacheModel

/**
 * Request parameters shared by the HTTP and TCP clients.
 */
object ParamConfig {
    /** Brand number from the cached app config; empty before the config has been loaded. */
    @JvmStatic
    fun getBrandNo(): String = CommonCacheModel.getInstance().commonConfig.brandNo ?: ""
}
