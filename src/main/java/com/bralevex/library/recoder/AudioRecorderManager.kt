package com.bralevex.library.recoder

import android.content.Context
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.cos.TencentCloudUploader
import com.bralevex.library.log.LogUtil
import android.media.MediaRecorder
import java.io.File
import java.util.concurrent.Executors

/**
 * Trip recordings: one folder per order under the app's "record" folder. Uploads go to the
 * storage bucket of the current temporary credentials (TencentCloudUploader.sts); a file is
 * deleted once uploaded.
 */
class AudioRecorderManager private constructor(private val context: Context) {

    private val executor = Executors.newSingleThreadExecutor()

    /** The folder that holds the recordings of orderId. */
    fun getOrderDir(orderId: String): File = File(recordRoot(), orderId)

    private var recorder: MediaRecorder? = null
    private var recordingOrder: String? = null

    /** The order being recorded now, or null. */
    fun recordingOrder(): String? = recordingOrder

    /** Starts recording the trip of orderId into a new file of its folder (once per order). */
    @Synchronized
    fun startRecorder(orderId: String) {
        if (recordingOrder == orderId) return
        recordingOrder?.let { stopRecorder(it) }
        val file = File(getOrderDir(orderId).apply { mkdirs() }, "${System.currentTimeMillis()}.m4a")
        try {
            recorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }
            recordingOrder = orderId
            LogUtil.i(TAG, "recording ${file.absolutePath}")
        } catch (e: Exception) {
            LogUtil.e(TAG, "recorder not started", e)
            recorder?.release()
            recorder = null
        }
    }

    /** Stops the recording of orderId, if that is the one running. */
    @Synchronized
    fun stopRecorder(orderId: String?) {
        if (orderId == null || orderId != recordingOrder) return
        try {
            recorder?.stop()
        } catch (e: Exception) {
            LogUtil.e(TAG, "recorder stop failed", e)
        }
        recorder?.release()
        recorder = null
        recordingOrder = null
    }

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
