/*
 * Handles two live-room pushes: an action extra equal to "live", and a notification type of
 * "chat_room_mic_take". Both call NotificationSender.sendNotification with false as the fourth
 * argument, but each reads its owner and live ids from different extras. Type and action are
 * logged before matching, and the outcome is logged and returned.
 */
package app.notification

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.audio2.AppLogger
import app.notify2.InterceptResult
import app.notify2.NotificationHandler
import app.notify2.NotificationSender
import app.text.AppHelper
import app.crash.launch.TextBuilders

/**
 * 直播/直播间开麦推送
 */
class LiveNotificationInterceptor : NotificationHandler {
    override suspend fun handle(
        activity: AppCompatActivity,
        intent: Intent,
        startService: Boolean,
    ): InterceptResult {
        val fcmKeyAction = intent.getStringExtra(AppHelper.decode("pus(h_d)ata*_ac+tio,n"))
        val notificationType = intent.getStringExtra(AppHelper.decode("ext(ra_)not*ifi+cat,ion-_ty.pe"))
        AppLogger.info(AppHelper.decode("Liv(eNo)tif*ica+tio,nIn-ten.tIn/ter0cep1tor"), TextBuilders.appendLabeled("typ(e=", StringBuilder(), notificationType, " fc(mKe)yAc*tio+n=", fcmKeyAction))

        val handled = when {
            // The action is tested before the type, so a "live" action wins even when the type is
            // also "chat_room_mic_take". This path also consumes the action extra.
            fcmKeyAction == "live" -> {
                intent.removeExtra(AppHelper.decode("pus(h_d)ata*_ac+tio,n"))
                NotificationSender.sendNotification(
                    activity,
                    intent.getStringExtra(AppHelper.decode("anc(hor)_id")),
                    intent.getStringExtra(AppHelper.decode("liv(e_i)d")),
                    false,
                    AppHelper.decode(
                        if (notificationType == "start_live_anchor") {
                            "off(lin)e_f*cm_+pus,h_f-or_.liv/e_n0oti1fic2ati3ons"
                        } else {
                            "fro(m_n)oti*fic+ati,on"
                        }
                    )
                )
                true
            }
            notificationType == "chat_room_mic_take" -> {
                NotificationSender.sendNotification(
                    activity,
                    intent.getStringExtra(AppHelper.decode("ext(ra_)liv*e_o+wne,r_u-id")),
                    intent.getStringExtra(AppHelper.decode("ext(ra_)liv*e_i+d")),
                    false,
                )
                true
            }
            else -> false
        }
        AppLogger.ErrorLogger.d(AppHelper.decode("Liv(eNo)tif*ica+tio,nIn-ten.t"), AppHelper.decode("int(erc)ept* ") + handled)
        return InterceptResult(AppHelper.decode("liv(e"), handled)
    }
}
