/*
 * Hosts an in-room game inside a FrameLayout container and picks one of three paths by GameType: a
 * social session, a casual game driven by a controller, or a WebView created by the fragment with
 * a JavaScript interface matched to the game type. openGame is the entry point: it cancels any
 * earlier load, waits until the lifecycle reaches STARTED, stores the info, config and type, then
 * dispatches. The webView, gameSession, gameController and miniGameSession fields are shared
 * state; clearGameState and resetGame release them, while updateCoins and the event handlers read
 * them. Main-thread EventBus subscribers pass coin changes to the sessions and reset or defer the
 * game on call events. The minimize icon is built lazily and re-added whenever it is detached.
 */
package app.audience

import app.user.UserManager as UserAccount
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import app.model3.TaggedValue as AppEvent
import app.call3.AppState
import app.device2.PrivateRoomBaseFragment
import app.model4.FlagHolder as PrivateCallEvent
import com.alnera.lib.images.wrapper.ImageViewWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.base.BaseJsImp
import com.alnera.video.vibe.lib_commons.base.BaseWebView
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.alnera.video.vibe.lib_commons.model.live.LiveGameConfig
import com.alnera.video.vibe.live.base_comm.BaseRoomParams
import com.alnera.video.vibe.web.RoomGameJsImp
import com.alnera.video.vibe.web.YomiGameJsImp
import app.eventbus.Subscribe as BindEventBus
import app.eventbus.EventBus as EventBusHelper
import app.game2.GameLaunchParams2 as CasualGameConfig
import app.game2.GameLoader as GameController
import app.game2.GameEventSink as GameMessageSender
import app.game2.GemPurchaseController as GameSession
import app.game2.LingXianJsInterface as LingXianJsImp
import app.game2.GemType as RewardType
import app.upload2.GameStatusEvent
import app.config8.GameType
import app.sdk.SdkBootstrap as GameWebHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.filter.AppLog
import app.audio2.OverlayPermission.WebDebugInit as WebDebugSwitch
import app.game.WebViewBridge as MiniGameSdk
import app.game.SocialGameController as SocialGameSession
import gamebus.GameMessageBus as ScreenMonitor
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.events4.WebLoadTimer as PageLoadTracker
import app.lifecycle.FragmentScopes
import app.coroutine.intrinsics.CommonUtils as LiveSession
import app.text.StringDecoder
import app.analytics3.EventTracker as GameTracker
import units.Dimens
import app.call2.CoinsChangedEvent as CoinUpdateEvent
import app.call2.GameBalanceEvent as GameBalanceUpdateEvent
import app.call2.PlayerRequest as PayFinishEvent
import app.offline2.OfflineWebViewClient as GameWebViewClient

/**
 * 直播间游戏 Fragment
 * 管理 WebView 游戏渲染、游戏状态切换、最小化图标、游戏 URL 加载
 */
@BindEventBus
class LiveGameFragment : PrivateRoomBaseFragment() {

    // ========== 属性 ==========

    var lastGameId: String = StringDecoder.decode("")
    /**
     * Set in openGame. Its gameUrl is what loadGame and reloadGameUrl load, and both resetGame and
     * onDestroy null it.
     */
    var gameInfo: GameInfo? = null
    /**
     * Derived from gameInfo in openGame and defaults to NONE there; createWebView reads it to skip
     * Social and LingXianCasual.
     */
    var gameType: GameType = GameType.NONE
    /**
     * Supplies the userId for updateCoins and the casual credentials. It reaches RoomGameJsImp
     * only when gameType.needsConfig() is true.
     */
    var gameConfig: LiveGameConfig? = null
    /**
     * lateinit and assigned in initData, so opening a game before initData throws
     * UninitializedPropertyAccessException.
     */
    lateinit var containerLayout: FrameLayout
    var minifyIcon: ImageViewWrapper? = null
    /**
     * Holds the openGame coroutine so that a newer openGame can cancel one still waiting for
     * STARTED.
     */
    var loadJob: Job? = null
    var webView: BaseWebView? = null
    var gameSession: GameSession? = null
    var gameController: GameController? = null
    /**
     * onResume consumes this flag only when LiveSession.isInterviewee() is true; otherwise it
     * stays set.
     */
    var resumeAfterCall = false  // 通话后回到前台时延迟执行 hideGameTask
    var miniGameSession: SocialGameSession? = null
    /** 游戏入口来源标识，用于打点 */
    var entrySource: String = StringDecoder.decode("gam(e_c)lic*k")
    /**
     * Posted with a delay in onResume and removed in onPause, so a pause inside that delay cancels
     * the reset.
     */
    val hideGameTask = Runnable { resetGame() }

    // ========== 初始化 ==========

    override fun getLayoutId(): Int = R.layout.rv1

    override fun initViews() {}

    override fun initData() {
        // Must run before any game opens, because every path adds views to this container.
        containerLayout = rootView.findViewById(R.id.gri)
    }

    override fun initListeners() {
        // Prefers the view-scoped coroutine scope and falls back to the fragment lifecycle scope
        // when viewScope returns null; startCasualGame and loadGame use the same pattern.
        val scope = FragmentScopes.viewScope(this) ?: lifecycle.coroutineScope
        ScreenMonitor.instance.observe(scope) { state, _ ->
            val session = gameSession
            if (session != null) {
                // Each message is handled on Dispatchers.IO within the session's own
                // lifecycleOwner scope.
                session.lifecycleOwner.launch(Dispatchers.IO) {
                    session.handleMessage(state)
                }
            }
        }
    }

    // ========== 游戏管理 ==========

    /**
     * 启动 LingXianCasual 游戏
     */
    fun startCasualGame(config: CasualGameConfig) {
        val appCompatActivity = activity as? AppCompatActivity
        // Needs both a complete config and an AppCompatActivity host; otherwise it only logs an
        // error and creates no session.
        if (config.isComplete() && appCompatActivity != null) {
            val role = getUserRole()
            val ctx = hostActivity
            val type = GameType.LingXianCasual
            // The bridge gets no WebView because createWebView never builds one for this type, and
            // the third argument is fixed at 0.
            val sendRequest = GameMessageSender.createBridge(null, type, 0L)
            val scope = FragmentScopes.viewScope(this) ?: lifecycle.coroutineScope
            val session = GameSession(ctx, role, type, sendRequest, scope)
            gameSession = session
            gameController = GameController(appCompatActivity, this, containerLayout, session)
            // openGame on the controller runs only in the view scope; if viewScope is null, the
            // controller exists but no game is opened.
            FragmentScopes.viewScope(this)?.launch {
                gameController?.openGame(config, role)
            }
        } else {
            AppLog.e(
                StringDecoder.decode("xhs(-Co)mmo*nGa+meF,rag-men.t"),
                StringDecoder.decode("Lx (Cas)ual* Ga+me ,is -not. va/lid0 ") + config
            )
        }
    }

    /**
     * 启动 Social 游戏
     */
    fun startSocialGame(info: GameInfo?) {
        AppLog.i(StringDecoder.decode("xhs(-Co)mmo*nGa+meF,rag-men.t"), StringDecoder.decode("ini(t s)oci*al +gam,e"))
        // A null info falls back to decoded defaults for both the url and the id.
        val gameUrl = info?.gameUrl ?: StringDecoder.decode("")
        val gameId = info?.gameId ?: StringDecoder.decode("")
        val session = SocialGameSession(gameUrl, gameId, containerLayout, this, getUserRole())
        miniGameSession = session
        // The new session replaces miniGameSession here; openGame clears the earlier one first
        // only when the game id has changed.
        session.attach()
    }

    /**
     * 游戏点击打点
     */
    fun reportGameClick(success: Boolean, startTime: Long) {
        val source = entrySource
        // The page is chosen by entry source and room mode. For example, "game_click" with
        // roomMode 2 takes the second branch, while "banner" with roomMode 1 falls through to the
        // else default.
        val page = if (source == "game_click") {
            when (viewModel.roomMode.value) {
                1 -> StringDecoder.decode("liv(e_g)ame")
                2 -> StringDecoder.decode("liv(e_p)art*y")
                0 -> StringDecoder.decode("liv(e_s)how")
                else -> StringDecoder.decode("")
            }
        } else if (source == "banner") {
            when (viewModel.roomMode.value) {
                2 -> StringDecoder.decode("par(ty_)gam*e_r+eco,mme-nd")
                0 -> StringDecoder.decode("liv(e_s)how*_re+com,men-d")
                else -> StringDecoder.decode("")
            }
        } else {
            StringDecoder.decode("")
        }
        // The duration is the milliseconds elapsed since startTime, and liveStatus is reported as
        // -1 when room info is missing.
        GameTracker.logLiveGame(
            StringDecoder.decode("cli(ck"),
            page,
            gameInfo?.gameName ?: StringDecoder.decode(""),
            viewModel.anchorUserId.value ?: StringDecoder.decode(""),
            viewModel.roomInfo.value?.roomId ?: StringDecoder.decode(""),
            (System.currentTimeMillis() - startTime).toString(),
            StringDecoder.decode(if (success) "suc(ces)s" else "fai(l"),
            (viewModel.roomInfo.value?.liveStatus ?: -1).toString(),
            StringDecoder.decode(if (LiveSession.isInterviewee()) "anc(hor" else "use(r"),
            viewModel.roomNo
        )
    }

    /**
     * 更新游戏金币显示
     */
    fun updateCoins(coins: Int) {
        // The casual/web session is keyed by gameConfig's userId, while the social session uses
        // the account uid.
        val userId = gameConfig?.userId ?: StringDecoder.decode("")
        gameSession?.sendResult(coins, userId)
        miniGameSession?.sendResult(coins, UserAccount.getUid())
    }

    /**
     * 创建 WebView 游戏容器
     * Social 和 LingXianCasual 游戏不创建 WebView
     */
    fun createWebView() {
        // Social 游戏不需要 WebView
        if (gameType == GameType.Social) return
        // LingXianCasual 游戏不需要宿主创建 WebView
        if (gameType == GameType.LingXianCasual) return
        // Only web game types reach this point; any earlier views in the container are replaced.
        webView = BaseWebView(hostContext, null)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        webView?.layoutParams = params
        // This also removes the minimize icon, which showMinifyIcon re-adds because its parent is
        // then null.
        containerLayout.removeAllViews()
        containerLayout.addView(webView)
        AppLog.i(
            StringDecoder.decode("xhs(-Co)mmo*nGa+meF,rag-men.t"),
            StringDecoder.decode("add(Web)Vie*w =+ ") + (webView?.hashCode() ?: 0)
        )
        webView?.setBackgroundColor(Color.TRANSPARENT)
        // JavaScript and DOM storage serve the bridge that loadGame registers; media playback
        // still requires a user gesture.
        webView?.settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            mediaPlaybackRequiresUserGesture = true
        }

        WebDebugSwitch.invoke()
        val callback = PageLoadTracker()
        // The page-load tracker is wrapped in ChatWebViewClient and then in GameWebViewClient.
        webView?.webViewClient = GameWebViewClient(ChatWebViewClient(this, callback))
    }

    /**
     * 清除游戏状态，释放资源
     */
    fun clearGameState() {
        // Views are detached from the container before the WebView is destroyed.
        containerLayout.removeAllViews()
        webView?.destroy()
        webView?.let {
            it.removeAllViews()
            containerLayout.removeAllViews()
        }
        webView = null
        gameSession = null
        // The controller and the social session each get the fragment for teardown. minifyIcon is
        // nulled so the next showMinifyIcon builds a fresh icon.
        gameController?.onDestroy(this)
        gameController = null
        miniGameSession?.onDestroy(this)
        miniGameSession = null
        minifyIcon = null
    }

    /**
     * 重置游戏状态
     */
    fun resetGame() {
        // Info and config are nulled first, so a later showMinifyIcon(gameInfo) shows nothing
        // until openGame runs again.
        gameInfo = null
        gameConfig = null
        clearGameState()
    }

    /**
     * 加载游戏到 WebView
     * 根据游戏类型使用不同的 JsImp实现
     */
    fun loadGame(gameType: GameType) {
        // Returns silently when no WebView exists, as happens for Social, LingXianCasual, or when
        // openGame found the fragment not added.
        val wv = webView ?: return

        // 获取对应游戏类型的 JS 接口名
        val jsName = when (gameType) {
            GameType.NONE -> StringDecoder.decode("Dat(ing)Js")
            GameType.BaiShun -> StringDecoder.decode("Nat(ive)Bri*dge")
            GameType.JoyGame -> StringDecoder.decode("JSB(rid)geS*erv+ice")
            GameType.Crash -> StringDecoder.decode("jsC(all)Nat*ive")
            GameType.LingXian -> StringDecoder.decode("Lin(gxi)anA*ndr+oid")
            GameType.YOMI -> StringDecoder.decode("yom(i")
            GameType.Social -> StringDecoder.decode("")
            GameType.LingXianCasual -> StringDecoder.decode("")
        }

        val role = getUserRole()
        val ctx = hostActivity
        // Only BaiShun passes gameConfig.appId (0 when the config is missing) as the third bridge
        // argument; every other type passes 0.
        val sdkVersion = if (gameType == GameType.BaiShun) gameConfig?.appId ?: 0L else 0L
        val sendRequest = GameMessageSender.createBridge(wv, gameType, sdkVersion)
        val scope = FragmentScopes.viewScope(this) ?: lifecycle.coroutineScope
        // Each load builds a fresh session that replaces gameSession, and the screen observer then
        // targets it.
        val session = GameSession(ctx, role, gameType, sendRequest, scope)
        gameSession = session

        // 根据游戏类型创建对应的 JS 接口实现
        val jsImp: BaseJsImp = when (gameType) {
            // The cast throws ClassCastException if the host is not an AppCompatActivity; inside
            // openGame, the catch block logs it.
            GameType.LingXian -> LingXianJsImp(ctx as AppCompatActivity, wv, session, 0)
            GameType.YOMI -> YomiGameJsImp(ctx as AppCompatActivity, wv, session)
            else -> RoomGameJsImp(
                ctx as AppCompatActivity,
                wv,
                session,
                roomParams?.liveId,
                if (gameType.needsConfig()) gameConfig else null,
                role
            )
        }
        // The interface is registered before loadUrl so the page can reach it on its first load.
        wv.addJavascriptInterface(jsImp, jsName)
        val gameUrl = gameInfo?.gameUrl ?: StringDecoder.decode("")
        wv.loadUrl(gameUrl)

        AppLog.d(StringDecoder.decode("msm(-lo)g"), StringDecoder.decode("Par(ty )loa*dGa+meU,rl:- ") + gameUrl)

        // 应用处于后台时暂停 WebView
        if (AppState.isInBackground()) {
            webView?.onPause()
        }
    }

    /**
     * 暂停游戏
     */
    fun pauseGame(isCoinChange: Boolean) {
        webView?.onPause()
        if (isCoinChange) {
            webView?.loadUrl(StringDecoder.decode(""))
        }
        miniGameSession?.onPause()
    }

    /**
     * 获取当前用户角色
     */
    fun getUserRole(): Int {
        // roomMode 1 maps to 1, 2 to 3, 0 to 0, and null or any other value to 2.
        return when (viewModel.roomMode.value) {
            1 -> 1
            2 -> 3
            0 -> 0
            else -> 2
        }
    }

    /**
     * 重新加载游戏 URL
     */
    fun reloadGameUrl() {
        val wv = webView ?: return
        val gameUrl = gameInfo?.gameUrl ?: StringDecoder.decode("")
        wv.loadUrl(gameUrl)
    }

    /**
     * 打开游戏（核心方法）
     *
     * @param gameInfo 游戏信息
     * @param gameConfig 游戏配置
     * @param newGameId 游戏入口来源标识
     */
    fun openGame(gameInfo: GameInfo?, gameConfig: LiveGameConfig?, newGameId: String) {
        // 取消之前的加载任务
        loadJob?.cancel()

        // 启动新的加载任务
        loadJob = lifecycleScope.launch(Dispatchers.Main.immediate) {
            try {
                // 等待 STARTED 状态
                lifecycle.withStateAtLeast(Lifecycle.State.STARTED) {
                    entrySource = newGameId
                    gameType = gameInfo?.gameType ?: GameType.NONE
                    this@LiveGameFragment.gameInfo = gameInfo
                    this@LiveGameFragment.gameConfig = gameConfig
                    // Cleared before dispatch so that screen messages are not sent to the previous
                    // game's session.
                    gameSession = null

                    AppLog.d(
                        StringDecoder.decode("xhs(-Co)mmo*nGa+meF,rag-men.t"),
                        StringDecoder.decode("set(Gam)eIn*foA+ndL,oad-Gam.e ") + gameInfo
                    )

                    val gameIdStr = gameInfo?.gameId ?: StringDecoder.decode("")

                    // 根据游戏类型加载游戏
                    when (gameType) {
                        GameType.Social -> {
                            // Social 游戏：游戏变化时清理旧状态
                            if (gameIdStr != lastGameId && !TextUtils.isEmpty(lastGameId)) {
                                clearGameState()
                            }
                            startSocialGame(gameInfo)
                        }
                        GameType.LingXianCasual -> {
                            // 益智休闲游戏：游戏变化时清理旧状态
                            if (gameIdStr != lastGameId && !TextUtils.isEmpty(lastGameId)) {
                                clearGameState()
                            }
                            val cfg = this@LiveGameFragment.gameConfig
                            // LingXian 凭证从 gameConfig 获取
                            val config = CasualGameConfig(
                                cfg?.lxGameId ?: 0,
                                cfg?.lxAppId,
                                cfg?.lxAppKey,
                                cfg?.token,
                                cfg?.uid,
                                cfg?.roomId,
                                cfg?.lang
                            )
                            startCasualGame(config)
                        }
                        else -> {
                            // Web 类游戏：释放旧 Controller 与 Session，判断是否需要重建 WebView
                            gameController?.onDestroy(this@LiveGameFragment)
                            gameController = null
                            miniGameSession?.onDestroy(this@LiveGameFragment)
                            miniGameSession = null
                            // When not added, the else branch resumes a null WebView (a no-op),
                            // and loadGame then returns early.
                            if (webView == null && isAdded) {
                                createWebView()
                            } else {
                                webView?.onResume()
                            }
                            loadGame(gameType)
                        }
                    }

                    // Recorded after dispatch so that the next openGame compares against this id.
                    lastGameId = gameIdStr

                    showMinifyIcon(gameInfo)
                }
            } catch (e: Throwable) {
                // Catches every Throwable, including the CancellationException raised when loadJob
                // is cancelled, so a superseded load is only logged.
                AppLog.e(
                    StringDecoder.decode("xhs(-Co)mmo*nGa+meF,rag-men.t"),
                    StringDecoder.decode("set(Gam)eIn*foA+ndL,oad-Gam.e f/ail0ure1 ") + e
                )
            }
        }
    }

    /**
     * 显示最小化游戏图标
     */
    fun showMinifyIcon(gameInfo: GameInfo?) {
        // Both the view model flag and gameInfo.showMinifyIcon must allow the icon; a null info
        // hides it.
        if (viewModel.isGameIconHidden()) return
        val needShow = gameInfo?.showMinifyIcon ?: false
        if (!needShow) return

        if (minifyIcon == null) {
            val icon = ImageViewWrapper(hostContext)
            icon.setImageResource(R.mipmap.ihz)
            // 8 dp of padding is converted through the display density; for example, density 3.0
            // gives 24 px inside the 44 dp square pinned top-end.
            val dp8 = (8 * icon.resources.displayMetrics.density).toInt()
            icon.setPadding(dp8, dp8, dp8, dp8)
            val iconParams = FrameLayout.LayoutParams(Dimens.dp(44), Dimens.dp(44))
            iconParams.gravity = Gravity.TOP or Gravity.END
            icon.layoutParams = iconParams
            icon.translationZ = 100f

            icon.setOnClickListener {
                // Clicks are disabled here and re-enabled 600 ms later below, which debounces
                // repeated taps.
                icon.isClickable = false

                val controller = gameController
                if (controller != null) {
                    // Acts only when the controller's webGame exists and is completed. It marks
                    // the controller minimized and, if MiniGameSdk is enabled, runs a script on
                    // GameWebHolder's WebView chosen by its initialized flag.
                    val casualState = controller.webGame
                    if (casualState != null && casualState.completed) {
                        // 标记游戏正在最小化
                        controller.minimized = true

                        if (MiniGameSdk.enabled) {
                            AppLog.d(
                                StringDecoder.decode("Lin(gXi)anC*asu+alG,ame-Sdk.Hel/per"),
                                StringDecoder.decode("get(Sou)nd")
                            )
                            val wv = GameWebHolder.webView
                            if (wv != null) {
                                try {
                                    if (GameWebHolder.initialized) {
                                        wv.loadUrl(StringDecoder.decode("jav(asc)rip*t:l+x_s,dk.-get.Sou/nd(0)"))
                                    } else {
                                        wv.loadUrl(StringDecoder.decode("jav(asc)rip*t:l+xGe,tSo-und"))
                                    }
                                } catch (e: Exception) {
                                    StringDecoder.decode("\u8c03\u7528 (Web)Vie*w g+etS,oun-d:")
                                    e.message
                                }
                            }
                        }
                    }
                } else {
                    // 无 Controller 时走 Session 路径
                    gameSession?.let {
                        // With no controller, the current session is reloaded and a
                        // GameStatusEvent is posted, which onGameStatusEvent also receives.
                        it.reload()
                        EventBusHelper.post(GameStatusEvent(false, true))
                    }
                }

                icon.postDelayed({
                    icon.isClickable = true
                }, 600L)
            }
            minifyIcon = icon
        }

        // 添加到容器
        val icon = minifyIcon
        // The icon is added only while detached, so repeated calls such as those from each
        // onResume never add it twice.
        if (icon != null && icon.parent == null) {
            containerLayout.addView(minifyIcon)
        }
    }

    // ========== 事件处理 ==========

    /**
     * 金币更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun coinUpdateEvent(event: CoinUpdateEvent) {
        // The new value is pushed to both kinds of session through updateCoins.
        updateCoins(event.value)
    }

    /**
     * 游戏幣变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gameBalanceUpdateEvent(bean: GameBalanceUpdateEvent) {
        // Ignores the event payload and reads the current balance from the account instead.
        val coins = UserAccount.getCoinBalance()
        updateCoins(coins)
    }

    /**
     * 通话状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallingEvent(event: AppEvent) {
        when (event.code) {
            // Code 4121 resets the game immediately, while 4182 only sets the flag that onResume
            // handles later.
            4121 -> {
                resetGame()
            }
            4182 -> {
                // 仅记录标志，onResume 时延迟处理
                resumeAfterCall = true
            }
        }
    }

    /**
     * 私密通话状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPrivateCallingEvent(bean: PrivateCallEvent) {
        // An enabled private call sets the same deferred flag as code 4182.
        if (bean.enabled) {
            resumeAfterCall = true
        }
    }

    override fun onDestroy() {
        // Only the WebView, the session reference and the info are handled here; the controller
        // and the social session are left untouched.
        super.onDestroy()
        webView?.destroy()
        gameSession = null
        gameInfo = null
    }

    /**
     * 游戏状态变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameStatusEvent(bean: GameStatusEvent) {
        // The branch depends on isMinimize and isOpen. Closed and not minimized resets the game;
        // closed and minimized posts AppEvent 4183 with the current gameInfo; open and minimized
        // may show the gem dialog and restore scroll positions.
        val isCreatorOrAdmin = bean.isMinimize

        if (!bean.isOpen) {
            if (!isCreatorOrAdmin) {
                resetGame()
            } else {
                EventBusHelper.post(AppEvent(4183, gameInfo))
            }
        } else {
            if (isCreatorOrAdmin) {
                if (bean.hasFreeGem) {
                    gameSession?.showGemDialog(RewardType.FreeGem)
                }
                gameSession?.let { session ->
                    session.scrollTo(session.offsetX, session.offsetY)
                }
                miniGameSession?.scrollTo(0f, 0f)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // 取消延迟任务
        mainHandler.removeCallbacks(hideGameTask)
        webView?.onPause()
    }

    /**
     * 支付完成事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayFinish(bean: PayFinishEvent) {
        // Coins are refreshed only when the event's close flag is true.
        if (bean.close) {
            val coins = UserAccount.getCoinBalance()
            updateCoins(coins)
        }
    }

    override fun onResume() {
        super.onResume()
        // 通话后回到前台时延迟 100ms 执行 hideGameTask
        if (resumeAfterCall && LiveSession.isInterviewee()) {
            resumeAfterCall = false
            mainHandler.postDelayed(hideGameTask, 100L)
            AppLog.i(
                StringDecoder.decode("xhs(-Co)mmo*nGa+meF,rag-men.t"),
                StringDecoder.decode("on (res)ume* de+lay")
            )
        } else {
            webView?.onResume()
        }

        // 根据游戏信息刷新最小化图标
        showMinifyIcon(gameInfo)
    }

    companion object {
        /**
         * The room params are stored in the fragment arguments Bundle, so they survive fragment
         * recreation.
         */
        fun newInstance(baseRoomParams: BaseRoomParams): LiveGameFragment {
            val fragment = LiveGameFragment()
            val args = Bundle().apply {
                putParcelable(StringDecoder.decode("roo(m_d)ata"), baseRoomParams)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
