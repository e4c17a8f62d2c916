package app.session2

import android.app.NotificationManager
import android.content.Intent
import analytics.SessionHelper
import app.aftercall2.RechargePopHolder
import app.analytics2.EventRecord
import app.audio2.ActivityTracker
import app.audio2.AppLogger
import app.audio2.UserConfigStore
import app.cache5.CacheManager
import app.audio2.CallCounter
import app.call2.CallEventBus
import app.call2.SvgaItem
import app.chat2.RebateRepository
import app.chat4.ChatState
import app.chatroom2.ChatRoomManager2
import app.config8.ConfigState
import Slx.UserConfigFileTask
import app.report.EventReporter as ReportManager
import app.coroutines.AppScopes
import app.debug.ViewUtils
import app.di3.ServiceLocator
import app.eventbus.EventBus
import app.group.model.GroupInfo
import app.live.audit.AuditDialogManager
import app.live.core.FloatWindowManager
import app.logging.AuthInterceptor
import app.login3.GoogleLoginHandler
import app.login3.ThirdLoginManager
import app.service2.ValueHolder
import app.settings.store.AppSettings
import app.statistics.ReportBuilder
import app.text.AppHelper
import app.ui4.AnchorConfigHelper
import app.user.GroupChatCacheClearer
import app.user.UserManager
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.internal.dialog.CampaignRewardDialogs
import com.alnera.video.vibe.internal.service.NotifyService
import com.netease.nim.base.common.NimHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.koin.core.context.GlobalContext
import pay.dialog.CoinPayDialog
import pay.dialog.PayCoinDialog
import team.cache.TeamCache
import java.util.concurrent.ConcurrentHashMap

/**
 * Logout procedure executed within a coroutine scope.
 *
 * Cancels notifications, clears stored preferences and caches, stops [NotifyService],
 * leaves the chat room and resets session counters and flags.
 *
 * @property logoutReason Reason for the logout, logged and reported with the logout event.
 * @property resultHandler Handed to [SessionManager.onLogoutEvent]; null when the logout was asked for without one (SessionManager.requestLogin), which the logout runnable (DispatchRunnable kind 5) takes as no code (-1).
 */
class LogoutTask(
    private val logoutReason: String,
    private val resultHandler: SessionEvent?,
) {

    private var handlerNotified = false

    /**
     * Runs the cleanup; a failure is logged, reported and returned in the result.
     */
    suspend fun CoroutineScope.run(): Result<Unit> = runCatching<Unit> {
        // Collects jobs that run alongside the cleanup. awaitAll rethrows a job's failure, which
        // then takes the onFailure path.
        val pendingJobs = mutableListOf<Deferred<*>>()
        handlerNotified = false

        // Reset before any other step, so it ends up false even if a later step throws.
        SessionManager.suppressEvents = false

        (DatingApplication.instance.getSystemService(AppHelper.decode("not(ifi)cat*ion")) as NotificationManager)
            .cancel(112)
        (DatingApplication.instance.getSystemService(AppHelper.decode("not(ifi)cat*ion")) as NotificationManager)
            .cancel(17)

        // Runs alongside the local cleanup and is awaited at the end
        pendingJobs.add(async { suspendCoroutineUninterceptedOrReturn<Any?> { SessionManager.`access$endSession`(SessionManager.INSTANCE, it) } })

        ViewUtils.saveUserAccount(AppHelper.decode(""))
        ViewUtils.getPreferences().put(AppHelper.decode("tok(en"), AppHelper.decode(""))
        AppSettings.getPrefs().remove(AppHelper.decode("gre(eti)ng_*tim+e"))
        ThirdLoginManager.getInstance().fetchUserInfo(UserManager.getUid())
        UserManager.store.prefs.put(AppHelper.decode("tok(en"), AppHelper.decode(""))
        // The token is blanked first, and then the whole store is cleared.
        UserManager.store.prefs.clear()
        AppLogger.ErrorLogger.debug(
            AppHelper.decode("Acc(oun)tPr*efe+ren,ce"),
            AppHelper.decode("cle(ar")
        )

        SessionManager.`access$clearCaches`(SessionManager.INSTANCE)

        ActivityTracker.getTopActivity()?.let { activity ->
            GoogleLoginHandler(activity).clearCredentialState(AppHelper.decode("log(out"))
        }

        SessionManager.`access$initFacebook`(SessionManager.INSTANCE)

        EventBus.post(SvgaItem())

        // The service is stopped only when shouldShowNotification returns true.
        if (NotifyService.NotifyHelper.shouldShowNotification()) {
            with(DatingApplication.instance.applicationContext) {
                stopService(Intent(this, NotifyService::class.java))
            }
        }

        ServiceLocator.lookup(AppHelper.decode("use(r_l)ogo*ut")).send()

        SessionHelper.disableSocket()
        ChatState.unreadCount = 0
        UserConfigFileTask.store.clearAll()
        FloatWindowManager.releaseFloat(AppHelper.decode("log(out"))
        AuthInterceptor.AuthManager.logout(logoutReason)

        AppLogger.log(
            AppHelper.decode("Aut(hRe)pos*ito+ry"),
            AppHelper.decode("dq-(log)out* ca+use,=") + logoutReason
        )

        ReportManager.instance.report(
            EventRecord(AppHelper.decode("log(in_)out")).apply {
                putParam(AppHelper.decode("cau(se"), logoutReason)
            },
            false,
            3,
        )

        // onFailure calls this too when this line was not reached, so the handler is notified once
        // whether or not the cleanup throws.
        SessionManager.`access$onSessionEvent`(SessionManager.INSTANCE, resultHandler)
        handlerNotified = true

        CacheManager.clear()
        CoinPayDialog.visitCount = 0
        PayCoinDialog.showCount = 0
        AuditDialogManager.dialogShown = false
        CallCounter.finishedCount = 0
        SessionManager.`access$resetAppState`(SessionManager.INSTANCE)
        CampaignRewardDialogs.shownDialogs.clear()

        // Each list is cleared before its listener is told, so listeners receive the empty list.
        FollowCache.userList.clear()
        FollowCache.followListener?.onReady(FollowCache.userList)
        SessionListCache.secondaryItems.clear()
        SessionListCache.secondaryListener?.onLoaded(SessionListCache.secondaryItems)

        FollowCountHolder.countFlow.update { 0 }
        AnchorConfigHelper.anchorConfig = null

        // This must run before the next line blanks the room id, or exitChatRoom would get the
        // blank id. It is skipped when chatRoomService returns null.
        NimHelper.chatRoomService()?.exitChatRoom(ChatRoomManager2.roomId)
        ChatRoomManager2.roomId = AppHelper.decode("")

        UserConfigStore.getUserConfig()?.tabConfig?.hotSubTagList?.clear()

        RechargePopHolder.shown = false
        ConfigState.rankUpdateConfig = null
        AbTestFlags.registry.clear()
        CallEventBus.blueGemsShown = false
        RebateRepository.cachedConfig = null
        ValueHolder.value = null

        // This runs on the global scope and is not added to pendingJobs. It is never awaited, and
        // its failure never reaches this result.
        // GroupChatCacheClearer is this launch's body: it clears the group chat table and logs
        // success or failure instead of throwing.
        AppScopes.globalScope.launch(block = GroupChatCacheClearer(2, null) as suspend CoroutineScope.() -> Unit)

        // Replaces the value with a new empty map instead of clearing the existing instance.
        TeamCache.teamsState.value = ConcurrentHashMap<String, GroupInfo>()

        val resourceHolder = GlobalContext.get().get<ValueHolder>()
        // The old resource is released before the reference is dropped. A null current skips the
        // release.
        resourceHolder.access?.clear()
        resourceHolder.access = null

        // Waits for SessionManager.logout, so the result only succeeds after it finishes.
        pendingJobs.awaitAll()
    }.onFailure { e ->
        AppLogger.ErrorLogger.error(
            AppHelper.decode("Aut(hRe)pos*ito+ry"),
            AppHelper.decode("log(out) er*ror+=") + e
        )

        ReportManager.instance.report(
            EventRecord(AppHelper.decode("log(in_)out")).apply {
                putParam(AppHelper.decode("err(or"), e.toString())
            },
            false,
            3,
        )

        // The handler is still notified on failure if it was not notified yet, and the
        // tokenInvalidated flag is reset to false.
        if (!handlerNotified) {
            SessionManager.`access$onSessionEvent`(SessionManager.INSTANCE, resultHandler)
        }
        AuthInterceptor.tokenInvalidated.set(false)
    }
}
