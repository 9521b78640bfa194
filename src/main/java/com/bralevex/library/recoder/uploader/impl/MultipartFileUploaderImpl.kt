package com.bralevex.library.recoder.uploader.impl

import com.bralevex.library.baselibrary.config.EnvConfigManager
import com.bralevex.library.baselibrary.oss.OssServiceManager
import com.bralevex.library.recoder.oss.OssService
import com.bralevex.library.recoder.uploader.UploadUtil
import java.io.File
import org.slf4j.LoggerFactory

/** Uploads one recording to Aliyun OSS in parts; it is deleted once uploaded and checked. */
class MultipartFileUploaderImpl(private val file: File, private val orderNo: String) : Runnable {

    override fun run() {
        val client = OssServiceManager.getInstance().createClient() ?: return mLogger.info("no credentials")
        OssService(client, EnvConfigManager.ossBucketName).multipartUploadFile(UploadUtil.objectKey(file, orderNo),
            file.absolutePath, object : OssUploadFileListener {
                override fun onSuccess() {
                    file.delete()
                }

                override fun onError(code: Int) {
                    mLogger.info("upload failed {}: {}", file.name, code)
                }
            })
    }

    companion object {
        private val mLogger = LoggerFactory.getLogger("MultipartFileUploader")
        val ERROR_CODE_UNKNOWN = -1
        val ERROR_CODE_CLIENT = -2
        val ERROR_CODE_SERVICE = -3

        interface OssUploadFileListener {
            fun onSuccess()

            fun onError(code: Int)
        }
    }
}
