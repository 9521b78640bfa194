/*
 * Runs one periodic location request at a time per process. The system listener, on the result
 * looper, keeps the best recent fix in latest. The tick, posted on the same looper every interval,
 * turns the switch state, the mock setting, the accuracy limit and latest into a code for the
 * caller. Converting a fix starts a reverse geocode on a background thread, whose answer fills the
 * address of later results. latest, lastAddress and geocodedAt are shared with that thread and
 * survive stopLocation.
 */
package com.bralevex.library.location.tencent

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.bralevex.library.location.common.entity.VenusLocation
import com.bralevex.library.location.common.util.LocationUtil
import com.bralevex.library.location.common.util.LogUtil
import com.bralevex.library.location.common.util.Logger
import java.util.concurrent.Executors

/** Receives each periodic result of TLocationManager.requestLocationInterval. */
class TLocationListener {
    /**
     * Only the block given last is kept; until a block is given, dispatch does nothing.
     */
    private var block: ((Int, VenusLocation?) -> Unit)? = null

    fun onLocationChanged(block: (code: Int, location: VenusLocation?) -> Unit) {
        this.block = block
    }

    internal fun dispatch(code: Int, location: VenusLocation?) {
        block?.invoke(code, location)
    }
}

/**
 * Periodic location on Android's LocationManager (GPS and network providers). Every interval it
 * reports a code with the newest fix: 0 fix, 1 no usable fix (none yet, or less accurate than
 * asked), 2 mock fix refused, -1 location switched off, -2 permission missing, -3 the system
 * refused the request although the permission was granted. Codes below 0 end the request.
 */
class TLocationManager private constructor(context: Context) {

    companion object {
        const val CODE_OK = 0
        const val CODE_NO_FIX = 1
        const val CODE_MOCK = 2
        const val CODE_GPS_OFF = -1
        const val CODE_NO_PERMISSION = -2
        const val CODE_PERMISSION_SETTINGS = -3

        /** A new address is looked up after moving this far. */
        private const val GEOCODE_DISTANCE_M = 200f

        @Volatile
        private var instance: TLocationManager? = null

        fun getInstance(context: Context): TLocationManager =
            instance ?: synchronized(this) {
                // The application context is held, so no Activity is kept alive. The context of
                // the first call is the one used.
                instance ?: TLocationManager(context.applicationContext).also { instance = it }
            }
    }

    private val appContext = context
    private val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val geocodeExecutor = Executors.newSingleThreadExecutor()

    private var mockAllowed = true
    private var handler: Handler? = null
    private var listener: TLocationListener? = null
    private var interval = 3000L
    private var maxAccuracy = 0

    /**
     * stopLocation does not clear this, so a later request can report an earlier fix; its
     * locationTime tells how old it is.
     */
    @Volatile
    private var latest: Location? = null
    /**
     * Written from the look-up thread. The address belongs to an earlier fix and can lag behind
     * the position.
     */
    @Volatile
    private var lastAddress: Address? = null
    /**
     * The fix of the last started look-up. It is set before the look-up runs, so nearby fixes
     * queue no further look-ups. It is reset to null on failure, so the next report retries.
     */
    @Volatile
    private var geocodedAt: Location? = null

    private val systemListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            val current = latest
            // A fresh fix replaces the held one unless it is a coarser fix from another
            // provider that came within 10 s of it.
            if (current == null || current.provider == location.provider ||
                location.time - current.time > 10_000 || location.accuracy <= current.accuracy
            ) {
                // For example, a held GPS fix of 5 m at time t and a network fix of 30 m at t + 4
                // s keep the GPS fix. The same network fix at t + 11 s would replace it.
                latest = location
            }
        }

        // Provider switches are not acted on here; report checks the switch at every tick instead.
        override fun onProviderEnabled(provider: String) {}

        override fun onProviderDisabled(provider: String) {}

        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String?, status: Int, extras: android.os.Bundle?) {}
    }

    private val tick = object : Runnable {
        override fun run() {
            report()
            // report may call stopLocation, which clears listener and handler, so this check ends
            // the loop.
            if (listener != null) handler?.postDelayed(this, interval)
        }
    }

    /**
     * The setting is read at every tick, so a change applies to a running request.
     */
    fun mockEnable(enable: Boolean): TLocationManager = apply { mockAllowed = enable }

    /**
     * The logger is module-wide in LogUtil, so it receives the lines of all location code, not
     * only this manager's.
     */
    fun setLogger(logger: Logger): TLocationManager = apply { LogUtil.logger = logger }

    /**
     * Starts (or restarts) periodic results every [intervalMs]; fixes less accurate than
     * [maxAccuracyM] metres count as no fix (0 accepts any). Results run on [looper], or on the
     * main thread when it is null.
     */
    @SuppressLint("MissingPermission")
    fun requestLocationInterval(
        intervalMs: Long,
        maxAccuracyM: Int,
        looper: Looper?,
        block: TLocationListener.() -> Unit
    ) {
        // Stopping first leaves one listener registration and one tick loop. The previous caller
        // gets no final result.
        stopLocation()
        // The block runs now on the caller's thread. A block that never calls onLocationChanged
        // leaves results undelivered.
        val resultListener = TLocationListener().apply(block)
        val resultHandler = Handler(looper ?: Looper.getMainLooper())
        // For example, 500 ms becomes 1000 ms.
        interval = intervalMs.coerceAtLeast(1000L)
        maxAccuracy = maxAccuracyM
        if (!LocationUtil.gpsIsOpen(appContext)) {
            // Failures are posted rather than dispatched here, so the callback never runs inside
            // this call. No tick is scheduled, so nothing follows.
            resultHandler.post { resultListener.dispatch(CODE_GPS_OFF, null) }
            return
        }
        // Only the foreground permissions are checked; any one denied gives -2.
        if (LocationUtil.setupPermissions(false).any {
                appContext.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED
            }) {
            resultHandler.post { resultListener.dispatch(CODE_NO_PERMISSION, null) }
            return
        }
        try {
            val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                .filter { locationManager.allProviders.contains(it) && locationManager.isProviderEnabled(it) }
            providers.forEach {
                // Passing the result looper makes systemListener run on the same thread as the
                // ticks, so latest is written and read in order.
                locationManager.requestLocationUpdates(it, interval, 0f, systemListener, resultHandler.looper)
            }
            if (latest == null) {
                // With no fix held, the newest last-known fix of the chosen providers seeds
                // latest, so the first tick can already report one.
                latest = providers.mapNotNull { locationManager.getLastKnownLocation(it) }
                    .maxByOrNull { it.time }
            }
        } catch (e: SecurityException) {
            LogUtil.write("TLocationManager#request refused: $e")
            // Registrations made before the refusal are removed before -3 is posted.
            locationManager.removeUpdates(systemListener)
            resultHandler.post { resultListener.dispatch(CODE_PERMISSION_SETTINGS, null) }
            return
        }
        LogUtil.write("TLocationManager#request interval=$interval")
        // The request state is stored only after registration succeeds. The first result comes one
        // interval later, for example after 3 s with 3000 ms.
        listener = resultListener
        handler = resultHandler
        resultHandler.postDelayed(tick, interval)
    }

    fun stopLocation() {
        handler?.removeCallbacks(tick)
        handler = null
        listener = null
        locationManager.removeUpdates(systemListener)
    }

    private fun report() {
        val resultListener = listener ?: return
        if (!LocationUtil.gpsIsOpen(appContext)) {
            // Stopping before dispatch lets the callback start a new request without this stop
            // cancelling it.
            stopLocation()
            resultListener.dispatch(CODE_GPS_OFF, null)
            return
        }
        val fix = latest
        // The checks run in order, so a refused mock gives 2 even if it would also fail the
        // accuracy limit. A fix without accuracy passes the limit. With a 50 m limit, an 80 m fix
        // gives 1 and a 30 m fix gives 0. With no newer fix, the same fix is reported again at
        // each tick.
        when {
            fix == null -> resultListener.dispatch(CODE_NO_FIX, null)
            !mockAllowed && isMock(fix) -> resultListener.dispatch(CODE_MOCK, null)
            maxAccuracy > 0 && fix.hasAccuracy() && fix.accuracy > maxAccuracy -> resultListener.dispatch(CODE_NO_FIX, null)
            else -> resultListener.dispatch(CODE_OK, toVenusLocation(fix))
        }
    }

    @Suppress("DEPRECATION")
    private fun isMock(location: Location): Boolean =
        if (Build.VERSION.SDK_INT >= 31) location.isMock else location.isFromMockProvider

    private fun toVenusLocation(fix: Location): VenusLocation {
        // The look-up runs in the background, so this result carries the address found earlier,
        // and the first result carries none.
        lookUpAddress(fix)
        return VenusLocation().apply {
            latitude = fix.latitude
            longitude = fix.longitude
            accuracy = fix.accuracy
            speed = fix.speed
            bearing = fix.bearing
            altitude = fix.altitude
            provider = fix.provider
            locationTime = fix.time
            deviceTime = System.currentTimeMillis()
            lastAddress?.let {
                province = it.adminArea
                // City falls back to subAdminArea when locality is null. featureName is dropped
                // when it only repeats the street number.
                city = it.locality ?: it.subAdminArea
                district = it.subLocality
                street = it.thoroughfare
                streetNum = it.subThoroughfare
                aoiName = it.featureName?.takeIf { name -> name != it.subThoroughfare }
                this.address = it.getAddressLine(0)
            }
        }
    }

    /** Reverse geocodes off the caller's thread once the driver moved far enough. */
    @Suppress("DEPRECATION")
    private fun lookUpAddress(fix: Location) {
        val last = geocodedAt
        // For example, after a look-up at point A, a fix 150 m from A starts none, and one 250 m
        // away starts a new look-up.
        if (!Geocoder.isPresent() || (last != null && last.distanceTo(fix) < GEOCODE_DISTANCE_M)) return
        geocodedAt = fix
        geocodeExecutor.execute {
            runCatching {
                // A null or empty answer keeps the previous address.
                Geocoder(appContext).getFromLocation(fix.latitude, fix.longitude, 1)
                    ?.firstOrNull()?.let { lastAddress = it }
            }.onFailure {
                geocodedAt = null
                LogUtil.write("TLocationManager#geocode failed: $it")
            }
        }
    }
}
