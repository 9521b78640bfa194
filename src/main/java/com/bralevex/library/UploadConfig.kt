package com.bralevex.library

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Where uploads go in the bucket. A folder is a key prefix ending with '/'; FileUploader appends the
 * time and the file name to it.
 */
object UploadConfig {
    /** Folder of uploads that name none: upload/<yyyyMMdd>/ */
    @JvmStatic
    fun defaultFolder(): String = "upload/" + SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date()) + "/"
}

/** Outcome of one file of FileUploader.upLoadFiles: status "upload_status_success" or "upload_status_fail". */
data class UploadResult(val path: String, val key: String, val status: String)
