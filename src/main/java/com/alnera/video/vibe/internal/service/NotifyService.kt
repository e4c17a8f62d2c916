package com.alnera.video.vibe.internal.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.text.AppHelper
import com.alnera.video.vibe.internal.receiver.NotifyReceiver
import core.CoreContext
import com.alnera.video.vibe.R

/**
 * Keeps the app's resident notification up while the app runs.
 *
 * Worked out from its callers: NotifyServiceStarter starts it through [NotifyHelper.startService]
 * when the app refreshes (and again on reset below API 31), and LogoutTask cancels notifications
 * 112 and 17 at logout, then stops this service when [NotifyHelper.shouldShowNotification] says it
 * was started. The resident notification is posted under [NOTIFICATION_ID] (112, the first id
 * LogoutTask cancels), and a tap on it goes to NotifyReceiver.
 */
class NotifyService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (NotifyHelper.shouldShowNotification()) {
            NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, buildNotification(this))
        } else {
            stopSelf(startId)
        }
        return START_STICKY
    }

    override fun onDestroy() {
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID)
        super.onDestroy()
    }

    object NotifyHelper {
        /**
         * Whether the resident notification can be shown: the user has not turned the app's
         * notifications off. The service is started, and stopped at logout, only when this holds.
         */
        @JvmStatic
        fun shouldShowNotification(): Boolean =
            NotificationManagerCompat.from(CoreContext.application).areNotificationsEnabled()

        /** Starts [NotifyService] when [shouldShowNotification] holds. */
        @JvmStatic
        fun startService(context: Context) {
            if (shouldShowNotification()) {
                context.startService(Intent(context, NotifyService::class.java))
            }
        }
    }

    companion object {
        /** The resident notification's id. */
        const val NOTIFICATION_ID = 112

        /**
         * The ongoing notification: the app's name and icon; a tap is a broadcast to NotifyReceiver
         * with KeepAliveReporter's keep-alive source. Its channel (id: the package name, name: the
         * app's name) is created on first use from API 26.
         */
        fun buildNotification(context: Context): Notification {
            val channelId = context.packageName
            if (Build.VERSION.SDK_INT >= 26) {
                val manager = context.getSystemService(NotificationManager::class.java)
                if (manager.getNotificationChannel(channelId) == null) {
                    manager.createNotificationChannel(
                        NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
                    )
                }
            }
            val tap = Intent(context, NotifyReceiver::class.java)
                .putExtra(AppHelper.decode("not(ifi)cat*ion+_fr,om"), AppHelper.decode("kee(p-a)liv*e"))
            val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.suo)
                .setContentTitle(context.getString(R.string.app_name))
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
            builder.setContentIntent(PendingIntent.getBroadcast(context, NOTIFICATION_ID, tap, PendingIntent.FLAG_IMMUTABLE))
            return builder.build()
        }
    }
}
