/*
 * Receives success, byte progress and failure from OssUploadService.uploadSingleFile.
 */
package com.bralevex.library.baselibrary.oss

/** Outcome of one OSS upload; called on the SDK's threads. */
interface UploadFileCallback {
    fun success()

    fun progress(progress: Long, max: Long)

    fun failure(errorCode: Int, msg: String?)
}
