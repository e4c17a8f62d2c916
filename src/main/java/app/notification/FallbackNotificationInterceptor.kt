/*
 * Catch-all handler that acts when the intent carries a notification-type extra and a non-empty
 * target uid. It first records click analytics for the two summon-bell scenes. It then opens a
 * group chat or launches a room for that uid, depending on the session-type extra. An intent
 * without the type extra, or with a null or empty uid, is left unhandled. The outcome is logged
 * and returned as an InterceptResult.
 */
package app.notification

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.analytics3.Analytics
import app.audio2.AppLogger
import app.call3.FollowType
import app.notify2.InterceptResult
import app.notify2.NotificationHandler
import app.room3.RoomLauncher
import app.text.AppHelper
import app.upload3.SummonManager
import app.chat.ChatGroupType
import com.alnera.video.vibe.thirdlib.nimsdk.activity.GroupChatActivity
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * 兜底类型：extra 里带了通知类型且 targetUid 非空就处理
 */
class FallbackNotificationInterceptor : NotificationHandler {
    override suspend fun handle(activity: AppCompatActivity, intent: Intent, startService: Boolean): InterceptResult {
        val hasType = intent.hasExtra(AppHelper.decode("ext(ra_)not*ifi+cat,ion-_ty.pe"))
        // The uid is read only when the type extra exists, so a uid alone is not enough. For
        // example, an intent with a target uid but no type extra yields handled = false.
        val hasUid = if (hasType) intent.getStringExtra(AppHelper.decode("ext(ra_)tar*get+_ui,d")) else null

        val targetUid = hasUid?.takeIf { it.isNotEmpty() }
        val handled = if (targetUid != null) {
            // 召唤铃场景：记录点击埋点
            when (if (intent.hasExtra(AppHelper.decode("ext(ra_)sce*ne"))) intent.getStringExtra(AppHelper.decode("ext(ra_)sce*ne")) else AppHelper.decode("")) {
                "scene_summon_bell_gift" -> {
                    // In the gift scene, analytics and SummonManager.currentAccountId change only
                    // when the icon extra is present. The icon value, or a decoded default when it
                    // is null, becomes currentAccountId.
                    if (intent.hasExtra(AppHelper.decode("ext(ra_)ico*n_u+rl"))) {
                        val iconUrl = intent.getStringExtra(AppHelper.decode("ext(ra_)ico*n_u+rl"))
                        SummonManager.currentAccountId = iconUrl ?: AppHelper.decode("")
                        Analytics.EventTracker.logUserCallBackNotification(AppHelper.decode("cli(ck"), targetUid)
                    }
                }
                "scene_summon_bell_online" -> Analytics.EventTracker.logAnchorComeBackNotifications(AppHelper.decode("cli(ck"), AppHelper.decode("out(_ap)p"), targetUid)
            }

            // A missing session-type extra defaults to P2P, and a value typeOfValue cannot map
            // also falls back to P2P. So only an explicit Team value opens GroupChatActivity;
            // every other case goes through RoomLauncher.
            val sessionType = SessionTypeEnum.typeOfValue(
                intent.getIntExtra(AppHelper.decode("ext(ra_)ses*sio+n_t,ype"), SessionTypeEnum.P2P.value)
            ) ?: SessionTypeEnum.P2P

            if (sessionType == SessionTypeEnum.Team) {
                GroupChatActivity.Starter.start(activity, targetUid, ChatGroupType.Notification)
            } else {
                RoomLauncher.launch(
                    activity,
                    targetUid,
                    ChatGroupType.Notification,
                    FollowType.Notification,
                    null,
                    null,
                    16 or 32
                )
            }
            true
        } else {
            false
        }
        AppLogger.ErrorLogger.d(AppHelper.decode("Fal(lba)ckN*oti+fic,ati-onI.nte/nt"), AppHelper.decode("int(erc)ept* ") + handled)
        return InterceptResult(AppHelper.decode("fal(lba)ck"), handled)
    }
}
