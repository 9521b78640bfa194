/*
 * Creates the order and push channels once, when the lazy instance is first built, then posts
 * notifications on them through NotificationManagerCompat. Every notification comes from
 * builder(), which adds a small icon, auto-cancel and the post time, plus a tap intent when the
 * package has a launcher activity. Tags and ids decide which notifications replace each other.
 */
package com.bralevex.library

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bralevex.library.baselibrary.base.BaseApplication
import com.torsavio.module.basecommon.response.order.OrderEntity
import com.torsavio.module.business.R

/**
 * System notifications for pushes that arrive while no screen can show them. A tap opens the app.
 */
class NotificationHelper private constructor(private val context: Context) {

    companion object {
        const val CHANNEL_ORDER = "channel_order"
        const val CHANNEL_PUSH = "channel_push"
        /**
         * Ids pair with tags: the same tag and id replace each other, so one id serves many orders
         * when each has its own tag.
         */
        private const val ID_ORDER = 1001
        private const val ID_DESTINATION = 1002
        private const val ID_CONVERSATION = 1003

        /**
         * lazy is synchronized by default, so the channels are created only once even when threads
         * race.
         */
        @JvmStatic
        val instance: NotificationHelper by lazy { NotificationHelper(BaseApplication.appContext) }
    }

    private val manager = NotificationManagerCompat.from(context)

    init {
        // Channels exist only from Android 8.0; below it there are none and the channel id given
        // to the builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            nm.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ORDER,
                    context.getString(R.string.notification_channel_name_order),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
            nm.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_PUSH,
                    context.getString(R.string.notification_channel_name_push),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
    }

    /**
     * One notification per order number; a later one for the same order replaces it.
     */
    fun showOrderNotification(order: OrderEntity, text: String) {
        val notification = builder(CHANNEL_ORDER)
            .setContentTitle(context.getString(R.string.str_notification_new_order))
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .build()
        // E.g. two orders give two notifications, and a new text for the first replaces only that
        // one.
        manager.notify(order.orderNo, ID_ORDER, notification)
    }

    fun showDestinationChange(title: String?, message: String?) {
        val notification = builder(CHANNEL_PUSH)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .build()
        // No tag, so each destination change replaces the one before.
        manager.notify(ID_DESTINATION, notification)
    }

    /**
     * Removes the chat notification of the order, if one is shown.
     */
    fun dismissConversation(orderNo: String) {
        manager.cancel(orderNo, ID_CONVERSATION)
    }

    private fun builder(channel: String): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, channel)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setAutoCancel(true)
            .setWhen(System.currentTimeMillis())
        // May be null when the package has no launcher activity; the notification then has no tap
        // action.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // FLAG_IMMUTABLE is required from Android 12 and exists from 6.0, hence the version
            // check; request code 0 means all notifications share one PendingIntent, which
            // FLAG_UPDATE_CURRENT refreshes.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, flags))
        }
        return builder
    }
}
