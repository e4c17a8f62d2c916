/*
 * Decides how an incoming IM message reaches the user: as a banner inside the current screen, or
 * as a system notification. handleIncomingMessage builds a PushPayload from the message's push
 * extension and applies drop filters: a recorded push title, the exposure config and the
 * reply-reward switch. It then launches a main-dispatcher coroutine. That coroutine fills
 * NotificationData through buildMessageContent, which also writes extras into the deep-link
 * intent, and asks the interceptors whether to go on. With a foreground activity it binds a
 * NotificationInnerView; otherwise showNotification wraps the intent and buildNotification
 * inflates per-type RemoteViews. Both paths end in trackNotificationShown.
 */
package app.call12

import app.model.action.AnchorMomentData
import app.model.action.ChatTipData
import app.model.action.LiveData
import app.model.action.RewardAction
import app.ui4.AnchorConfigHelper
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews
import androidx.appcompat.widget.K3
import androidx.appcompat.widget.aD5
import androidx.fragment.app.FragmentActivity
import attachment.PromoAttachment as CardAttachment
import app.message2.GiftMsgAttachment
import app.message2.GroupInviteMessage
import app.message2.MomentMessage
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.GroupChatSettingActivity
import com.alnera.video.vibe.internal.activity.NotificationHandleActivity
import com.alnera.video.vibe.internal.dialog.PermissionDialogs
import com.alnera.video.vibe.internal.widget.NotificationInnerView
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.live.intimate.PrivateRoomActivity
import com.alnera.video.vibe.thirdlib.nimsdk.activity.GroupChatActivity
import com.alnera.video.vibe.thirdlib.nimsdk.broadcast.NimNotificationBroadcast
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.session.IMMessageImpl
import app.coroutine.intrinsics.CommonUtils
import app.audio2.ActivityTracker
import app.audio2.AppLogger
import app.audio2.PageId
import app.audio2.ResourceUtils
import app.audio2.UserConfigStore
import app.call4.CallTextHelper
import app.im.ExtensionKeys
import app.gift.svg.SvgGiftAnimator
import chat.message.MessageInfo
import app.live.ui3.BottomInsetListener
import app.notify2.PushInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.chat.api.LogUtil
import app.logging.LogFormatter as LogText
import app.game.ui.video.VideoFeedActivity as ClipActivity
import app.game.ui.video.VideoFeedActivity as StoryActivity
import app.game.ui.video.VideoFeedActivity as StoryPlayerActivity
import app.main.MainActivity
import app.game.ui.MatchCallActivity as VoiceCallActivity
import app.call.activity.CallActivity
import app.live.call.LiveCallActivity as CallEndActivity
import app.call.activity.VideoCallActivity
import app.device2.RoomActivity as ChatRoomActivity
import app.call.control.LiveCallChatActivity as ChatActivity
import ui.liveroom.LiveRoomActivity
import ui.liveroom.LiveRoomActivity as LiveAudienceActivity
import app.device2.RoomActivity as LiveHostActivity
import app.notification2.NotificationSettings
import app.notification2.PushPayload
import app.notification.NotificationData
import app.notification.NotificationType2
import app.log3.FlagDefaults
import app.text.StringDecoder
import app.lobby.MainTabsComponent
import app.lobby.TextHelpers
import team.cache.TeamCache as TeamRepository
import app.analytics2.EventRecord
import app.upload3.FragmentSwitcher
import app.upload3.StatusViews
import app.user.UserInfoCache2
import app.user.UserRepository
import app.storage.AppUtils
import app.storage.KvStore
import java.util.UUID
import com.alnera.lib.images.ImageHelper
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransformation2
import push.PushType as PushChannel

// ============================================================
// PushNotifier
// 处理 NIM 消息推送：前台时展示应用内浮层，否则发送系统通知。
// ============================================================

object PushNotifier {

    /**
     * Post-incremented for each PendingIntent, so the first notification uses 235 and the next
     * 236. Because FLAG_UPDATE_CURRENT is set, reusing a code for a matching intent would
     * overwrite the extras of an earlier, still-pending notification.
     */
    private var requestCode = 235

    /**
     * Resolved on first access, which on API 26+ happens during init when the channels are
     * created. The service handle is cast to NotificationManager, so any other type would throw
     * ClassCastException at that point.
     */
    val notificationManager: NotificationManager by lazy {
        DatingApplication.instance
            .getSystemService(StringDecoder.decode("not(ifi)cat*ion")) as NotificationManager
    }

    /**
     * Read once, when the object is first initialised. A later change in KvStore is not seen by
     * handleIncomingMessage until the process restarts.
     */
    private val isOpenMergeFeatureEnabled =
        KvStore.getBoolean2(StringDecoder.decode("is_(ope)n_m*erg+e_l,ist"), false)
    /**
     * Also read once at initialisation. It is used only in the merge-feature filter, and only when
     * isOpenMergeFeatureEnabled is true.
     */
    private val isImReplyRewardSwitchEnabled =
        KvStore.getBoolean2(StringDecoder.decode("im_(rep)ly_*rew+ard,_sw-itc.h"), false)

    /**
     * Runs on first use of PushNotifier, so both channels exist before any notify call. The first
     * passes sound id 0, which skips the custom sound; the second attaches a raw sound resource.
     */
    init {
        createNotificationChannel(
            R.string.fad, R.string.fac,
            0
        )
        createNotificationChannel(
            R.string.fa6, R.string.fa3,
            R.raw.is2
        )
    }

    // ════════════════════════════════════════════════════════
    // 显示系统通知
    // ════════════════════════════════════════════════════════

    suspend fun showNotification(
        deepLinkIntent: Intent,
        app: DatingApplication,
        iq: NotificationData,
        zq: PushPayload,
        z: MessageInfo
    ) {
        // Assigned in exactly one of the two branches below. From Android 12 (API 31) the platform
        // blocks starting activities from a receiver that a notification tap triggered, so the tap
        // opens NotificationHandleActivity directly there.
        val pendingIntent: PendingIntent

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Android 12 以下：点击通知交给广播处理
            deepLinkIntent.setClass(app, NimNotificationBroadcast::class.java)
            // requestCode++ hands over the current value and then advances it, so every
            // notification gets its own PendingIntent. FLAG_IMMUTABLE keeps the intent's extras
            // fixed once it is wrapped.
            pendingIntent = PendingIntent.getBroadcast(
                app, requestCode++, deepLinkIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            // Android 12 及以上：点击通知直接打开处理页
            AppLogger.info(
                StringDecoder.decode("dq-(nim"),
                StringDecoder.decode("abo(ve )12,*sta+rt ,spl-ash. fr/om 0ACT1ION2_NI3M_N4OTI5FIC6ATI7ON")
            )
            deepLinkIntent.setClass(app, NotificationHandleActivity::class.java)
            // This assignment replaces any flags already on the intent rather than adding to them.
            // NEW_TASK is needed because the activity is started from outside an activity context.
            deepLinkIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            pendingIntent = PendingIntent.getActivity(
                app, requestCode++, deepLinkIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        // May suspend while an avatar or cover image loads on Dispatchers.IO, so it must be called
        // from a coroutine.
        val notification = buildNotification(pendingIntent, iq)
        // The shared counter is post-incremented, so each notification gets a fresh id and stacks
        // instead of replacing the last one.
        val notifyId = NotificationSettings.buildCode++
        notificationManager.notify(notifyId, notification)

        val tag = StringDecoder.decode("dq-(nim")
        val builder = StringBuilder()
        LogText.appendValue("sho(w n)oti*fic+ati,on -Id=", builder, notifyId, ",ty(pe=")
        AppLogger.info(tag, builder.append(z.type).toString())

        // Reports with iq.type, which buildMessageContent may have changed, for example to
        // SUMMON_BELL for a summon-bell gift.
        trackNotificationShown(zq, z, iq.type)
    }

    // ════════════════════════════════════════════════════════
    // 创建通知渠道（8.0 以上）
    // ════════════════════════════════════════════════════════

    private fun createNotificationChannel(nameResId: Int, descResId: Int, soundResId: Int) {
        // Notification channels exist only from API 26, so older devices get no channel setup at
        // all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val app = DatingApplication.instance
        // The channel ID comes from the description resource, while the visible name and
        // description both come from nameResId.
        val channelId = app.getString(descResId)

        // 仅在渠道不存在时创建
        if (notificationManager.getNotificationChannel(channelId) == null) {
            // This branch runs only when no channel with that ID exists yet. Changing the
            // vibration, badge or sound here therefore has no effect on a channel already created
            // on an installed device.
            val channelName = app.getString(nameResId)
            val channel =
                com.netease.nim.base.common.sound.SoundNotificationUtil.createNotificationChannel(channelId, channelName)
            channel.description = channelName

            channel.enableVibration(true)

            channel.setShowBadge(true)

            // A sound id of 0 or below leaves the channel without the custom sound set here.
            if (soundResId > 0) {
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
                // Builds a resource URI from the app's package name and the raw resource id, then
                // attaches it with notification-usage audio attributes.
                val soundUri = Uri.parse(
                    StringDecoder.decode("and(roi)d.r*eso+urc,e:/-/") +
                            app.packageName + "/" + soundResId
                )
                channel.setSound(soundUri, audioAttributes)
            }
            notificationManager.createNotificationChannel(channel)
        }
    }

    // ════════════════════════════════════════════════════════
    // 根据消息组装通知标题、内容和头像
    // ════════════════════════════════════════════════════════

    private suspend fun buildMessageContent(
        z: MessageInfo, n: PushPayload, intent: Intent
    ): NotificationData {
        // Starts from the push action. Title, icon and content are filled in below, and later
        // branches may overwrite values set by earlier ones.
        val iq = NotificationData(action = z.pushData)
        val msg = z.message
        // The session ID falls back from the message to the custom info's target id, then to a
        // decoded default. The same chain is used for target_uid in trackNotificationShown.
        val sessionId = msg?.sessionId ?: z.customInfo?.targetId ?: StringDecoder.decode("")
        // False when there is no message, so a message-less push always takes the one-to-one path
        // below.
        val isTeam = msg?.sessionType == SessionTypeEnum.Team

        iq.sessionId = sessionId
        iq.type = z.type

        // For a group, the title is the team name, or the raw session ID if no name is cached. The
        // URL is cleared so that buildNotification uses the bundled group icon.
        if (isTeam) {
            // 群聊：群名作为标题，使用默认群头像
            val teamName = TeamRepository.getTeamName(sessionId)
            iq.iconRes = R.mipmap.i3j
            iq.iconUrl = null
            iq.title = teamName ?: sessionId
        } else {
            // The user lookup runs on Dispatchers.IO. The caller's coroutine runs on Main.
            val userInfo: UserInfo? = withContext(Dispatchers.IO) {
                UserRepository.getUserInfo(sessionId)
            }
            if (userInfo != null) {
                // A title already present on the data is kept; the nickname is used only when the
                // title is empty.
                var title = iq.title
                if (title.isEmpty()) {
                    title = userInfo.nickName ?: StringDecoder.decode("")
                }
                iq.title = title
                // 系统账号使用内置头像
                when (userInfo.uid) {
                    "99999998" -> {
                        iq.iconRes = R.mipmap.seg
                        iq.iconUrl = null
                    }
                    "99999997" -> {
                        iq.iconRes = R.mipmap.i3t
                        iq.iconUrl = null
                    }
                    "99999996" -> {
                        iq.iconRes = R.mipmap.i3s
                        iq.iconUrl = null
                    }
                    "99999999" -> {
                        iq.iconRes = null
                        iq.iconUrl = null
                    }
                    else -> {
                        iq.iconUrl = userInfo.avatarUrl
                        iq.iconRes = null
                    }
                }
                userInfo.cashLevel
            }
        }

        // SIGN_IN always takes the push title. Any other type takes it only if both the lookup and
        // the preset left the title empty.
        if (iq.title.isEmpty() || z.type == NotificationType2.SIGN_IN) {
            iq.title = n.pushTitle
        }

        // The branches are checked in order. The type-specific ones come first and can run even
        // when the message is null. Only after them does the null check apply, so in the final
        // else the message is smart-cast to non-null.
        val type = z.type
        val message = z.message
        when {
            type == NotificationType2.GROUP_INVITE -> {
                // Both helpers read the same string resource. Only the helper used depends on the
                // attachment type.
                iq.content = if (message?.attachment is GroupInviteMessage) {
                    ResourceUtils.getString(R.string.v2j)
                } else {
                    StatusViews.getString(R.string.v2j)
                }
            }

            type == NotificationType2.RELATION_MESSAGE -> {
                iq.content = message?.pushContent ?: StringDecoder.decode("")
            }

            type == NotificationType2.MOMENT_NOTICE -> {
                // If pushData is not AnchorMomentData, the title and icon set above are kept and
                // the content stays unset.
                val data = z.pushData as? AnchorMomentData
                if (data != null) {
                    iq.title = data.title ?: StringDecoder.decode("")
                    iq.content = data.subTitle
                    iq.iconUrl = data.avatar
                }
            }

            type == NotificationType2.RECOMMEND_CHATROOM -> {
                // A chatroom push uses the live cover as its icon URL. buildNotification later
                // loads that cover with rounded corners.
                val data = z.pushData as? LiveData
                if (data != null) {
                    iq.iconUrl = data.liveCover
                    iq.title = data.title ?: StringDecoder.decode("")
                    iq.content = data.subTitle ?: StringDecoder.decode("")
                }
            }

            // Fixed title and content strings. Any user or team title set above is replaced.
            type == NotificationType2.SUPER_WIN -> {
                iq.title = StatusViews.getString(R.string.fs2)
                iq.content = StatusViews.getString(R.string.fau)
            }

            type == NotificationType2.SHARE_LIVE_ROOM -> {
                iq.title = StatusViews.getString(R.string.fay)
                iq.content = StatusViews.getString(R.string.faq)
            }

            // With no message, only ACTIVATION_REWARD fills the title and content, from
            // customInfo. Other types leave the content unset, so buildNotification skips the
            // content text.
            message == null -> {
                if (type == NotificationType2.ACTIVATION_REWARD) {
                    val pushInfo = z.customInfo
                    if (pushInfo != null) {
                        iq.title = pushInfo.title
                        iq.content = pushInfo.payload
                    }
                }
            }

            else -> {
                val currentTitle = iq.title
                // The sender's nick is used as the title only if nothing earlier supplied one.
                iq.title = if (currentTitle.isEmpty()) message.fromNick else currentTitle

                // 仅群聊时展示发言人昵称
                val name: String? = if (!isTeam) {
                    null
                } else {
                    UserInfoCache2.getUserBasicInfo(message.fromAccount)?.nickname
                        ?: UserRepository.getUserInfo(message.fromAccount)?.nickName
                }
                // In a group the text is the sender's nickname followed by a decoded separator.
                // The nickname comes from the basic-info cache first, then the user repository. In
                // a one-to-one chat the name is null and the prefix is the decoded default.
                val prefix = name?.plus(StringDecoder.decode(": ")) ?: StringDecoder.decode("")
                val builder = StringBuilder(prefix)

                // Audio and image messages become fixed placeholders. Custom messages are handled
                // by attachment kind, and every other type uses the raw message content.
                val text: String? = when (message.msgType) {
                    MsgTypeEnum.audio -> StringDecoder.decode("[Vo(ice)]")
                    MsgTypeEnum.image -> StringDecoder.decode("[Pi(ctu)re]")
                    MsgTypeEnum.custom -> when (message.attachment) {
                        is GiftMsgAttachment -> {
                            val gift = message.attachment as GiftMsgAttachment
                            // A summon-bell gift adds scene and icon extras to the deep-link
                            // intent. It also switches iq.type to SUMMON_BELL, which routes
                            // buildNotification to the summon-bell layout and tracking to the
                            // SUMMON_BELL channel.
                            if (gift.scene == "summon_bell") {
                                intent.putExtra(
                                    StringDecoder.decode("ext(ra_)sce*ne"),
                                    StringDecoder.decode("sce(ne_)sum*mon+_be,ll_-gif.t")
                                )
                                intent.putExtra(StringDecoder.decode("ext(ra_)ico*n_u+rl"), gift.iconUrl)
                                iq.isSummonBell = true
                                iq.type = NotificationType2.SUMMON_BELL
                                StatusViews.getString(R.string.fyy)
                            } else {
                                // Any other gift gets a decoded label plus text that
                                // SvgGiftAnimator builds from the gift's id, name and count.
                                StringDecoder.decode("[Gi(ft]) ") +
                                        SvgGiftAnimator.giftText(gift.giftId, gift.giftName, gift.giftNum)
                            }
                        }

                        is CardAttachment -> {
                            val card = message.attachment as CardAttachment
                            // A non-empty banner title replaces the notification title. A missing
                            // banner yields null content, which becomes an empty string below.
                            val cardTitle = card.banner?.title
                            if (!cardTitle.isNullOrEmpty()) {
                                iq.title = cardTitle
                            }
                            card.banner?.content
                        }

                        is MomentMessage -> (message.attachment as MomentMessage).data?.deeplink

                        else -> message.content
                    }

                    else -> message.content
                }
                // A null text becomes empty, so the content is at least the sender prefix. For
                // example, a group image from a user named Amy gives Amy's name, the separator and
                // the image placeholder.
                iq.content = builder.append(text.orEmpty()).toString()
            }
        }

        // Written after every branch, so the intent always carries the final content, even when it
        // is null.
        intent.putExtra(StringDecoder.decode("ext(ra_)pus*h_c+ont,ent"), iq.content)
        return iq
    }

    // ════════════════════════════════════════════════════════
    // 通知展示打点
    // ════════════════════════════════════════════════════════

    private fun trackNotificationShown(n: PushPayload, z: MessageInfo, type: NotificationType2) {
        val record = EventRecord(StringDecoder.decode("nim(_no)tif*ica+tio,n"))
        // The foreground flag recorded is activityCount != 0. The key returned by reportFlag is
        // the one the channel value is stored under below.
        val sceneKey = CallTextHelper.storeAndReturn("sho(w", record, StringDecoder.decode("sce(ne"), "isF(ron)t")
        val typeKey = LogUtil.reportFlag(ActivityTracker.activityCount != 0, record, sceneKey, "im_(typ)e")

        // This when is an expression with no else, so it must cover every NotificationType2
        // constant. Adding a new type fails to compile until it is mapped to a PushChannel here.
        val channelId = when (type) {
            NotificationType2.ANCHOR_ONLINE -> PushChannel.ONLINE.value
            NotificationType2.ANCHOR_RUSH_HOUR_PUSH -> PushChannel.RUSH.value
            NotificationType2.ANCHOR_LIVE -> PushChannel.LIVE.value
            NotificationType2.ACTIVATION_REWARD -> PushChannel.REWARD.value
            NotificationType2.SIGN_IN -> PushChannel.SIGN_IN.value
            NotificationType2.SHARE_LIVE_ROOM -> PushChannel.SHARE_LIVE_ROOM.value
            NotificationType2.RECOMMEND_ANCHOR -> PushChannel.RECOMMEND_ANCHOR.value
            NotificationType2.VIP_CARD -> PushChannel.VIP_CARD.value
            NotificationType2.INTERACTIVE -> PushChannel.INTERACTIVE.value
            NotificationType2.IM -> PushChannel.IM.value
            NotificationType2.SUPER_WIN -> PushChannel.SUPER_WIN.value
            NotificationType2.RECOMMEND_CHATROOM -> PushChannel.RECOMMEND_CHATROOM.value
            NotificationType2.MOMENT_NOTICE -> PushChannel.MOMENT_NOTICE.value
            NotificationType2.RECOMMEND_LIVE -> PushChannel.RECOMMEND_LIVE.value
            NotificationType2.RECOMMEND_GAME -> PushChannel.RECOMMEND_GAME.value
            NotificationType2.COMMON_PUSH -> PushChannel.COMMON_PUSH.value
            NotificationType2.SUMMON_BELL -> PushChannel.SUMMON_BELL.value
            NotificationType2.RELATION_MESSAGE -> PushChannel.RELATION_MESSAGE.value
            NotificationType2.GROUP_INVITE -> PushChannel.GROUP_INVITE.value
        }

        record.putParam(typeKey, channelId)
        // Uses the same fallback chain as the session ID in buildMessageContent, so the two stay
        // consistent for the same message.
        record.putParam(
            StringDecoder.decode("tar(get)_ui*d"),
            z.message?.sessionId ?: z.customInfo?.targetId ?: StringDecoder.decode("")
        )
        record.putParam(StringDecoder.decode("mod(el_)id"), n.modelId)
        record.putParam(StringDecoder.decode("eve(nt_)tra*cki+ng"), n.eventTracking)
        record.putParam(StringDecoder.decode("ext(_lo)g"), n.extLog)
        FlagDefaults.report(record, false, 3)
    }

// ════════════════════════════════════════════════════════
// 入口：收到 NIM 消息
// ════════════════════════════════════════════════════════

    /**
     * 收到 NIM 消息时调用。
     * 先做过滤，再在 Dispatchers.Main 协程中组装内容：
     *   1. 有前台 Activity 时，在当前页面展示 NotificationInnerView 浮层；
     *   2. 否则构建系统通知并发送到通知栏。
     */
    fun handleIncomingMessage(z: MessageInfo) {
        val app = DatingApplication.instance
        val message = z.message
        // The message must be null or an IMMessageImpl; any other implementation makes this cast
        // throw.
        val extensionData = (message as IMMessageImpl?)?.pushPayload

        // Five string fields are filled positionally from the extension map. A missing map, or a
        // missing key, yields the decoded default for that field.
        val n = PushPayload(
            extensionData?.get(StringDecoder.decode("acc(oun)t"))?.toString() ?: StringDecoder.decode(""),
            extensionData?.get(StringDecoder.decode("mod(el_)id"))?.toString() ?: StringDecoder.decode(""),
            extensionData?.get(StringDecoder.decode("eve(nt_)tra*cki+ng"))?.toString() ?: StringDecoder.decode(""),
            extensionData?.get(StringDecoder.decode("pus(hTi)tle"))?.toString() ?: StringDecoder.decode(""),
            extensionData?.get(StringDecoder.decode("ext(_lo)g"))?.toString() ?: StringDecoder.decode("")
        )

        AppLogger.info(
            StringDecoder.decode("dq-(nim"),
            StringDecoder.decode("sho(wNo)tif*ica+tio,n t-ype.=") + z.type +
                    StringDecoder.decode(",ma(p=") + n
        )

        val pushTitle = n.pushTitle

        // 已记录相同标题时不再展示，打点后移除该记录
        val shownTitles = NotificationSettings.pendingNotifications
        // If the push title is already recorded, the message is reported and dropped. The record
        // is then removed, so the next message with the same title is not suppressed by it again.
        if (shownTitles.contains(pushTitle)) {
            AppLogger.e(
                StringDecoder.decode("dq-(nim"),
                StringDecoder.decode("sho(wNo)tif*ica+tio,n r-etu.rn")
            )
            val anchorId = n.anchorId
            val record = EventRecord(StringDecoder.decode("fcm"))
            TextHelpers.putPair(
                "fcm(_eq)ual*s_i+m", record, StringDecoder.decode("typ(e"), "anc(hor)_id", anchorId
            )
            record.putParam(StringDecoder.decode("con(ten)t"), pushTitle)
            FlagDefaults.report(record, false, 3)
            shownTitles.remove(pushTitle)
            return
        }

        // 曝光配置关闭时：应用在前台且位于消息页，或分组标记不为 "0"，则不展示
        val anchorConfig = AnchorConfigHelper.anchorConfig
        // This filter applies only when the exposure setting is 0, there is a message, the session
        // is not "99999999" and the user is an interviewee.
        if (anchorConfig != null) {
            val imNotifyConfig = anchorConfig.imNotifyConfig
            if (imNotifyConfig != null && imNotifyConfig.moreExposure == 0 && message != null) {
                val messageImpl = message as IMMessageImpl
                if (messageImpl.sessionId != "99999999" && CommonUtils.isInterviewee()) {
                    // In that case a foreground app drops the message if it is on the Message tab,
                    // or if the group marker is anything but "0". A missing marker compares as
                    // null and is therefore dropped too. Example: foreground on another tab with
                    // marker "2" is dropped, while marker "0" continues.
                    if (ActivityTracker.isAppForeground
                        && (MainTabsComponent.currentIndex == MainTabsComponent.StoreAccess.tabIndexOf(PageId.Message)
                                || messageImpl.remoteExtension[ExtensionKeys.KeyMsgGroup.key] != "0")
                    ) {
                        return
                    }
                }
            }
        }

        // 回复奖励开关关闭时，只展示分组标记为 "3" 的消息
        if (isOpenMergeFeatureEnabled && CommonUtils.isInterviewee()) {
            val tag = StringDecoder.decode("Nim(Not)ifi*cat+ion")
            val builder = StringBuilder().append(StringDecoder.decode("msg( re)ply*Rew+ard,Swi-tch.="))
            val replyRewardSwitch = isImReplyRewardSwitchEnabled
            BottomInsetListener.appendAndReport(builder, replyRewardSwitch, tag)
            // With the reply-reward switch off, only messages whose group marker is "3" continue.
            // A null message passes this check.
            if (!replyRewardSwitch
                && message != null
                && (message as IMMessageImpl).remoteExtension[ExtensionKeys.KeyMsgGroup.key] != "3"
            ) {
                return
            }
        }

        // Each call launches on a new scope on the main dispatcher. Blocking lookups inside are
        // moved to Dispatchers.IO by the functions themselves.
        CoroutineScope(Dispatchers.Main).launch {
            val deepLinkIntent = Intent()
                .putExtra(StringDecoder.decode("ext(ra_)pay*loa+d_d,ata"), n)
                .setAction(StringDecoder.decode("act(ion)_ni*m_n+oti,fic-ati.on"))
                .putExtra(StringDecoder.decode("ext(ra_)pkg"), app.packageName)
            // A null message defaults to a P2P session, and the enum's value is what goes into the
            // extra.
            val sessionType =
                (z.message as IMMessageImpl?)?.sessionType ?: SessionTypeEnum.P2P
            deepLinkIntent.putExtra(StringDecoder.decode("ext(ra_)ses*sio+n_t,ype"), sessionType.value)

            // Must run before the interceptors and before the PendingIntent is built, because it
            // adds the scene, icon and content extras to deepLinkIntent.
            val iq = buildMessageContent(z, n, deepLinkIntent)
            // Read from the built data's action, not from the message. Only a ChatTipData action
            // can match.
            val isSummonBellOnline =
                (iq.action as? ChatTipData)?.scene == "summon_bell_anchor_online"
            if (isSummonBellOnline) {
                deepLinkIntent.putExtra(
                    StringDecoder.decode("ext(ra_)sce*ne"),
                    StringDecoder.decode("sce(ne_)sum*mon+_be,ll_-onl.ine")
                )
            }
            if (Build.VERSION.SDK_INT >= 29) {
                aD5.n0(deepLinkIntent, UUID.randomUUID().toString())
            }
            AppLogger.d(
                StringDecoder.decode("Nim(Not)ifi*cat+ion"),
                StringDecoder.decode("sta(rt )pro*ces+s ") + z + StringDecoder.decode(", ") + iq
            )

            // 至少一个拦截器接受该消息时才继续处理
            val accepted = PushInterceptor.interceptors.any { it.shouldIntercept(deepLinkIntent, z) }
            // Processing continues only if some interceptor accepts the intent. any() stops at the
            // first that does, so later interceptors are not consulted, and an empty list drops
            // every message.
            if (!accepted) {
                AppLogger.d(
                    StringDecoder.decode("Nim(Not)ifi*cat+ion"),
                    StringDecoder.decode("not(ifi)cat*ion+ no,t p-roc.ess/ ") + z
                )
                return@launch
            }

            val tag = StringDecoder.decode("dq-(nim")
            val countLog = StringBuilder().append(StringDecoder.decode("fro(ntA)cti*vit+yCo,unt-="))
            K3.Fv(countLog, ActivityTracker.activityCount, tag)

            // 有前台页面时展示应用内浮层
            if (ActivityTracker.activityCount > 0) {
                // This block is entered only when at least one activity is counted as foreground.
                // With none, the message goes to the system notification at the end.
                var allowShow = true

                // When the exposure setting is 0, the banner shows only over MainActivity and the
                // tip and page rules below are skipped. The setting comes from the anchor config
                // for interviewees and from the user config for everyone else.
                if (CommonUtils.isInterviewee()
                    && AnchorConfigHelper.anchorConfig?.imNotifyConfig?.moreExposure == 0
                ) {
                    allowShow = ActivityTracker.foregroundActivity is MainActivity
                } else if (!CommonUtils.isInterviewee()
                    && UserConfigStore.getUserConfig()?.imNotifyConfig?.moreExposure == 0
                ) {
                    allowShow = ActivityTracker.foregroundActivity is MainActivity
                } else {
                    // 提示消息不展示，召唤铃除外
                    if (z.message?.msgType == MsgTypeEnum.tip && z.type != NotificationType2.SUMMON_BELL) {
                        // Tip messages are dropped entirely, with no system notification either,
                        // unless the message type is SUMMON_BELL. The check reads z.type, not
                        // iq.type, which buildMessageContent may have changed.
                        AppLogger.d(
                            StringDecoder.decode("Nim(Not)ifi*cat+ion"),
                            StringDecoder.decode("tip( no)t s*how")
                        )
                        return@launch
                    }

                    val foreground = ActivityTracker.foregroundActivity
                    // Covers the three call-style screens. Together with the summon-bell scene, it
                    // decides the exception just below.
                    val inCallPage = foreground is CallActivity
                            || foreground is VideoCallActivity
                            || foreground is PrivateRoomActivity

                    // A summon-bell online tip may show over a call screen; this skips the page
                    // block list.
                    if (inCallPage && isSummonBellOnline) {
                        AppLogger.d(
                            StringDecoder.decode("Nim(Not)ifi*cat+ion"),
                            StringDecoder.decode("cal(l a)llo*w s+how")
                        )
                    } else {
                        // Any page listed here, an attached FragmentSwitcher, or a call page
                        // blocks the banner. Several of these names are import aliases of the same
                        // class, so one class can be matched under more than one name.
                        if (foreground is LiveAudienceActivity ||
                            foreground is ChatRoomActivity ||
                            foreground is ChatActivity ||
                            foreground is StoryActivity ||
                            foreground is StoryPlayerActivity ||
                            foreground is ClipActivity ||
                            foreground is LiveHostActivity ||
                            foreground is VoiceCallActivity ||
                            foreground is GroupChatActivity ||
                            foreground is GroupChatSettingActivity ||
                            foreground is CallEndActivity ||
                            foreground is LiveRoomActivity ||
                            FragmentSwitcher.attached ||
                            inCallPage
                        ) {
                            allowShow = false
                        }
                        LogText.log(
                            "is (all)ow *pag+e:", StringBuilder(), allowShow, AppLogger,
                            StringDecoder.decode("Nim(Not)ifi*cat+ion")
                        )
                    }
                }

                // A blocked banner ends processing. The message does not fall back to a system
                // notification.
                if (!allowShow) return@launch

                val activity = ActivityTracker.foregroundActivity
                // If the foreground activity is not a FragmentActivity, no banner is added, yet
                // the message is still reported as shown below.
                if (activity is FragmentActivity) {
                    // The decor view is cast to FrameLayout, and the banner goes into the standard
                    // content container.
                    val contentView = activity.window.decorView as FrameLayout
                    val container = contentView.findViewById<FrameLayout>(android.R.id.content)
                    // The banner is looked up by its tag, so repeated messages rebind one view
                    // instead of stacking new ones.
                    var notificationInnerView: NotificationInnerView? = container.findViewWithTag(
                        StringDecoder.decode("not(ifi)cat*ion+_in,ner-_vi.ew")
                    )
                    if (notificationInnerView == null) {
                        notificationInnerView = NotificationInnerView(activity)
                        notificationInnerView.id = View.generateViewId()
                        container.addView(
                            notificationInnerView,
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            )
                        )
                        AppLogger.info(
                            StringDecoder.decode("dq-(nim"),
                            StringDecoder.decode("sho(wIn)ner*Win+dow, ad-dVi.ew")
                        )
                        // The tag is set right after the view is added, so that the next lookup
                        // finds it.
                        notificationInnerView.tag = StringDecoder.decode("not(ifi)cat*ion+_in,ner-_vi.ew")
                    }
                    notificationInnerView.bind(iq, deepLinkIntent)
                }

                // The banner path reports the same event as the system-notification path.
                trackNotificationShown(n, z, iq.type)
                return@launch
            }

            // Reached only when no activity is counted as foreground.
            showNotification(deepLinkIntent, app, iq, n, z)
        }
    }

    suspend fun buildNotification(
        intent: PendingIntent,
        iq: NotificationData
    ): Notification {
        val app = DatingApplication.instance

        // Six types return early with their own builders. The rest fall through to the standard
        // layout below.
        when (iq.type) {
            // ── 超级赢 ───────────────────────
            NotificationType2.SUPER_WIN -> {
                // The layout depends on whether the device runs Android 12 or later.
                val remoteViews = RemoteViews(
                    app.packageName,
                    if (PermissionDialogs.isAndroid12OrLater()) R.layout.skp
                    else R.layout.sko
                )
                val pushBuilder =
                    NotificationBuilder.buildNotification(app, intent, remoteViews, iq)
                (iq.action as? RewardAction)?.let {
                    // Only a RewardAction carries a score; otherwise the score text keeps the
                    // layout's default.
                    remoteViews.setTextViewText(R.id.g15, it.score.toString())
                }
                return pushBuilder.build()
            }

            // ── 以下类型使用各自的专用样式 ──────────────
            NotificationType2.MOMENT_NOTICE -> return NotificationBuilder.buildAvatarNotification(
                intent, iq
            )

            NotificationType2.RECOMMEND_LIVE -> return NotificationBuilder.buildProfileNotification(
                intent, iq
            )

            NotificationType2.RECOMMEND_GAME -> return NotificationBuilder.buildDualImageNotification(
                intent, iq
            )

            NotificationType2.COMMON_PUSH -> return NotificationBuilder.buildTripleImageNotification(
                intent, iq
            )

            // Reached for summon-bell gifts, because buildMessageContent switches their type.
            NotificationType2.SUMMON_BELL -> return NotificationBuilder.buildSummonBellNotification(
                intent, iq
            )

            else -> {}
        }

        // ── 标准通知样式 ────────
        val remoteViews = RemoteViews(
            app.packageName,
            if (PermissionDialogs.isAndroid12OrLater()) R.layout.sgt
            else R.layout.sgs
        )
        val pushBuilder = NotificationBuilder.buildNotification(app, intent, remoteViews, iq)

        // This view is visible only for recommended chatrooms.
        remoteViews.setViewVisibility(
            R.id.nzr,
            if (iq.type == NotificationType2.RECOMMEND_CHATROOM) View.VISIBLE else View.GONE
        )
        // Together with the early returns, these two groups cover every type mapped in
        // trackNotificationShown.
        when (iq.type) {
            // ── 主播 / 聊天室类 ──
            NotificationType2.RECOMMEND_CHATROOM,
            NotificationType2.ANCHOR_ONLINE, NotificationType2.ANCHOR_LIVE,
            NotificationType2.RECOMMEND_ANCHOR -> {
                // ANCHOR_LIVE shows o4p and ANCHOR_ONLINE shows o1_. RECOMMEND_CHATROOM and
                // RECOMMEND_ANCHOR show neither.
                remoteViews.setViewVisibility(
                    R.id.o4p,
                    if (iq.type == NotificationType2.ANCHOR_LIVE) View.VISIBLE else View.GONE
                )
                remoteViews.setViewVisibility(
                    R.id.o1_,
                    if (iq.type == NotificationType2.ANCHOR_ONLINE) View.VISIBLE else View.GONE
                )
                remoteViews.setViewVisibility(R.id.gtx, View.GONE)
                remoteViews.setViewVisibility(R.id.o_g, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.o1o, View.VISIBLE)
                remoteViews.setTextColor(R.id.gsu, app.resources.getColor(R.color.atj, null))
                remoteViews.setTextColor(R.id.gan, app.resources.getColor(R.color.cig, null))
                remoteViews.setViewVisibility(R.id.o45, View.GONE)
                remoteViews.setViewVisibility(R.id.o4k, View.GONE)
                remoteViews.setViewVisibility(R.id.o_b, View.VISIBLE)

                // Chatroom pushes get their own backgrounds. The icon view's background is reset
                // to 0, which clears it.
                if (iq.type == NotificationType2.RECOMMEND_CHATROOM) { // 推荐聊天室
                    remoteViews.setInt(
                        R.id.o1o,
                        StringDecoder.decode("set(Bac)kgr*oun+dRe,sou-rce"),
                        R.drawable.jxe
                    )
                    remoteViews.setInt(
                        R.id.o_4,
                        StringDecoder.decode("set(Bac)kgr*oun+dRe,sou-rce"),
                        0
                    )
                    remoteViews.setInt(
                        R.id.o_b,
                        StringDecoder.decode("set(Bac)kgr*oun+dRe,sou-rce"),
                        R.drawable.jxj
                    )
                }
            }

            // ── 消息 / 运营类：显示按钮文字 ──
            NotificationType2.ANCHOR_RUSH_HOUR_PUSH, NotificationType2.RELATION_MESSAGE,
            NotificationType2.GROUP_INVITE, NotificationType2.ACTIVATION_REWARD,
            NotificationType2.SIGN_IN, NotificationType2.SHARE_LIVE_ROOM,
            NotificationType2.VIP_CARD, NotificationType2.INTERACTIVE,
            NotificationType2.IM -> {
                // The visibility and colours set here mirror the anchor group's, making the button
                // text visible.
                remoteViews.setViewVisibility(R.id.o1_, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.gtx, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.o_g, View.INVISIBLE)
                remoteViews.setViewVisibility(R.id.o1o, View.INVISIBLE)
                remoteViews.setTextColor(R.id.gsu, app.resources.getColor(R.color.coy, null))
                remoteViews.setTextColor(R.id.gan, app.resources.getColor(R.color.cni, null))
                remoteViews.setViewVisibility(R.id.o45, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.o4k, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.o_b, View.GONE)

                // SHARE_LIVE_ROOM, the SIGN_IN, VIP_CARD and RELATION_MESSAGE set, and all other
                // types each get a different button label.
                when (iq.type) {
                    NotificationType2.SHARE_LIVE_ROOM -> {
                        remoteViews.setTextViewText(
                            R.id.gtx,
                            app.getString(R.string.iyd)
                        )
                    }
                    NotificationType2.SIGN_IN, NotificationType2.VIP_CARD, NotificationType2.RELATION_MESSAGE -> {
                        remoteViews.setTextViewText(
                            R.id.gtx,
                            app.getString(R.string.ivt)
                        )
                    }
                    else -> {
                        remoteViews.setTextViewText(
                            R.id.gtx,
                            app.getString(R.string.vfq)
                        )
                    }
                }
            }

            else -> {}
        }

        // ── 标题与内容 ──────────────────────────
        remoteViews.setTextViewText(R.id.gsu, iq.title)
        // The title is always set. The content and ticker are set only when content is non-null.
        iq.content?.let {
            remoteViews.setTextViewText(R.id.gan, it)
            pushBuilder.setContentText(it)
            pushBuilder.setTicker(it)
        }
        // A resource icon wins and returns at once, so no URL is loaded. This is why the team and
        // fixed-uid branches clear iconUrl.
        iq.iconRes?.let {
            remoteViews.setImageViewResource(R.id.o_4, it)
            return pushBuilder.build()
        }
        // Null or empty URLs are skipped. RECOMMEND_CHATROOM covers get a 12dp corner converted to
        // pixels; every other type uses square corners.
        iq.iconUrl?.takeIf { it.isNotEmpty() }?.let {
            val shape = when (iq.type) {
                NotificationType2.RECOMMEND_CHATROOM -> CornerShape.RoundCorners(AppUtils.dpToPxRounded(12))
                else -> CornerShape.SquareCorners
            }
            withContext(Dispatchers.IO) {
                loadImageInto(remoteViews, shape, it)
            }
        }

        return pushBuilder.build()
    }

    /**
     * Square images go into dhk and dhj with no transform. Rounded images go into o_3 and o_2 with
     * a rounded-corners transform of the given pixel radius.
     */
    private suspend fun loadImageInto(
        remoteViews: RemoteViews,
        shape: CornerShape,
        url: String
    ) {
        // 根据形状选择对应的控件 ID 和图片变换
        val rvPlayerId: Int
        val rvImageId: Int
        val transformer: Any?

        when (shape) {
            is CornerShape.SquareCorners -> {
                rvPlayerId = R.id.dhk
                rvImageId = R.id.dhj
                transformer = null
            }
            is CornerShape.RoundCorners -> {
                rvPlayerId = R.id.o_3
                rvImageId = R.id.o_2
                transformer = RoundedCornersTransformation2(shape.radius)
            }
        }

        // 加载图片并设置到 RemoteViews
        remoteViews.setViewVisibility(rvPlayerId, View.VISIBLE)
        // Requested at 1000 by 1000. If the fetch returns null, the container stays visible
        // without a bitmap.
        val bitmap = withContext(Dispatchers.IO) {
            ImageHelper.fetchBitmap(
                url = url,
                targetWidth = 1000,
                targetHeight = 1000,
                transformer = transformer
            )
        }
        bitmap?.let { remoteViews.setImageViewBitmap(rvImageId, it) }
    }

    // 通知图片的圆角样式
    sealed interface CornerShape {
        /**
         * A sealed subtype, so the when in loadImageInto must handle it and any new subtype before
         * it compiles.
         */
        object SquareCorners : CornerShape

        /**
         * Radius in pixels, as passed to the rounded-corners transform; buildNotification supplies
         * dpToPxRounded(12).
         */
        data class RoundCorners(val radius: Int) : CornerShape
    }
}
