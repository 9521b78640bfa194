/*
 * Turns each record into a tag and a line of text, logs it at once, and hands it to one daemon
 * thread that appends it with its time to a file in the app's files directory. The time is taken
 * on the caller's thread, so it shows when the event happened, not when it was written.
 */
package com.bralevex.library

import android.util.Log
import com.bralevex.library.baselibrary.base.BaseApplication
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Records what happened on the phone (TCP, location, face check...) for later diagnosis: each
 * record goes to logcat and is appended, off the calling thread, to files/event_report.log.
 */
class EventReporter private constructor() {

    /**
     * One thread keeps records in call order and is the only user of timeFormat, which matters
     * because SimpleDateFormat is not thread-safe; being a daemon, it never keeps the process
     * alive.
     */
    private val writer = Executors.newSingleThreadExecutor { r -> Thread(r, "event-report").apply { isDaemon = true } }
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA)

    /**
     * One text record under a tag. Callers name the text msg, content, message or errorMsg and
     * the tag tag or type; the first given of each is used.
     */
    fun report(
        msg: String? = null,
        tag: String? = null,
        content: String? = null,
        type: String? = null,
        message: String? = null,
        errorMsg: String? = null
    ) {
        // E.g. report(content = "x", type = "gps") writes "[gps] x"; with nothing given, the tag
        // is event and the text is empty.
        write(tag ?: type ?: "event", msg ?: content ?: message ?: errorMsg ?: "")
    }

    /** A record made of key-value pairs. */
    fun reportMap(map: Map<String, Any?>, type: String) {
        write(type, map.entries.joinToString(", ") { "${it.key}=${it.value}" })
    }

    fun recordReceived(msg: Any?) = write("tcp", "S -> C : $msg")

    fun recordSent(msg: Any?) = write("tcp", "C -> S : $msg")

    private fun write(tag: String, text: String) {
        Log.i("EventReporter", "[$tag] $text")
        val time = System.currentTimeMillis()
        writer.execute {
            try {
                val file = File(BaseApplication.appContext.filesDir, FILE_NAME)
                // Past 2 MiB the file is deleted and started over; the check comes before the
                // append, so the file can end a little above the limit.
                if (file.length() > MAX_BYTES) file.delete()
                file.appendText("${timeFormat.format(Date(time))} [$tag] $text\n")
            } catch (e: Exception) {
                Log.w("EventReporter", "record not written", e)
            }
        }
    }

    companion object {
        private const val FILE_NAME = "event_report.log"
        private const val MAX_BYTES = 2L * 1024 * 1024

        @JvmField
        val instance = EventReporter()

        @JvmStatic
        fun getInstance(): EventReporter = instance
    }
}

/** The same records under the name the order map uses. */
typealias LogReporter = EventReporter
