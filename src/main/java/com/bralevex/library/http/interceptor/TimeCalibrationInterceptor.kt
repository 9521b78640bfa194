/*
 * Times each call with the elapsed clock and hands the server's Date plus half the round trip to
 * VenusTimeManager. For example, a call sent at elapsed 1000 and answered at 1400 calibrates to
 * Date + 200 at elapsed 1400.
 */
package com.bralevex.library.http.interceptor

import android.os.SystemClock
import com.bralevex.library.http.util.VenusTimeManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Calibrates VenusTimeManager from the Date header of each answer, taking half the round trip as
 * the answer's travel time.
 */
class TimeCalibrationInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val sent = SystemClock.elapsedRealtime()
        val response = chain.proceed(chain.request())
        val received = SystemClock.elapsedRealtime()
        // A missing or unparsable Date gives null and leaves the calibration unchanged. Date has
        // one-second resolution, which limits the accuracy.
        val date = response.headers.getDate("Date")
        if (date != null) {
            VenusTimeManager.INSTANCE.calibrate(date.time + (received - sent) / 2, received)
        }
        return response
    }
}
