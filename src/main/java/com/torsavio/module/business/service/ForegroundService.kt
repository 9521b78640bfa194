package com.torsavio.module.business.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.bralevex.library.DriverManager
import com.bralevex.library.baselibrary.entity.UserEntity
import com.torsavio.module.business.R

/**
 * Keeps the process in the foreground while the home screen lives, with an ongoing notification
 * that names the driver's work status at start.
 */
class ForegroundService : Service() {

    companion object {
        private const val CHANNEL_ID = "channel_foreground"
        private const val NOTIFICATION_ID = 1

        @JvmStatic
        fun start(context: Context) {
            ContextCompat.startForegroundService(context, Intent(context, ForegroundService::class.java))
        }

        @JvmStatic
        fun stop(context: Context) {
            context.stopService(Intent(context, ForegroundService::class.java))
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            nm.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    getString(R.string.foreground_notification_channel_name),
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }
        val status = when (DriverManager.instance().workStatus()) {
            UserEntity.WorkStatus.ON_SERVICE -> getString(R.string.str_work_status_on_service)
            UserEntity.WorkStatus.OFFLINE -> getString(R.string.str_work_status_offline)
            UserEntity.WorkStatus.ONLINE -> getString(R.string.str_work_status_online)
            else -> ""
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_sync)
            .setContentTitle(getString(R.string.foreground_notification_title))
            .setContentText(getString(R.string.foreground_notification_content, status))
            .setOngoing(true)
            .build()
        startForeground(NOTIFICATION_ID, notification)
        return START_STICKY
    }

    override fun onDestroy() {
        stopForeground(true)
        super.onDestroy()
    }
}
