/*
 * Keeps the app's location state in LiveData. A receiver on provider changes emits the location
 * switch only when it flips. LocationStore hands the newest fix to observers from any thread.
 */
package com.bralevex.library

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.location.common.entity.VenusLocation
import com.bralevex.library.location.common.util.LocationUtil

/**
 * Location state shared by the app: whether the location switch is on (emitted when it
 * changes), whether location permission was granted, and the newest fix.
 */
class LocationRepository private constructor(context: Context) {

    companion object {
        /**
         * Built when the companion is first used, from BaseApplication.appContext, which must be
         * ready by then; the receiver is registered at that moment.
         */
        private val instance = LocationRepository(BaseApplication.appContext)

        fun getInstance(): LocationRepository = instance
    }

    /** Keeps the newest accepted fix for observers. */
    class LocationStore {
        private val data = MutableLiveData<VenusLocation>()

        val location: LiveData<VenusLocation> get() = data

        fun save(location: VenusLocation) {
            // Uses setValue on the main thread and postValue elsewhere; a posted fix reaches
            // latest() only after the main thread applies it, and several posts before then keep
            // only the last.
            if (Looper.myLooper() == Looper.getMainLooper()) data.value = location else data.postValue(location)
        }

        fun latest(): VenusLocation? = data.value
    }

    private val gpsState = MutableLiveData<Boolean>()
    private val locationState = MutableLiveData<Boolean>()

    val gpsEnabled: LiveData<Boolean> get() = gpsState

    val locationStore = LocationStore()

    init {
        // Seeds lastOpen without emitting, so gpsEnabled has no value until the first change.
        var lastOpen = LocationUtil.gpsIsOpen(context)
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                val open = LocationUtil.gpsIsOpen(c)
                if (open != lastOpen) {
                    lastOpen = open
                    gpsState.value = open
                }
            }
        }, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
    }

    fun getLocationState(): MutableLiveData<Boolean> = locationState
}
