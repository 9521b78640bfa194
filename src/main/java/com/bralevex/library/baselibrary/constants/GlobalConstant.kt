/*
 * isRuyi is computed from the cached config on every access. A null cloudType, as in the default
 * config, counts as true.
 */
package com.bralevex.library.baselibrary.constants

import com.bralevex.library.baselibrary.cache.CommonCacheModel

object GlobalConstant {
    /** Trip recordings go to Aliyun OSS in parts; with cloudType 1 (Tencent COS) they go whole. */
    val isRuyi: Boolean
        get() = !CommonCacheModel.getInstance().commonConfig.isUseTencentCloud
}
