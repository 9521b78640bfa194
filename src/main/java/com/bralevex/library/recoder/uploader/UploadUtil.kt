package com.bralevex.library.recoder.uploader

import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.config.EnvConfigManager
import com.bralevex.library.baselibrary.cos.TencentCloudUploader
import com.tencent.cos.xml.model.CosXmlResult
import java.io.File
import org.slf4j.LoggerFactory

object UploadUtil {
    private val mLogger = LoggerFactory.getLogger("UploadUtil")

    /** The object key of an order's recording. */
    fun objectKey(file: File, orderNo: String) = "record/$orderNo/${file.name}"

    /** Uploads a recording whole to the bucket of the credentials in force; it is deleted once uploaded. */
    fun fileUpload(file: File, orderNo: String) {
        TencentCloudUploader.uploadFile(BaseApplication.appContext, EnvConfigManager.ossBucketName, objectKey(file, orderNo),
            file.absolutePath, object : TencentCloudUploader.UploadListener {
                override fun onSuccess(result: CosXmlResult) {
                    file.delete()
                }

                override fun onError(exception: Exception) {
                    mLogger.info("upload failed {}: {}", file.name, exception.message)
                }
            })
    }
}
