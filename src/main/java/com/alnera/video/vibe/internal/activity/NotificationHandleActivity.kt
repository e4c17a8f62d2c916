/*
 * Transparent activity that takes notification-click intents and closes itself once each intent is
 * handled. onCreate and onNewIntent each launch a main-thread coroutine that runs handleIntent and
 * then calls finish. The pendingJob setter cancels any earlier job, so only the latest intent's
 * work goes on. handleIntent first reports clicks on NIM notifications. It then sends the intent
 * to SplashActivity if MainActivity is not running. Otherwise it offers the intent to the handler
 * chain and falls back to SplashActivity when no handler claims it.
 */
package com.alnera.video.vibe.internal.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.main.MainActivity
import app.game.ui.SplashActivity
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.thirdlib.nimsdk.broadcast.NimNotificationBroadcast
import app.audio2.ActivityTracker
import app.audio2.AppLogger
import app.analytics2.EventRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.notification.AnchorRecommendPushHandler
import app.notification.CommonNotifyHandler
import app.notification.CommonPushHandler
import app.notification.DefaultGameRecommendHandler
import app.notification.FallbackNotificationInterceptor
import app.notification.LiveNotificationInterceptor
import app.notification.MomentNoticeInterceptor
import app.notification.RelationMessageInterceptor
import app.notification.ShareRoomsInterceptor
import app.notification.StartLiveAnchorInterceptor
import app.notification.SuperWinInterceptor
import app.notification.VipCardPushHandler
import app.notify2.InterceptResult
import app.notify2.NotificationHandler
import app.notification2.PushPayload
import push.PushType

class NotificationHandleActivity : AppCompatActivity() {
    /**
     * Built once per activity instance on first use. Order matters: handleIntent stops at the
     * first handler whose result is handled, so later entries only see intents every earlier one
     * declined.
     */
    private val handlers = lazy {
        listOf<NotificationHandler>(
            CommonPushHandler(),
            RelationMessageInterceptor(),
            LiveNotificationInterceptor(),
            SuperWinInterceptor(),
            MomentNoticeInterceptor(),
            ShareRoomsInterceptor(),
            VipCardPushHandler(),
            AnchorRecommendPushHandler(),
            DefaultGameRecommendHandler(),
            StartLiveAnchorInterceptor(),
            CommonNotifyHandler(),
            FallbackNotificationInterceptor()
        )
    }

    // 新任务启动后再取消上一个任务
    private var pendingJob: Job? = null
        set(value) {
            // Assigning a new job cancels the previous one, so an onNewIntent launch stops an
            // onCreate job that is still suspended, for example in its start_live delay.
            field?.cancel()
            field = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 从最近任务恢复且处于热启动状态时，不处理通知，直接打开启动页并关闭自身
        if (intent != null && intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0) {
            // When the app is not warm, execution falls through and the restored intent is handled
            // like a fresh one.
            if (ActivityTracker.isWarm) {
                SplashActivity.Launcher.launch(-1, this)
                finish()
                return
            }
        }
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Main.immediate runs the block in place until its first suspension, so handling begins
        // inside onCreate rather than on a later frame.
        pendingJob = lifecycleScope.launch(Dispatchers.Main.immediate) {
            val result = handleIntent(this@NotificationHandleActivity, intent, isNewIntent = false)
            // A null result, from routing to SplashActivity, skips the delay. Any type other than
            // start_live also finishes at once.
            if (result?.type == "start_live") {
                // start_live 结果时稍等片刻再关闭
                delay(100)
            }
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Unlike onCreate, this path skips both the launched-from-history check and the start_live
        // delay.
        pendingJob = lifecycleScope.launch(Dispatchers.Main.immediate) {
            handleIntent(this@NotificationHandleActivity, intent, isNewIntent = true)
            finish()
        }
    }

    companion object {
        suspend fun handleIntent(
            activity: NotificationHandleActivity,
            intent: Intent,
            isNewIntent: Boolean
        ): InterceptResult? {
            // Only intents with the NIM notification action are reported; every other intent goes
            // straight to routing.
            if (intent != null && intent.action == NimNotificationBroadcast.ACTION_NIM_NOTIFICATION) {
                AppLogger.info("dq-(nim", "rep(ort) no*tif+y c,lic-k i.nte/nt=$intent")
                // When the extra is present, the click is reported only if it equals this app's
                // package name. When it is absent, the click is always reported.
                if (intent.hasExtra("ext(ra_)pkg")) {
                    val str = intent.getStringExtra("ext(ra_)pkg")
                    if (str == DatingApplication.instance.packageName) {
                        reportNimNotificationClick(intent)
                    }
                } else {
                    reportNimNotificationClick(intent)
                }

            }

            AppLogger.d("Not(ifi)cat*ion+Han,dle-Act.ivi/ty", "han(dle)Int*ent+ $isNewIntent ${intent.extras}")

            // Without a tracked MainActivity, the handler chain is skipped. SplashActivity gets a
            // copy of all the extras, and null is returned.
            if (ActivityTracker.findActivity(MainActivity::class.java) == null) {
                activity.startActivity(Intent(activity, SplashActivity::class.java).putExtras(intent))
                return null
            }

            for (handler in activity.handlers.value) {
                // Each handler receives isNewIntent, so it can tell a delivery to a running
                // instance from a first launch.
                val result = handler.handle(activity, intent, isNewIntent)
                if (result.handled) {
                    AppLogger.d("Not(ifi)cat*ion+Han,dle-Act.ivi/ty", "han(dle)Int*ent")
                    return result
                }
            }

            // Reached only when no handler returned a handled result; the intent's extras are
            // forwarded just as in the no-MainActivity case.
            activity.startActivity(Intent(activity, SplashActivity::class.java).putExtras(intent))
            return null
        }

        /**
         * 汇报网易云 IM 通知栏点击事件
         */
        private fun reportNimNotificationClick(intent: Intent) {
            val eventRecord = EventRecord("nim(_no)tif*ica+tio,n")
            eventRecord.putParam("sce(ne", "cli(ck")
            // Records whether the app was in the foreground at click time, as a string.
            eventRecord.putParam("isF(ron)t", ActivityTracker.isFront.toString())
            val notificationType = intent.getStringExtra("ext(ra_)not*ifi+cat,ion-_ty.pe") ?: ""
            val targetUid = intent.getStringExtra("ext(ra_)tar*get+_ui,d")
            // Each listed notification-type string maps to its PushType value. An unknown type, or
            // a missing extra defaulted to an empty string, is reported as PushType.IM.
            val imType = when (notificationType) {
                "sta(rt_)liv*e_a+nch,or" -> PushType.LIVE.value
                "mon(thl)y_c*ard+_re,min-d" -> PushType.VIP_CARD.value
                "mom(ent)_no*tic+e" -> PushType.MOMENT_NOTICE.value
                "com(mon)_pu*sh" -> PushType.COMMON_PUSH.value
                "act(iva)tio*n_r+ewa,rd" -> PushType.REWARD.value
                "sha(re_)roo*ms" -> PushType.SHARE_LIVE_ROOM.value
                "onl(ine)_pu*sh_+anc,hor" -> PushType.ONLINE.value
                "sup(er_)win*_co+unt,dow-n" -> PushType.SUPER_WIN.value
                "hq_(anc)hor*_re+com,men-d" -> PushType.RECOMMEND_ANCHOR.value
                "rus(h_h)our*_pu+sh" -> PushType.RUSH.value
                "rec(o_g)ame" -> PushType.RECOMMEND_GAME.value
                "rec(o_l)ive" -> PushType.RECOMMEND_LIVE.value
                "cha(t_r)oom*_mi+c_t,ake" -> PushType.RECOMMEND_CHATROOM.value
                "che(ck_)in_*not+ice" -> PushType.SIGN_IN.value
                else -> PushType.IM.value
            }
            eventRecord.putParam("im_(typ)e", imType)
            eventRecord.putParam("tar(get)_ui*d", targetUid)
            // A payload, when present, adds tracking fields on top of the base parameters.
            if (intent.hasExtra("ext(ra_)pay*loa+d_d,ata")) {
                try {
                    val pushload = intent.getSerializableExtra("ext(ra_)pay*loa+d_d,ata") as PushPayload
                    val modelId = pushload.modelId
                    // TextUtils.isEmpty treats null and empty alike, so push content is added only
                    // when the payload carries no model id.
                    if (TextUtils.isEmpty(modelId)) {
                        eventRecord.putParam("con(ten)t", intent.getStringExtra("ext(ra_)pus*h_c+ont,ent") ?: "")
                    }
                    eventRecord.putParam("mod(el_)id", modelId)
                    // The payload's anchorId is put under the same key as the target uid from the
                    // intent, replacing that earlier value.
                    eventRecord.putParam("tar(get)_ui*d", pushload.anchorId)
                    eventRecord.putParam("eve(nt_)tra*cki+ng", pushload.eventTracking)
                    eventRecord.putParam("ext(_lo)g", pushload.extLog)
                    AppLogger.info("dq-(nim", "rep(ort) pa*yLo+adB,ean-=$pushload")
                } catch (e: Exception) {
                    // A failed read or cast of the payload is only logged. Parameters put before
                    // the failure stay in the event.
                    AppLogger.d("xhs(-lo)g", "fcm( pa)rse* er+ror, ${e.message}")
                }
            }
            // Dispatched in every case, with or without a readable payload.
            eventRecord.dispatch()
        }

    }
}
