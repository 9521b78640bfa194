package com.bralevex.library.recoder

import android.content.Context
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.cos.TencentCloudUploader
import com.bralevex.library.log.LogUtil
import java.io.File
import java.util.concurrent.Executors

/**
 * Trip recordings: one folder per order under the app's "record" folder. Uploads go to the
 * storage bucket of the current temporary credentials (TencentCloudUploader.sts); a file is
 * deleted once uploaded.
 */
class AudioRecorderManager private constructor(private val context: Context) {

    private val executor = Executors.newSingleThreadExecutor()

    private val recorders = java.util.concurrent.ConcurrentHashMap<String, android.media.MediaRecorder>()

    /** Stops and releases the recording of orderId, if one runs (the trip recording starts it). */
    fun stopRecorder(orderId: String) {
        recorders.remove(orderId)?.let {
            try {
                it.stop()
            } catch (e: RuntimeException) {
                LogUtil.e(TAG, "stop failed", e)
            }
            it.release()
        }
    }

    /** The folder that holds the recordings of orderId. */
    fun getOrderDir(orderId: String): File = File(recordRoot(), orderId)

    /** Uploads, off the main thread, every recording kept for the given order ids. */
    fun uploadAllAudio(orderIds: List<String>) {
        executor.execute {
            val sts = TencentCloudUploader.sts
            val bucket = sts?.bucketName
            if (sts == null || bucket.isNullOrEmpty()) {
                LogUtil.e(TAG, "no storage credentials, audio not uploaded")
                return@execute
            }
            val client by lazy {
                OSSClient(
                    context, endpointOf(sts.regionId),
                    OSSStsTokenCredentialProvider(sts.accessKeyId, sts.accessKeySecret, sts.securityToken)
                )
            }
            orderIds.forEach { orderId ->
                getOrderDir(orderId).listFiles()?.filter { it.isFile }?.forEach { file ->
                    try {
                        client.putObject(PutObjectRequest(bucket, "record/$orderId/${file.name}", file.absolutePath))
                        file.delete()
                        LogUtil.i(TAG, "uploaded ${file.absolutePath}")
                    } catch (e: Exception) {
                        LogUtil.e(TAG, "upload failed ${file.absolutePath}", e)
                    }
                }
            }
        }
    }

    private fun recordRoot(): File = File(context.getExternalFilesDir(null) ?: context.filesDir, "record")

    private fun endpointOf(regionId: String?): String {
        val region = regionId.orEmpty()
        return if (region.startsWith("oss-")) "https://$region.aliyuncs.com" else "https://oss-$region.aliyuncs.com"
    }

    companion object {
        private const val TAG = "AudioRecorderManager"

        @Volatile
        private var instance: AudioRecorderManager? = null

        @JvmStatic
        fun getInstance(): AudioRecorderManager = instance ?: synchronized(this) {
            instance ?: AudioRecorderManager(BaseApplication.appContext.applicationContext).also { instance = it }
        }
    }
}
