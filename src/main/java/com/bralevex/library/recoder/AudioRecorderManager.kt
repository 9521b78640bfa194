/*
 * Records one order's trip at a time with MediaRecorder, into a timestamped m4a file in that
 * order's folder. When a recording stops, HistoricalChecker scans for files to upload on a
 * background thread. Start and stop synchronize on the instance, so recorder, recordingOrder and
 * recordingFile change together. SkioRecorder and RecordingService read that state to tell uploads
 * which order and file are still in use.
 */
package com.bralevex.library.recoder

import com.bralevex.library.recoder.uploader.CompleteUploader
import com.bralevex.library.log.LogUtil
import android.media.MediaRecorder
import java.io.File
import java.util.concurrent.Executors

/**
 * Trip recordings: one folder per order (RecordUtil). When a trip's recording stops, it and any
 * left from earlier trips are uploaded (CompleteUploader); a file is deleted once uploaded.
 */
class AudioRecorderManager private constructor() {

    /**
     * A single worker, so file scans run one after another and off the caller's thread.
     */
    private val executor = Executors.newSingleThreadExecutor()

    init {
        // CompleteUploader is registered once, when the single instance is created.
        HistoricalChecker.addObserver(CompleteUploader)
    }

    private var recorder: MediaRecorder? = null
    private var recordingOrder: String? = null

    /** The file being recorded now, or null. */
    var recordingFile: File? = null
        private set

    /** The order being recorded now, or null. */
    fun recordingOrder(): String? = recordingOrder

    /** Starts recording the trip of orderId into a new file of its folder (once per order). */
    @Synchronized
    fun startRecorder(orderId: String) {
        // A repeat start for the order already recording is ignored. A different order's recording
        // is stopped first, which also starts its upload scan.
        if (recordingOrder == orderId) return
        recordingOrder?.let { stopRecorder(it) }
        // The folder is created if missing. The file name is the start time in milliseconds, so
        // one order's files sort by start time.
        val file = File(RecordUtil.getDirByOrderId(orderId).apply { mkdirs() }, "${System.currentTimeMillis()}.m4a")
        try {
            recorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.absolutePath)
                // prepare must follow the source, format, encoder and output settings, and start
                // must follow prepare. A failure at any step lands in the catch.
                prepare()
                start()
            }
            // This state is set only after start succeeds, so a failed start leaves nothing marked
            // as recording.
            recordingOrder = orderId
            recordingFile = file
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
        // A stop for another order, or for null, does nothing, so a late stop cannot end a newer
        // trip.
        if (orderId == null || orderId != recordingOrder) return
        try {
            // MediaRecorder.stop throws when no valid data was recorded, for example right after
            // start. The recorder is still released below.
            recorder?.stop()
        } catch (e: Exception) {
            LogUtil.e(TAG, "recorder stop failed", e)
        }
        recorder?.release()
        recorder = null
        // Cleared before the upload scan, so the stopped order and file no longer count as in use.
        recordingOrder = null
        recordingFile = null
        uploadAllAudio(listOf(orderId))
    }

    /**
     * Uploads, off the main thread, every recording left from finished trips (the given orders'
     * among them) through CompleteUploader, which HistoricalChecker tells of each order folder.
     */
    fun uploadAllAudio(orderIds: List<String>) {
        LogUtil.i(TAG, "upload recordings, current orders $orderIds")
        // orderIds is only logged; the scan itself takes no arguments.
        executor.execute { HistoricalChecker.checkFile() }
    }

    companion object {
        private const val TAG = "AudioRecorderManager"

        @Volatile
        private var instance: AudioRecorderManager? = null

        @JvmStatic
        fun getInstance(): AudioRecorderManager = instance ?: synchronized(this) {
            instance ?: AudioRecorderManager().also { instance = it }
        }
    }
}
