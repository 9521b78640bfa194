package com.bralevex.library.recoder

/** The recording as the uploaders see it. */
object RecordingService {
    /** True when no trip is being recorded, so the last order's recording is complete. */
    fun isOrderFinished(): Boolean = AudioRecorderManager.getInstance().recordingOrder() == null
}
