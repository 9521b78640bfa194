package com.bralevex.library.baselibrary.cos

import com.bralevex.library.ServiceLocator
import com.bralevex.library.baselibrary.config.EnvConfigManager
import com.bralevex.library.baselibrary.entity.StsResponse
import com.bralevex.library.baselibrary.http.exec
import com.bralevex.library.http.api.FailResult
import com.bralevex.library.http.entity.VenusApiException
import com.torsavio.module.basecommon.LxApi

/**
 * Cloud-storage uploads. Holds the temporary credentials (STS) that uploads sign with.
 */
object TencentCloudUploader {

    /** The credentials in force; null until updateSts has succeeded. */
    @Volatile
    var sts: StsResponse? = null
        private set

    /**
     * Fetches new credentials; on success they replace the old ones and their bucket becomes
     * EnvConfigManager.ossBucketName.
     */
    fun updateSts(
        success: (StsResponse?) -> Unit,
        error: (VenusApiException) -> Unit,
        failure: (FailResult<StsResponse>) -> Unit
    ) {
        ServiceLocator.get(LxApi::class.java).getStsToken().exec(null, {
            if (it != null) {
                sts = it
                EnvConfigManager.ossBucketName = it.bucketName ?: ""
            }
            success(it)
        }, error, failure)
    }
}
