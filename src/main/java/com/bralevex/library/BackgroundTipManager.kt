/*
 * Posts and removes one background-work notice. show and dismiss share the fixed notification id,
 * so a new show replaces the one on screen and dismiss removes it.
 */
package com.bralevex.library

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.bralevex.library.baselibrary.base.BaseApplication

/** The notification that tells the driver the app keeps working in the background. */
object BackgroundTipManager {
    private const val CHANNEL_ID = "channel_background_tip"
    private const val NOTIFICATION_ID = 0x7B1

    @JvmStatic
    fun show(context: Context, text: String) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist from API O on. This runs on every show: creating an existing channel id
        // again makes no second channel, and low importance keeps the notice silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.str_background_tip_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        // The platform info icon serves as the small icon, which a notification needs; auto-cancel
        // removes the notice when tapped.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentText(text)
            .setAutoCancel(true)
            .build()
        nm.notify(NOTIFICATION_ID, notification)
    }

    @JvmStatic
    fun dismiss() {
        // Uses the application context, so dismiss needs no context from the caller.
        val nm = BaseApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.cancel(NOTIFICATION_ID)
    }
}
