/*
 * Keeps one recorder that observes the shared location LiveData while recording. Each new fix goes
 * to a single background thread that writes the files, so appends stay in arrival order and never
 * run on the main thread. release only detaches the observer and leaves location running.
 */
package com.bralevex.library

import androidx.lifecycle.Observer
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.location.common.entity.VenusLocation
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Records the driver's track while working: start() makes sure location runs and appends each
 * new fix to files/track/yyyyMMdd.txt ("locationTime,lat,lon,accuracy,speed,mark"); files older
 * than a week are removed. release() stops recording. Call both on the main thread.
 */
class TrackRecorder private constructor() {

    companion object {
        private const val KEEP_DAYS = 7L
        private val recorder = TrackRecorder()

        @JvmStatic
        fun instance(): TrackRecorder = recorder
    }

    private val writer = Executors.newSingleThreadExecutor { r -> Thread(r, "track-recorder").apply { isDaemon = true } }
    private val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
    private var recording = false
    /**
     * Time of the last fix written; a fix with the same locationTime is skipped, so a re-delivered
     * fix is not written twice.
     */
    private var lastTime = 0L

    private val observer = Observer<VenusLocation> { location ->
        if (location != null && location.locationTime != lastTime) {
            lastTime = location.locationTime
            append(location)
        }
    }

    fun start() {
        // Runs on every call, even while already recording, so location is started again if it had
        // stopped.
        LocationHelper.getInstance().start()
        if (recording) return
        recording = true
        // Pruning goes through the same writer, so it never overlaps an append.
        writer.execute { prune() }
        LocationRepository.getInstance().locationStore.location.observeForever(observer)
    }

    fun release() {
        if (!recording) return
        recording = false
        LocationRepository.getInstance().locationStore.location.removeObserver(observer)
    }

    private fun dir() = File(BaseApplication.appContext.filesDir, "track")

    private fun append(location: VenusLocation) {
        val line = "${location.locationTime},${location.latitude},${location.longitude}," +
            "${location.accuracy},${location.speed},${location.mark}\n"
        // The day comes from the fix's own time, so a fix taken after midnight goes to the next
        // day's file.
        val day = dayFormat.format(Date(location.locationTime))
        writer.execute {
            runCatching {
                val dir = dir().apply { mkdirs() }
                File(dir, "$day.txt").appendText(line)
            }
        }
    }

    private fun prune() {
        // With KEEP_DAYS 7 the cut-off is 604,800,000 ms before now; any file last modified before
        // that is deleted.
        val oldest = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(KEEP_DAYS)
        dir().listFiles()?.filter { it.lastModified() < oldest }?.forEach { it.delete() }
    }
}
