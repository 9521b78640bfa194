/*
 * Owns the process-wide STS credentials that both cloud paths read: COS through CosServiceFactory
 * and Aliyun OSS through OssServiceManager. updateSts must succeed before uploads can be signed.
 * Until then, sts is null, the COS client falls back to a default region, and OssServiceManager
 * returns no client. uploadFile starts a COS transfer and adapts the SDK's result callbacks to
 * UploadListener.
 */
package com.bralevex.library.baselibrary.cos

import com.bralevex.library.ServiceLocator
import com.bralevex.library.baselibrary.config.EnvConfigManager
import com.bralevex.library.baselibrary.entity.StsResponse
import com.bralevex.library.baselibrary.http.exec
import com.bralevex.library.http.api.FailResult
import com.bralevex.library.http.entity.VenusApiException
import com.torsavio.module.basecommon.LxApi
import android.content.Context
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager

/**
 * Cloud-storage uploads. Holds the temporary credentials (STS) that uploads sign with.
 */
object TencentCloudUploader {

    /** The credentials in force; null until updateSts has succeeded. */
    @Volatile
    var sts: StsResponse? = null
        /**
         * Only updateSts writes the credentials; the volatile field lets upload threads see a new
         * value without locking.
         */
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
        // The request is bound to no owner, so its outcome is always delivered on the main thread
        // however long it takes.
        ServiceLocator.get(LxApi::class.java).getStsToken().exec(null, {
            // A success carrying null data keeps the old credentials and bucket, but success is
            // still called with that null.
            if (it != null) {
                sts = it
                // A null bucketName clears the configured bucket to an empty string rather than
                // keeping the previous one.
                EnvConfigManager.ossBucketName = it.bucketName ?: ""
            }
            success(it)
        }, error, failure)
    }

    /** Outcome of uploadFile; called on the SDK's threads. */
    interface UploadListener {
        fun onSuccess(result: CosXmlResult)

        fun onError(exception: Exception)
    }

    /** Uploads the local file filePath as key of bucket. */
    fun uploadFile(context: Context, bucket: String, key: String, filePath: String, listener: UploadListener) {
        val service = CosServiceFactory.getCosXmlServiceByGetService(context)
        // Each upload gets a fresh service and TransferManager; the null upload id makes every
        // call start a new transfer.
        TransferManager(service, TransferConfig.Builder().build()).upload(bucket, key, filePath, null)
            .setCosXmlResultListener(object : CosXmlResultListener {
                override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult) = listener.onSuccess(result)

                // The client-side exception takes priority over the service one, and a generic
                // exception stands in when the SDK passes neither, so onError never gets null.
                override fun onFail(request: CosXmlRequest?, client: CosXmlClientException?, service: CosXmlServiceException?) =
                    listener.onError(client ?: service ?: Exception("upload failed"))
            })
    }
}
