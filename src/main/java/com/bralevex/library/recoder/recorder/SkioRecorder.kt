/*
 * Reports whether an order or a file is what AudioRecorderManager is recording now, by comparing
 * with its current state. Both checks return false when nothing is recording.
 */
package com.bralevex.library.recoder.recorder

import com.bralevex.library.recoder.AudioRecorderManager
import java.io.File

/** What the recorder is writing now, so that uploads leave it alone. */
object SkioRecorder {
    fun isOrderIdUsed(orderId: String): Boolean = AudioRecorderManager.getInstance().recordingOrder() == orderId

    fun isFileUsed(file: File): Boolean = AudioRecorderManager.getInstance().recordingFile == file
}
