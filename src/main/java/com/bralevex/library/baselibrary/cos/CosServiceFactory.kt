/*
 * Builds a new HTTPS COS client on every call; it reads the region from the current credentials at
 * that moment.
 */
package com.bralevex.library.baselibrary.cos

import android.content.Context
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig

/** The COS client for the region of the credentials in force (TencentCloudUploader.sts). */
object CosServiceFactory {
    /**
     * Used when there are no credentials yet or their regionId is null.
     */
    private const val DEFAULT_REGION = "ap-beijing"

    @JvmStatic
    fun getCosXmlServiceByGetService(context: Context): CosXmlService {
        val config = CosXmlServiceConfig.Builder()
            .setRegion(TencentCloudUploader.sts?.regionId ?: DEFAULT_REGION)
            .isHttps(true)
            .builder()
        return CosXmlService(context, config)
    }
}
