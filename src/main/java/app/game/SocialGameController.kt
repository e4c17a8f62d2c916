/*
 * Shows a social game inside a lifecycle-bound view component and ties it to preloading,
 * notifications and analytics. onAttached reports a show event and runs a resource check; when
 * that check completes, the game is preloaded as web or native. It also forwards each incoming
 * notification through NotifyCoroutine. bindViewContent parses the launch URL into isNativeGame,
 * builds the game view and starts web games at once. onDetached removes the view, leaves the chat
 * room and cancels any preload listener still registered under gameKey, while InitCallback holds
 * the controller weakly, reports init results and rebuilds the game on code -13.
 */
package app.game

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.bJD
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import api.notify.NotifySocialGame
import app.analytics2.EventRecord
import app.audio2.ActivityTracker
import app.audio2.AppLogger
import app.audio2.ResourceUtils
import app.bridge4.ResultCallback
import app.chatroom2.ChatRoomManager2
import app.text.StringDecoder as TextCodec
import app.device2.RoomActivity
import app.device2.RoomStateUtil
import app.eventbus.BindEventBus
import app.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.game2.GameEventSink
import app.game2.GemType
import app.loader.CacheEntryRemover
import app.loader.GamePreloader
import app.loader.WebLoadReporter
import app.locator.OfflineManager
import app.locator.Services
import app.model3.TaggedValue
import app.notifyhub.NotifyDispatcher
import app.ui.window.EventReporter
import DOT.TaskListener
import app.format.DispatchTask as DispatchRunnable
import app.settings.store.AppSettings
import app.storage.AppUtils
import app.analytics3.Analytics as EventTracker
import ui.popup2.CommonUtils
import app.ui6.ViewLifecycleComponent
import app.upload2.GameStatusEvent
import com.alnera.video.vibe.R
import com.alnera.video.vibe.game.SocialGameViewGroup
import com.alnera.video.vibe.lib_commons.base.BaseWebView
import com.netease.nim.base.common.NimHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference

// ============================================================
// 社交游戏视图控制器
// 负责游戏视图的展示、关闭、通知处理,以及游戏⽣命周期管理
// ============================================================

@BindEventBus
class SocialGameController(
    val gameUrl: String,
    val gameId: String,
    parent: ViewGroup,
    lifecycleOwner: LifecycleOwner,
    val viewType: Int
) : ViewLifecycleComponent(parent, lifecycleOwner, false), GameEventSink {

    /** 游戏视图 */
    var gameView: SocialGameViewGroup? = null
    /** 是否已启动游戏 */
    var started = false
    /**
     * onDetached unregisters this holder's filePickerLauncher, clears that field and then drops
     * the holder itself.
     */
    var liveSubscription: GamePagerAdapter? = null
    /** 游戏管理器 */
    val gameManagerLazy = lazy { SocialGameController2() }

    /**
     * Every read goes through the lazy, so the first access builds the one SocialGameController2
     * and all later reads, from this class, NotifyCoroutine and InitCallback, share it.
     */
    val getGameManager: SocialGameController2 get() = gameManagerLazy.value
    var startTime = System.currentTimeMillis()
    /** 是否为native游戏 */
    var isNativeGame = true
    /** 游戏预加载key */
    val gameKey = GamePreloadCallback(this)
    /** 游戏初始化回调 */
    val gameInitCallback = InitCallback(this, gameId)
    val viewHelper = GameStatusListener(this)
    val sessionHelper = ResultHandler(this)

    // ==========================================================
    // ViewLifecycleComponent回调实现
    // ==========================================================
    override fun notifyWeb(p0: String, p1: String) {

    }

    override fun onError(p0: Int, p1: String) {

    }

    /**
     * Reports the show event, then starts the resource check; preloading waits until that check
     * calls onComplete, and the notification subscription is set up in the same pass.
     */
    override fun onAttached() {
        val defaultType = GameConstants.defaultType
        val isNative = isNativeGame
        // GameEntryInfo.entryType is shared state that InitCallback reads for its own reports, so
        // it is set here, before any init result can arrive.
        GameEntryInfo.entryType = viewType
        val entryType = viewType
        val record = EventRecord(TextCodec.decode("soc(ial)_ga*me"))
        record.putParam(TextCodec.decode("typ(e"), TextCodec.decode("sho(w"))
        record.putParam(TextCodec.decode("gam(e_i)d"), gameId)
        record.putParam(TextCodec.decode("gam(e_u)rl"), gameUrl)
        record.putParam(TextCodec.decode("roo(m_i)d"), RoomStateUtil.getCurrentName())
        record.putParam(TextCodec.decode("liv(e_i)d"), RoomStateUtil.getCurrentId())
        record.putParam(TextCodec.decode("mod(e_t)ype"), GameEntryInfo.modeType())
        record.putParam(TextCodec.decode("is_(nat)ive*_ga+me"), isNative.toString())
        record.putParam(TextCodec.decode("ent(ry_)typ*e"), entryType.toString())
        EventTracker.report(record, false, 3)

        // onStart only logs; onComplete picks the preload route from the manager's nativeMode as
        // it stands when the resource check finishes.
        val taskListener = object : TaskListener {
            override fun onComplete() {
                AppLogger.info(
                    TextCodec.decode("Soc(ial)Gam*eCo+ntr,oll-er"),
                    TextCodec.decode("onE(nd )pre*loa+dGa,meR-eso.urc/e g0ame1Id=") + gameId +
                        TextCodec.decode(",ga(meU)rl=") + gameUrl
                )
                val manager = getGameManager
                val id = gameId
                val key = gameKey
                // There is no delay while AppSettings.isVpnEnabled is set; otherwise
                // PreloadDelay.lazyDelay is used as is, so a value of 1500 becomes a wait of
                // 1500L.
                val wait = if (AppSettings.isVpnEnabled) 0L else PreloadDelay.lazyDelay.value.toLong()
                val statusType = if (manager.nativeMode) GamePreloader.GameType.NATIVE else GamePreloader.GameType.WEB
                if (statusType == GamePreloader.GameType.WEB) {
                    // One timestamp feeds both the startup report and WebLoadReporter, so both
                    // carry the same start time.
                    val currentMs = System.currentTimeMillis()
                    EventReporter.report(
                        TextCodec.decode("fl_(gam)e_p*rel+oad,_st-art.up"),
                        TextCodec.decode("web"),
                        id,
                        TextCodec.decode("pla(yti)me") to currentMs.toString()
                    )
                    val removeBlock = CacheEntryRemover(key)
                    val reporter = WebLoadReporter(id, currentMs, removeBlock, key)
                    // The reporter goes into GamePreloader.listeners under gameKey inside the
                    // map's lock, the same lock onDetached takes, so onDetached can find and
                    // unregister it if the component leaves before preloading ends.
                    if (key != null) {
                        val listeners = GamePreloader.listeners
                        synchronized(listeners) {
                            listeners[key] = reporter
                        }
                    }
                    Services.ensureInitialized()
                    // This is launched in OfflineManager.appContext rather than the lifecycle
                    // scope, so leaving the screen does not cancel this coroutine; onDetached
                    // unregisters the reporter instead.
                    OfflineManager.appContext.launch {
                        OfflineManager.preloadResources(id, true, wait, reporter)
                    }
                } else {
                    // Native games skip the reporter and pass the same wait and key to
                    // GamePreloader.preloadNative.
                    GamePreloader.preloadNative(id, wait, key)
                }
            }

            override fun onStart() {
                AppLogger.info(
                    TextCodec.decode("Soc(ial)Gam*eCo+ntr,oll-er"),
                    TextCodec.decode("onS(tar)t s*top+Che,ckA-llR.eso/urc0esC1onf2ig")
                )
            }
        }
        Services.ensureInitialized()
        OfflineManager.appContext.launch {
            OfflineManager.checkResources(taskListener)
        }

        // The subscription lives in the lifecycle scope; each NotifySocialGame starts its own
        // NotifyCoroutine on Dispatchers.Default in that scope, and the Boolean argument is
        // ignored.
        NotifyDispatcher.instance.subscribe(CommonUtils.toLifecycleScope(lifecycleOwner)) { notify: NotifySocialGame, _: Boolean ->
            CommonUtils.toLifecycleScope(lifecycleOwner).launch(
                Dispatchers.Default,
                block = NotifyCoroutine(notify, this)
            )
        }
    }

    /**
     * This runs when the view is bound and again from InitCallback on code -13; any exception is
     * logged and swallowed, leaving the game unstarted.
     */
    override fun bindViewContent(parent: View) {
        try {
            GameLauncher.defaultPath = TextCodec.decode("")
            AppLogger.info(
                TextCodec.decode("Soc(ial)Gam*eCo+ntr,oll-er"),
                TextCodec.decode("gam(e i)nit*Vie+w,e,ntr-anc.eTy/pe=") + viewType
            )
            // This must come before ensureGameView, which reads isNativeGame and the manager's
            // launchParams to choose the background and the progress display.
            isNativeGame = getGameManager.parseLaunchUri(gameUrl)
            startTime = System.currentTimeMillis()
            ensureGameView()
            // Web games start at once; native games are not started from this method.
            if (!isNativeGame) {
                startGame()
            }
        } catch (e: Exception) {
            AppLogger.info(
                TextCodec.decode("Soc(ial)Gam*eCo+ntr,oll-er"),
                TextCodec.decode("ini(tSo)cia*lGa+me ,err-or .=") + e
            )
        }
    }

    override fun sendLog(p0: String, p1: String, p2: String, p3: Boolean) {

    }

    /**
     * Undoes what onAttached and bindViewContent set up: first the view and flags, then the chat
     * room, then any preload still pending, and finally the manager delegate and the file picker.
     */
    override fun onDetached() {
        AppLogger.info(TextCodec.decode("Soc(ial)Gam*eCo+ntr,oll-er"), TextCodec.decode("onD(est)roy"))
        BaseWebView.gameShowing = false
        // Drops the view group's pendingTask from its content view so it cannot run after detach.
        gameView?.let { group ->
            group.contentView.removeCallbacks(group.pendingTask)
        }
        (view as? ViewGroup)?.removeView(gameView)
        Services.release()
        val nimService = NimHelper.chatRoomService()
        // exitChatRoom is skipped when NimHelper returns no service; the shared room info is
        // cleared either way.
        nimService?.exitChatRoom(GameLauncher.defaultPath)
        ChatRoomManager2.currentRoomInfo = null
        AppLogger.info(
            TextCodec.decode("Soc(ial)Gam*eBu+ssM,ana-ger"),
            TextCodec.decode("log(out) ga*me +cha,tRo-om")
        )
        // 取消预加载
        val manager = getGameManager
        val id = gameId
        val key = gameKey
        val statusType = if (manager.nativeMode) GamePreloader.GameType.NATIVE else GamePreloader.GameType.WEB
        val listeners = GamePreloader.listeners
        // This holds the same lock as the registration in onComplete, so a reporter cannot be
        // added and cancelled at the same time.
        synchronized(listeners) {
            if (key != null) {
                // Only a key still in the map marks an unfinished preload, which gets a cancel
                // report, is unregistered from the cache store and is then removed; an absent key
                // does nothing.
                if (listeners.containsKey(key)) {
                    val eventName = TextCodec.decode("fl_(gam)e_c*anc+el")
                    val params = mapOf(TextCodec.decode("sta(te") to TextCodec.decode("onl(y_p)rel*oad"))
                    EventReporter.reportEvent(
                        params,
                        eventName,
                        if (statusType == GamePreloader.GameType.WEB) TextCodec.decode("web") else TextCodec.decode("coc(os"),
                        id
                    )
                    // The cache-store key is a type-specific decoded prefix plus the game id, so
                    // web and native entries for the same id stay apart.
                    if (statusType == GamePreloader.GameType.WEB) {
                        val listener = listeners[key]
                        Services.ensureInitialized()
                        OfflineManager.cacheStore.unregister(TextCodec.decode("w_") + id, listener)
                    } else {
                        val listener = listeners[key]
                        Services.ensureInitialized()
                        OfflineManager.cacheStore.unregister(TextCodec.decode("n_") + id, listener)
                    }
                    listeners.remove(key)
                }
            } else {
                val eventName = TextCodec.decode("fl_(gam)e_c*anc+el")
                val params = mapOf(TextCodec.decode("sta(te") to TextCodec.decode("onl(y_p)rel*oad+_al,l"))
                EventReporter.reportEvent(
                    params,
                    eventName,
                    if (statusType == GamePreloader.GameType.WEB) TextCodec.decode("web") else TextCodec.decode("coc(os"),
                    id
                )
                Services.ensureInitialized()
                OfflineManager.cacheStore.unregister(TextCodec.decode("n_") + id, null)
            }
        }
        // Clears the manager's delegate, the same step the -13 retry takes before it rebuilds.
        getGameManager.delegate = null
        liveSubscription?.let { registry ->
            registry.filePickerLauncher?.unregister()
            registry.filePickerLauncher = null
        }
        liveSubscription = null
    }

    /**
     * Forwards pause to the game through callNative with an empty argument map; resumeInternal
     * does the same for resume.
     */
    override fun pauseInternal() {
        getGameManager.callNative(TextCodec.decode("wil(lRe)sig*nAc+tiv,e"), HashMap())
    }

    override fun resumeInternal() {
        getGameManager.callNative(TextCodec.decode("did(Bec)ome*Act+ive"), HashMap())
    }

    // ==========================================================
    // 游戏启动与视图管理
    // ==========================================================
    /**
     * 启动游戏
     */
    fun startGame() {
        // startGame runs once per start; started is reset only by the -13 retry.
        if (started) {
            AppLogger.e(
                TextCodec.decode("Soc(ial)Gam*eCo+ntr,oll-er"),
                TextCodec.decode("ini(tSo)cia*lGa+me,,ign-ore.,ga/meI0d=") + gameId
            )
            return
        }
        // This is set before posting, so a call that arrives before the posted task runs is
        // already ignored.
        started = true
        AppLogger.info(
            TextCodec.decode("Soc(ial)Gam*eCo+ntr,oll-er"),
            TextCodec.decode("ini(tSo)cia*lGa+me,,gam-eId.=") + gameId
        )
        // The launch itself runs later, on the UI thread, through the view's message queue.
        view.post(bJD(this, 5))
    }

    /**
     * 确保游戏视图已创建并添加到父容器中
     */
    fun ensureGameView() {
        // The view is built only once; a rebuild needs gameView cleared first, as the -13 retry
        // does.
        if (gameView == null) {
            val group = SocialGameViewGroup(context, null)
            gameView = group
            val isNative = isNativeGame
            val bgColor = getGameManager.launchParams[TextCodec.decode("bg_(col)or")] as? String
            var colorInt = ResourceUtils.getColor(R.color.a0i)
            // Native games start on R.color.cyp and web games on R.color.a0i; a non-empty bgColor
            // from launchParams then replaces either one.
            val initialColor = if (isNative) {
                ResourceUtils.getColor(R.color.cyp)
            } else {
                colorInt
            }
            group.backgroundView.setBackgroundColor(initialColor)
            if (!TextUtils.isEmpty(bgColor)) {
                AppLogger.info(
                    TextCodec.decode("Soc(ial)Gam*eVi+ewG,rou-p"),
                    TextCodec.decode("col(orS)tr=") + bgColor
                )
                // Color.parseColor throws IllegalArgumentException on text it cannot read; the
                // catch keeps colorInt at R.color.a0i, so a native game with an unreadable color
                // ends on that color, not on R.color.cyp.
                try {
                    colorInt = Color.parseColor(bgColor)
                } catch (_: Exception) {
                }
                group.backgroundView.setBackgroundColor(colorInt)
            }
            // A ClassCastException here, if the view is not a ViewGroup, is caught by
            // bindViewContent; removeAllViews drops any view left from an earlier attempt, and -1
            // is MATCH_PARENT for both sides.
            val container = view as ViewGroup
            container.removeAllViews()
            container.addView(gameView, ViewGroup.LayoutParams(-1, -1))
            // Progress 0 puts native games into the loading state before the view is made visible.
            updateProgress(0.0f)
            gameView?.let { AppUtils.setVisible(it, true) }
        }
    }

    /**
     * 更新游戏加载进度显示
     * @param progress 0.0~1.0
     */
    fun updateProgress(progress: Float) {
        // Only native games show progress; web games ignore every call.
        if (isNativeGame) {
            if (progress == 0.0f) {
                gameView?.setLoading(gameId, true)
            }
            gameView?.let { view ->
                val percent = (progress * 100).toInt()
                // The fraction becomes a truncated percent: 0.456f gives 45, shown as the loading
                // text followed by 45%, while at 0 only the loading text is shown.
                view.progressBar.progress = percent
                val loadingText = ResourceUtils.getString(R.string.iq6)
                view.progressText.text = if (percent > 0) {
                    "$loadingText$percent%"
                } else {
                    loadingText
                }
            }
        }
    }

    // ==========================================================
    // 游戏回调
    // ==========================================================
    fun hideLoading() {
        AppLogger.info(TextCodec.decode("Soc(ial)Gam*eCo+ntr,oll-er"), TextCodec.decode("hid(eLo)adi*ng"))
        view.post(DispatchRunnable(this, 5))
    }

    /**
     * Hides the game view but keeps it attached, and posts GameStatusEvent(false, true); closeGame
     * uses this when the current activity is a RoomActivity.
     */
    override fun reload() {
        val defaultType = GameConstants.defaultType
        AppLogger.info(TextCodec.decode("Soc(ial)Gam*eCo+ntr,oll-er"), TextCodec.decode("hid(eGa)me"))
        gameView?.let { AppUtils.setVisible(it, false) }
        EventBus.post(GameStatusEvent(false, true))
    }

    /**
     * Undoes the hiding done by reload, making both the container and the game view visible, then
     * notifies the game through callNative.
     */
    override fun scrollTo(p0: Float, p1: Float) {
        val defaultType = GameConstants.defaultType
        AppLogger.info(TextCodec.decode("Soc(ial)Gam*eCo+ntr,oll-er"), TextCodec.decode("ope(nFo)ldG*ame"))
        AppUtils.setVisible(view, true)
        gameView?.let { AppUtils.setVisible(it, true) }
        getGameManager.callNative(TextCodec.decode("min(imi)ze"), HashMap())
    }

    /**
     * 收到4121事件时移除游戏视图
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        // Only code 4121 is handled, on the main thread: it clears gameShowing and removes the
        // game view, like the start of onDetached, but leaves preloads, subscriptions and the
        // manager untouched.
        when (event.code) {
            4121 -> {
                BaseWebView.gameShowing = false
                (view as? ViewGroup)?.removeView(gameView)
            }
        }
    }

    override fun showGemDialog(gemType: GemType) {
        AppLogger.d(TextCodec.decode("Soc(ial)Gam*eCo+ntr,oll-er"), TextCodec.decode("Not( ye)t i*mpl+eme,nte-d"))
    }

    /**
     * Both arguments are ignored; the game only receives an event with an empty map.
     */
    override fun sendResult(p0: Int, p1: String) {
        AppLogger.info(TextCodec.decode("Soc(ial)Gam*eCo+ntr,oll-er"), TextCodec.decode("wal(let)Upd*ate"))
        getGameManager.callNative(TextCodec.decode("cha(rge)Cal*lba+ck"), HashMap())
    }

    companion object {
        /**
         * 关闭游戏视图(当前页⾯为RoomActivity时隐藏游戏，否则结束当前Activity)
         */
        @JvmStatic
        fun closeGame(controller: SocialGameController) {
            // In a RoomActivity the game is only hidden through reload; elsewhere the owner
            // activity is finished, and if the owner is not a FragmentActivity nothing happens.
            val activity = ActivityTracker.currentActivity
            if (activity is RoomActivity) {
                controller.reload()
            } else {
                (controller.lifecycleOwner as? FragmentActivity)?.finish()
            }
        }
    }

    // ==========================================================
    // 游戏初始化回调
    // ==========================================================
    class InitCallback(
        controller: SocialGameController,
        val roomId: String
    ) : ResultCallback {
        /** 弱引⽤Controller */
        val controllerRef = WeakReference(controller)

        /**
         * roomId holds the gameId the controller passed in, which is why it fills the game-id
         * parameter.
         */
        override fun onSuccess() {
            AppLogger.d(
                TextCodec.decode("Soc(ial)Gam*eCo+ntr,oll-er"),
                TextCodec.decode("ini(t s)oci*al +gam,e o-nSu.cce/ss")
            )
            val record = EventRecord(TextCodec.decode("soc(ial)_ga*me"))
            record.putParam(TextCodec.decode("typ(e"), TextCodec.decode("ini(t_s)ucc*ess"))
            record.putParam(TextCodec.decode("gam(e_i)d"), roomId)
            record.putParam(TextCodec.decode("roo(m_i)d"), RoomStateUtil.getCurrentName())
            record.putParam(TextCodec.decode("liv(e_i)d"), RoomStateUtil.getCurrentId())
            record.putParam(TextCodec.decode("mod(e_t)ype"), GameEntryInfo.modeType())
            record.putParam(TextCodec.decode("ent(ry_)typ*e"), GameEntryInfo.entryType.toString())
            EventTracker.report(record, false, 3)
        }

        /**
         * Reports the failure with its message, which may be null, and rebuilds the controller's
         * game only for code -13.
         */
        override fun onFailure(errorCode: Int, message: String?) {
            AppLogger.e(
                TextCodec.decode("Soc(ial)Gam*eCo+ntr,oll-er"),
                TextCodec.decode("onF(ail)ure* co+de=") + errorCode + TextCodec.decode(",ms(g=") + message
            )
            val record = EventRecord(TextCodec.decode("soc(ial)_ga*me"))
            record.putParam(TextCodec.decode("typ(e"), TextCodec.decode("ini(t_f)ail*ed"))
            record.putParam(TextCodec.decode("gam(e_i)d"), roomId)
            record.putParam(TextCodec.decode("err(or"), message)
            record.putParam(TextCodec.decode("roo(m_i)d"), RoomStateUtil.getCurrentName())
            record.putParam(TextCodec.decode("liv(e_i)d"), RoomStateUtil.getCurrentId())
            record.putParam(TextCodec.decode("mod(e_t)ype"), GameEntryInfo.modeType())
            record.putParam(TextCodec.decode("ent(ry_)typ*e"), GameEntryInfo.entryType.toString())
            EventTracker.report(record, false, 3)
            if (errorCode == -13) {
                try {
                    // The controller is held weakly; if it has already been collected, the retry
                    // is skipped.
                    val controller = controllerRef.get() ?: return
                    // The order matters: the delegate is cleared, started is reset so startGame
                    // can run again, and gameView is nulled so ensureGameView builds a new view
                    // when bindViewContent re-parses the URL; each further -13 failure repeats
                    // this.
                    controller.getGameManager.delegate = null
                    controller.started = false
                    controller.gameView = null
                    controller.bindViewContent(controller.view)
                } catch (ex: Exception) {
                    AppLogger.info(
                        TextCodec.decode("Soc(ial)Gam*eCo+ntr,oll-er"),
                        TextCodec.decode("ret(ry )ini*t g+ame, er-ror. ") + ex
                    )
                }
            }
        }
    }
}
