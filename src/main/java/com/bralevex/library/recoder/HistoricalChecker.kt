package com.bralevex.library.recoder

import com.bralevex.library.recoder.recorder.SkioRecorder
import com.bralevex.library.util.file.FileHelper
import java.io.File
import java.util.Observable
import org.slf4j.LoggerFactory

object HistoricalChecker : Observable() {

    private val mLogger = LoggerFactory.getLogger("HistoricalChecker")

    private fun checkOrderIdDir(historyDir: File) {
        if (!FileHelper.checkDir(historyDir)) {
            return
        }
        // The directory name itself is the order id passed to observers.
        val orderId = historyDir.name
        val files: Array<File>? = historyDir.listFiles()
        // Only orders the recorder is not using and that hold at least one entry are reported. A
        // null listing counts as empty, so an I/O failure reports nothing.
        if (!SkioRecorder.isOrderIdUsed(orderId) && files?.isNotEmpty() == true) {
            mLogger.info("historyDir :{}", historyDir.name)

            // Observers receive the order id of a leftover recording directory
            setChanged()
            notifyObservers(orderId)
        } else {
            mLogger.info("no child in  dir:{}", historyDir.name)
        }
    }

    fun checkFile() {
        val callRecordDir = RecordUtil.getRecordFileDir()
        if (!FileHelper.checkDir(callRecordDir)) {
            mLogger.info("no file found")
            return
        }
        val files = callRecordDir.listFiles()
        if (files == null || files.isEmpty()) {
            return
        }
        // Each child of the record directory is checked on its own.
        files.forEach {
            checkOrderIdDir(it)
        }
    }

}
