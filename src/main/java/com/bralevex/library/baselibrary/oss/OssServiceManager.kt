/*
 * Builds Aliyun OSS clients from the shared STS credentials that TencentCloudUploader holds, and
 * wraps one in OssUploadService for single-file uploads. Nothing is cached: each createClient call
 * reads the credentials and endpoint again, so a later updateSts takes effect on the next client.
 * Without credentials or an access key id, no client is made and both factory methods return null.
 * Upload outcomes go to an UploadFileCallback.
 */
package com.bralevex.library.baselibrary.oss

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.config.EnvConfigManager
import com.bralevex.library.baselibrary.cos.TencentCloudUploader

/** Aliyun OSS uploads (cloudType 0), signed with the credentials in force. */
class OssServiceManager private constructor() {

    /** null until credentials have been fetched (TencentCloudUploader.updateSts). */
    fun createOssService(): OssUploadService? = createClient()?.let { OssUploadService(it) }

    /** A client signed with the credentials in force; null until they have been fetched. */
    fun createClient(): OSSClient? {
        // Credentials are missing until updateSts succeeds, and the method returns null instead of
        // building an unsigned client.
        val sts = TencentCloudUploader.sts ?: return null
        val id = sts.accessKeyId ?: return null
        val endpoint = EnvConfigManager.ossEndpoint.ifEmpty { "https://oss-${sts.regionId ?: "cn-beijing"}.aliyuncs.com" }
        // A missing secret or security token is passed as an empty string, so the provider is
        // always built; only the access key id is required.
        val provider = OSSStsTokenCredentialProvider(id, sts.accessKeySecret ?: "", sts.securityToken ?: "")
        return OSSClient(BaseApplication.getAppContext(), endpoint, provider)
    }

    /**
     * The constructor is internal, so outside the module an upload service is obtained only
     * through createOssService.
     */
    class OssUploadService internal constructor(private val client: OSSClient) {
        /** Uploads the local file path as key of bucket; a null path fails at once. */
        fun uploadSingleFile(bucket: String, key: String, path: String?, callback: UploadFileCallback) {
            // A null path fails at once on the caller's thread with ERROR_CODE_CLIENT, before any
            // request is built.
            if (path == null) {
                callback.failure(ERROR_CODE_CLIENT, "no file")
                return
            }
            val request = PutObjectRequest(bucket, key, path)
            // Progress reports bytes sent so far against the total, from the SDK's upload thread.
            request.setProgressCallback { _, current, total -> callback.progress(current, total) }
            client.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) = callback.success()

                override fun onFailure(request: PutObjectRequest?, client: ClientException?, service: ServiceException?) {
                    // A service exception reports the server's status code and raw message.
                    // Otherwise the client error's message goes with ERROR_CODE_CLIENT, and that
                    // message is null when the SDK passed no client exception.
                    if (service != null) callback.failure(service.statusCode, service.rawMessage)
                    else callback.failure(ERROR_CODE_CLIENT, client?.message)
                }
            })
        }
    }

    companion object {
        /**
         * A client-side failure code kept apart from the server's status codes.
         */
        const val ERROR_CODE_CLIENT = -1
        private val instance = OssServiceManager()

        @JvmStatic
        fun getInstance(): OssServiceManager = instance
    }
}
