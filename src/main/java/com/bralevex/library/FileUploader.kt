/*
 * Uploads local files to a storage bucket through a COS transfer manager, several at once, and
 * passes all the results back on the main thread. upLoadFiles launches one coroutine in
 * viewModelScope and starts an async child for each path. Each child suspends in uploadFile until
 * the upload listener resumes it with an UploadResult. The results are then awaited in input
 * order, and the launched job is stored under the caller's tag.
 */
package com.bralevex.library

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.config.EnvConfigManager
import com.bralevex.library.baselibrary.cos.CosServiceFactory
import com.torsavio.module.basecommon.extens.launchDefault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import java.io.File
import java.net.HttpURLConnection
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FileUploader : ViewModel() {

    // job 缓存
    private val jobs = linkedMapOf<String, Job>()

    /**
     * Turns the callback-based upload into a suspend call: the coroutine stays suspended until
     * onFail or onSuccess resumes it with one UploadResult.
     */
    private suspend fun uploadFile(filePath: String, folder: String) =
        suspendCoroutine<UploadResult> { continuation ->
            val serviceConfig = TransferConfig.Builder().build()
            val cosService =
                CosServiceFactory.getCosXmlServiceByGetService(BaseApplication.appContext)
            val transferManager = TransferManager(cosService, serviceConfig)
            val uploadFile = File(filePath)

            // An empty folder falls back to UploadConfig.defaultFolder(). No separator is added,
            // so folder "img/" at time 1700000000000 with file a.jpg gives the key
            // "img/1700000000000a.jpg".
            var resultKey = if (TextUtils.isEmpty(folder)) {
                UploadConfig.defaultFolder()
            } else {
                folder
            }
            // Timestamp and file name follow the folder in both branches.
            resultKey = "$resultKey${System.currentTimeMillis()}${uploadFile.name}"

            val cosxmlUploadTask =
                transferManager.upload(EnvConfigManager.ossBucketName, resultKey, filePath, null)

            cosxmlUploadTask.setCosXmlResultListener(object : CosXmlResultListener {
                override fun onFail(
                    request: CosXmlRequest?,
                    clientException: CosXmlClientException?,
                    serviceException: CosXmlServiceException?
                ) {
                    // The exceptions are not inspected; any failure reports the fail status
                    // together with the key that was attempted.
                    continuation.resume(UploadResult(filePath, resultKey, "upload_status_fail"))
                }

                override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                    val uploadTaskResult = result as COSXMLUploadTask.COSXMLUploadTaskResult
                    // Only HTTP 200 counts as success; any other code on a completed request is
                    // reported as a fail status.
                    if (uploadTaskResult.httpCode == HttpURLConnection.HTTP_OK) {
                        continuation.resume(
                            UploadResult(filePath, resultKey, "upload_status_success")
                        )
                    } else {
                        continuation.resume(
                            UploadResult(
                                filePath,
                                resultKey,
                                "upload_status_fail"
                            )
                        )
                    }
                }
            })
        }

    /**
     * 多文件上传
     *
     * @param folderName 上传的文件夹名
     * @param call 上传的结果
     */
    fun upLoadFiles(
        paths: List<String>,
        folderName: String = UploadConfig.defaultFolder(),
        uploadTag: String = "default",
        call: (List<UploadResult>) -> Unit
    ) {
        val job = viewModelScope.launchDefault {
            // Every upload is started before any await, so they run concurrently, and the map
            // keeps results in the same order as paths.
            val taskList = paths.map { path ->
                async {
                    uploadFile(path, folderName)
                }
            }

            val result = taskList.map {
                it.await()
            }

            // The callback always runs on the main thread; an empty paths list gives it an empty
            // list.
            withContext(Dispatchers.Main) {
                call(result)
            }
        }

        jobs[uploadTag] = job
    }

}
