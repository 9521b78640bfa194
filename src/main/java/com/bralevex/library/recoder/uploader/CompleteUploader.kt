package com.bralevex.library.recoder.uploader

import android.text.TextUtils
import com.bralevex.library.baselibrary.constants.GlobalConstant
import com.bralevex.library.recoder.RecordUtil
import com.bralevex.library.recoder.RecordingService
import com.bralevex.library.recoder.recorder.SkioRecorder
import com.bralevex.library.recoder.uploader.impl.MultipartFileUploaderImpl
import com.bralevex.library.util.file.FileHelper
import java.util.Observable
import java.util.Observer
import org.slf4j.LoggerFactory

object CompleteUploader : BaseUploader(), Observer {
    private val mLogger = LoggerFactory.getLogger("CompleteUploader")

    private fun uploadCompleteRadio(orderNo: String) {
        if (TextUtils.isEmpty(orderNo)) {
            return
        }
        val orderDir = RecordUtil.getDirByOrderId(orderNo)
        if (!FileHelper.checkDir(orderDir)) {
            mLogger.info("dir not existed")
            return
        }
        val files = orderDir.listFiles()
        // A null listing is handled the same as an empty directory.
        if (files?.isNotEmpty() == true) {
            files.forEach {
                // Skip files the recorder is still writing to
                if (!SkioRecorder.isFileUsed(it)) {
                    mLogger.info("history upload:{}", it.absolutePath)
                    // When isRuyi is set, each file is queued as a multipart upload on mPool;
                    // otherwise UploadUtil.fileUpload handles it.
                    if (GlobalConstant.isRuyi) {
                        mPool.execute(MultipartFileUploaderImpl(it, orderNo))
                    } else {
                        UploadUtil.fileUpload(it, orderNo)
                    }
                } else {
                    mLogger.info("file is used:{}", it.name)
                }
            }
        } else {
            mLogger.info("file not existed")
        }
    }


    /**
     * An arg that is not a String fails the cast with ClassCastException. The notification is
     * dropped unless the order is finished, so leftover files wait for a later check.
     */
    override fun update(o: Observable, arg: Any) {
        mLogger.info("updated $arg")
        val orderNo = arg as String
        if (RecordingService.isOrderFinished()) {
            uploadCompleteRadio(orderNo)
        }
    }


}
