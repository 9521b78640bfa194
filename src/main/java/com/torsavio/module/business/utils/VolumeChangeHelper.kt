/*
 * Forwards two system broadcasts to one listener: music-stream volume changes go to
 * onVolumeChanged and ringer-mode changes go to onVolumeLevelChanged. Registering drops any
 * earlier receiver, then builds and registers a new receiver for both actions. Unregistering
 * clears both the receiver and the listener. The receiver reads the listener field each time a
 * broadcast arrives, so after it is cleared, later broadcasts call nothing.
 */
package com.torsavio.module.business.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build

/**
 * Tells a listener when the media volume changes (the system's volume-changed broadcast for the
 * music stream) and when the ringer mode changes the volume level (ringer-mode broadcast).
 */
class VolumeChangeHelper(context: Context) {

    interface VolumeChangeListener {
        fun onVolumeChanged()

        fun onVolumeLevelChanged()
    }

    /**
     * The application context is kept rather than the one passed in, so the helper never holds on
     * to an activity. Registration and unregistration use this same context.
     */
    private val context = context.applicationContext
    private var listener: VolumeChangeListener? = null
    private var receiver: BroadcastReceiver? = null

    fun registerVolumeChangeListener(listener: VolumeChangeListener) {
        // Unregistering first makes a repeated call replace the receiver instead of adding a
        // second one, which would fire the listener twice for every broadcast.
        unregisterVolumeChangeListener()
        this.listener = listener
        val r = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    VOLUME_CHANGED_ACTION ->
                        if (intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
                            this@VolumeChangeHelper.listener?.onVolumeChanged()
                        }
                    // Any ringer-mode change is forwarded, whatever the new mode is.
                    AudioManager.RINGER_MODE_CHANGED_ACTION -> this@VolumeChangeHelper.listener?.onVolumeLevelChanged()
                }
            }
        }
        receiver = r
        val filter = IntentFilter().apply {
            addAction(VOLUME_CHANGED_ACTION)
            addAction(AudioManager.RINGER_MODE_CHANGED_ACTION)
        }
        // System broadcasts reach a receiver that is not exported (a flag required from Android 13).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.registerReceiver(r, filter, Context.RECEIVER_NOT_EXPORTED)
        else context.registerReceiver(r, filter)
    }

    fun unregisterVolumeChangeListener() {
        // The null check means a second call does nothing instead of passing an already removed
        // receiver to unregisterReceiver.
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
        listener = null
    }

    companion object {
        const val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"
        const val EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE"
    }
}
