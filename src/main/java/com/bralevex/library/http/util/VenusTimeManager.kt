/*
 * Keeps a server time anchored to the elapsed clock. calibrate stores a server time with the
 * elapsed reading of the same moment, and getServerTime adds the elapsed time since then. The
 * single INSTANCE is shared by the interceptor and all readers.
 */
package com.bralevex.library.http.util

import android.os.SystemClock

/**
 * Server clock kept from the Date header of backend answers (TimeCalibrationInterceptor).
 * Until a first calibration, the device clock is used.
 */
class VenusTimeManager private constructor() {

    @Volatile
    private var serverTimeAtCalibration = 0L

    @Volatile
    private var elapsedAtCalibration = 0L

    @Volatile
    private var calibrated = false

    /**
     * serverTime is the server's time when the answer was sent; the elapsed clock of the moment
     * it arrived keeps the reading monotonic against device clock changes.
     */
    fun calibrate(serverTime: Long, elapsedRealtime: Long = SystemClock.elapsedRealtime()) {
        serverTimeAtCalibration = serverTime
        elapsedAtCalibration = elapsedRealtime
        calibrated = true
    }

    /**
     * For example, calibrated to 1,000,000 at elapsed 5,000, a read at elapsed 8,000 gives
     * 1,003,000. The elapsed clock keeps counting through deep sleep, so the offset holds there
     * too.
     */
    fun getServerTime(): Long =
        if (calibrated) serverTimeAtCalibration + (SystemClock.elapsedRealtime() - elapsedAtCalibration)
        else System.currentTimeMillis()

    /** A readable state for reports: calibration flag, server time and device time. */
    fun getTimerConfig(): String =
        "calibrated=$calibrated, serverTime=${getServerTime()}, deviceTime=${System.currentTimeMillis()}, " +
            "calibratedAt=$serverTimeAtCalibration"

    companion object {
        /**
         * JvmField makes INSTANCE a plain static field for Java callers.
         */
        @JvmField
        val INSTANCE = VenusTimeManager()
    }
}
