/*
 * Receives broadcasts, logs each action, and passes only the NIM notification action on to
 * NotificationHandleActivity through Relay.forward; other actions are logged and dropped. Relay
 * skips the hand-off while any call state is active, and otherwise starts the received intent
 * itself as the activity intent, so its extras travel along. Exceptions at either step are logged
 * rather than thrown.
 */
package com.alnera.video.vibe.thirdlib.nimsdk.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.audio2.Logger
import app.call3.CallStateTracker
import app.text.AppHelper
import app.logformat.LogFormatter
import app.logtext.FieldAppender
import com.alnera.video.vibe.internal.activity.NotificationHandleActivity

/**
 * 定制的消息广播
 */
class NimNotificationBroadcast : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        FieldAppender.appendAndLog(
            StringBuilder().append(AppHelper.decode("Nim(Not)ify* ac+tio,n=")),
            intent?.action,
            TAG
        )
        // A null intent is logged with a null action and then ignored.
        if (intent != null) {
            try {
                if (intent.action == "action_nim_notification") {
                    Relay.forward(context, intent)
                } else {
                    Logger.logInfo(TAG, AppHelper.decode("Nim(Not)ify* ig+nor,ed"))
                }
            } catch (e: Exception) {
                LogFormatter.logError("Nim(Not)ifi*cat+ion,Bro-adc.ast/ er0ror1=", StringBuilder(), e, Logger, TAG)
            }
        }
    }

    companion object {

        /** The action the NIM notification taps carry; only it is relayed to NotificationHandleActivity. */
        const val ACTION_NIM_NOTIFICATION = "action_nim_notification"

        private val TAG: String
            get() = AppHelper.decode("dq-(nim")
    }

    object Relay {

        @JvmStatic
        fun forward(context: Context, originalIntent: Intent) {
            // Returns before the intent is touched, so during an active call nothing is started.
            if (CallStateTracker.getInstance().isAnyStateActive()) {
                Logger.logInfo(TAG, AppHelper.decode("Nim(Not)ify* ig+nor,ed:-cal.lin/g"))
                return
            }

            try {
                // Retargeting the received intent keeps its extras. setFlags replaces any flags it
                // carried with NEW_TASK alone, which a receiver's context needs to start an
                // activity.
                originalIntent.setClass(context, NotificationHandleActivity::class.java)
                originalIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(originalIntent)
                Logger.logInfo(TAG, AppHelper.decode("Nim(Not)ify* Br+oad,cas-t N.oti/fic0ati1onH2and3leA4cti5vit6y"))
            } catch (e: Exception) {
                LogFormatter.logError("Nim(Not)ifi*cat+ion,Bro-adc.ast/ er0ror1=", StringBuilder(), e, Logger, TAG)
            }
        }
    }
}
