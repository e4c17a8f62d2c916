/*
 * Hosts an HTML game full screen. initViews reads the URL, type, name, id, entry source and
 * close-icon flag from the launching intent, and onPostInit uses the type to choose a path. Social
 * games get a SocialGameHelper. LingXianCasual and BaiShun first fetch records through
 * GameRankViewModel. The other web types get a BaseWebView, a GemPurchaseController and a
 * type-specific JavaScript interface before the URL loads. Balance events from EventBus all go
 * through updateBalance to whichever controller exists, GameMessageBus messages go to the gem
 * controller on the main dispatcher, and GameLauncher builds the intent whose extras initViews
 * reads back.
 */
package app.game.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.webkit.WebSettings
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.activity.addCallback
import app.ui6.BaseActivity
import app.chat.holder.CustomViewHolderFactory as GetCloudConfig
import com.alnera.lib.images.wrapper.ImageViewWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.CallDialogController
import com.alnera.video.vibe.lib_commons.base.BaseJsImp
import com.alnera.video.vibe.lib_commons.base.BaseWebView
import com.alnera.video.vibe.lib_commons.model.live.LiveGameConfig
import com.alnera.video.vibe.web.RoomGameJsImp
import com.alnera.video.vibe.web.YomiGameJsImp
import app.audio2.AppLogger
import app.audio2.OverlayPermission.WebDebugInit as WebViewDebugInit
import app.display.DisplayUtils as DensityUtils
import app.eventbus.EventBus as EventBusHelper
import app.eventbus.BindEventBus as EventBusTarget
import app.game2.GameEventSink
import app.game2.GameLoader as GameWalletManager
import app.game2.GemPurchaseController
import app.game2.LingXianJsInterface
import gamebus.GameMessageBus
import app.notify.PassthroughScenesMessage as GameMessage
import app.splash2.BackPressHandler
import app.splash2.FinishOnResult as BaiShunFailureHandler
import app.splash2.LiveConfigLoader as BaiShunSuccessHandler
import app.splash2.ActivityFinisher as CasualGameFailureHandler
import app.splash2.LiveConfigLoaded as CasualGameSuccessHandler
import app.splash2.ClickHandler
import app.splash2.WebClient
import app.ui.window.LongEdgeCutoutHelper
import app.ui.window.ShortEdgeCutoutHelper
import app.config8.GameType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log.LogFormat as LogHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.util.DialogUtils
import app.user.UserManager as SessionInfo
import app.game.SocialGameController as SocialGameHelper
import app.game.WebViewBridge
import app.model3.TaggedValue as StatEvent
import app.text.AppHelper
import app.events4.WebLoadTimer
import app.analytics.EventTracker
import app.analytics2.EventRecord
import app.viewmodel.GameRankViewModel
import app.user.CoinBalanceManager
import app.user.UserManager
import app.call2.CoinsChangedEvent as CoinUpdateEvent
import app.call2.GameBalanceEvent
import app.call2.PlayerRequest
import app.offline2.OfflineWebViewClient

/**
 * 游戏WebView容器Activity
 *
 * <p>负责加载和管理游戏页面，支持多种游戏类型</p>
 *
 * <p>主要职责：</p>
 * <ul>
 *     <li>管理游戏WebView的生命周期</li>
 *     <li>处理游戏与原生的JS交互</li>
 *     <li>管理游戏内余额更新</li>
 *     <li>处理屏幕旋转和全屏状态</li>
 *     <li>响应支付结果并刷新余额</li>
 * </ul>
 *
 * <p>支持的游戏类型：</p>
 * <ul>
 *     <li>[GameType.BaiShun]</li>
 *     <li>[GameType.JoyGame]</li>
 *     <li>[GameType.Crash]</li>
 *     <li>[GameType.LingXian]</li>
 *     <li>[GameType.YOMI]</li>
 *     <li>[GameType.LingXianCasual]</li>
 *     <li>[GameType.Social]</li>
 * </ul>
 *
 * @see BaseWebView
 * @see SocialGameHelper
 * @see GemPurchaseController
 */
@EventBusTarget
class GameActivity : BaseActivity() {

    /**
     * Assigned in onPostInit from the layout. It is the parent for the WebView, the social game
     * and the close button, so reading it before onPostInit throws.
     */
    lateinit var container: ConstraintLayout

    /**
     * Created only on the WebView path of onPostInit and left null for Social and LingXianCasual,
     * which is why every later use goes through a safe call.
     */
    var webView: BaseWebView? = null

    /**
     * Filled in initViews from intent extras. The initial values only exist until then.
     */
    var gameUrl: String = AppHelper.decode("")
    var gameType: Int = 0
    var gameName: String = AppHelper.decode("")
    var gameId: String = AppHelper.decode("")
    /**
     * Receives the value GameLauncher passes as getQuizId, which is the entry-source extra, not a
     * number used by the quiz flags below.
     */
    var getQuizId: String = AppHelper.decode("")

    var walletManager: GameWalletManager? = null

    var gemPurchaseController: GemPurchaseController? = null

    var closeButton: ImageViewWrapper? = null
    /**
     * Read from the launch intent. When true, onPostInit adds the close button over the game.
     */
    var inner: Boolean = false

    lateinit var gameViewModel: GameRankViewModel
    var socialGameHelper: SocialGameHelper? = null

    // 需要横屏显示的游戏ID列表
    val landscapeGameIds: Array<String>? by lazy {
        // Evaluated once, on first read in onPostInit. The null default passed to getObject leaves
        // it null when the cloud config has no such entry, and onPostInit then keeps the default
        // orientation.
        GetCloudConfig.getCloudConfig(AppHelper.decode("bas(e"), AppHelper.decode("fun(_we)b_g*ame"))
            .getObject(Array<String>::class.java, AppHelper.decode("lan(dsc)ape*_ga+me_,id"), null) as Array<String>?
    }

    companion object {
        const val defaultFlag = 0

        // flags第2位：使用0作为quizId；第3位：创建GameEventSink
        @JvmStatic
        fun activity(activity: GameActivity, type: GameType, quizId: Long, flags: Int): GemPurchaseController {
            // Traced for the value 6 used by every caller here: 6 and 2 is non-zero, so the id
            // becomes 0 even if quizId were not. 6 and 4 is non-zero, so a bridge sink is built on
            // the activity's current webView.
            val id = if ((flags and 2) != 0) 0L else quizId
            val sink = if ((flags and 4) != 0) GameEventSink.createBridge(activity.webView, type, id) else null
            // Every caller sets bit 4 (flags 4 or 6), so the controller always gets a sink to forward to.
            return GemPurchaseController(activity, 2, type, sink!!, activity.lifecycle.coroutineScope)
        }

        // flags第3位：不使用传入的配置；第4位：使用默认的RoomGameJsImp
        @JvmStatic
        fun addJsInterface(activity: GameActivity, gemController: GemPurchaseController, interfaceName: String, socialGameConfig: LiveGameConfig?, jsImp: BaseJsImp?, flags: Int) {
            // With flags 12 (8+4), both branches fire: the passed config is dropped and a
            // RoomGameJsImp replaces jsImp, so the null jsImp from JoyGame and Crash is never
            // registered. With flags 4, only the config is dropped and the given jsImp is used as
            // is.
            val innerSocial = if ((flags and 4) != 0) null else socialGameConfig
            var iface = jsImp
            if ((flags and 8) != 0) {
                // The non-null assertion requires the WebView to be created before this call,
                // which onPostInit does on its WebView path.
                iface = RoomGameJsImp(activity, activity.webView!!, gemController, null, innerSocial, 2)
            }
            activity.webView?.addJavascriptInterface(iface, interfaceName)
        }
    }

    override fun onPreCreate() {
    }

    override fun releaseResources() {
        super.releaseResources()
        // Runs after the base release so polling restarts once this screen's resources are
        // released.
        CoinBalanceManager.startPolling()
    }

    override fun initViews() {
        // getStringExtra returns null for a missing key, and toString on that null gives the
        // literal text null, so these fields are never Kotlin null.
        this.gameUrl = intent.getStringExtra(AppHelper.decode("gam(e_u)rl")).toString()
        this.gameType = intent.getIntExtra(AppHelper.decode("gam(e_t)ype"), 0)
        this.gameName = intent.getStringExtra(AppHelper.decode("gam(e_n)ame")).toString()
        this.gameId = intent.getStringExtra(AppHelper.decode("gam(e_i)d")).toString()
        this.getQuizId = intent.getStringExtra(AppHelper.decode("ent(er_)fro*m")).toString()
        this.inner = intent.getBooleanExtra(AppHelper.decode("sho(w_c)los*e_i+con"), false)
        // Scoped to this activity, so the same instance serves both record fetches in onPostInit.
        this.gameViewModel = ViewModelProvider(this).get(GameRankViewModel::class.java)
        val logTag = AppHelper.decode("xhs(-Co)mmo*nGa+meF,rag-men.t")
        LogHelper.appendAndLog(
            StringBuilder().append(AppHelper.decode("ope(n g)ame* ga+meI,d=")).append(this.gameId).append(','),
            this.gameUrl,
            logTag
        )
    }

    override fun onPostInit() {
        val ids = landscapeGameIds
        val landscape: Boolean
        // Landscape is only requested for a non-empty id found in the config list. Orientation 0
        // is the platform's landscape constant. The flag is kept to size the anchor call dialog
        // later.
        if (ids != null && this.gameId.length > 0 && ids.contains(this.gameId)) {
            setRequestedOrientation(0)
            landscape = true
        } else {
            landscape = false
        }
        this.container = findViewById(R.id.gri)
        val aType = GameType.Companion.fromValue(this.gameType)
        AppLogger.i(AppHelper.decode("xhs(-Co)mmo*nGa+meF,rag-men.t"), AppHelper.decode("ini(t g)ame*Typ+e=") + aType)
        // The type integer is mapped once, so the nested when below reuses aType instead of
        // converting again.
        when (aType) {
            GameType.LingXianCasual -> {
                val request = GameRankViewModel.fetchRecords(gameViewModel, this.gameId, null, AppHelper.decode("top(_ta)b"), 2)
                // Data and error results go to separate handlers built around this activity. No
                // WebView exists on this path.
                request.dataLiveData.observe(null, CasualGameSuccessHandler(this))
                request.errorLiveData.observe(null, CasualGameFailureHandler(this))
                DialogUtils.handleFragmentResult(request, this)
            }
            GameType.Social -> {
                EventTracker.track(EventRecord(AppHelper.decode("ent(er_)soc*ial+_ga,me")))
                val sessionId = SessionInfo.currentId()
                EventBusHelper.post(StatEvent(4142, sessionId))
                AppLogger.i(AppHelper.decode("xhs(-Co)mmo*nGa+meF,rag-men.t"), AppHelper.decode("set(upS)oci*alG+ame"))
                val helper = SocialGameHelper(this.gameUrl, this.gameId, this.container, this, 2)
                this.socialGameHelper = helper
                helper.attach()
            }
            else -> {
                // Every type other than LingXianCasual and Social reaches this path, so the
                // WebView exists even for types the inner when ignores.
                val baseWebView = BaseWebView(this, null)
                this.webView = baseWebView
                baseWebView.setLayoutParams(FrameLayout.LayoutParams(-1, -1))
                this.container.addView(baseWebView)
                AppLogger.i(AppHelper.decode("xhs(-Co)mmo*nGa+meF,rag-men.t"), AppHelper.decode("add(Web)Vie*w =+ ") + baseWebView.hashCode())
                // Colour 0 is fully transparent, which lets the activity background show until the
                // page paints.
                baseWebView.setBackgroundColor(0)
                val settings: WebSettings = baseWebView.getSettings()
                settings.setJavaScriptEnabled(true)
                settings.setDomStorageEnabled(true)
                settings.setDatabaseEnabled(true)
                settings.setMediaPlaybackRequiresUserGesture(true)
                WebViewDebugInit.invoke()
                val loadTimer = WebLoadTimer()
                // The start time is captured just before the client is set and passed in a mutable
                // holder, so WebClient and the load timer measure from this point.
                val startTime = Ref.LongRef()
                startTime.element = System.currentTimeMillis()
                val webViewClient = WebClient(startTime, loadTimer, this)
                // The WebClient is wrapped rather than set directly, so OfflineWebViewClient sees
                // each request first and delegates to it.
                baseWebView.setWebViewClient(OfflineWebViewClient(webViewClient))
                when (aType) {
                    GameType.BaiShun -> {
                        // BaiShun fetches records before anything else, and this method does not
                        // load the URL for it. What follows depends on the two handlers.
                        val request = GameRankViewModel.fetchRecords(gameViewModel, this.gameId, null, AppHelper.decode("top(_ta)b"), 2)
                        request.dataLiveData.observe(null, BaiShunSuccessHandler(this))
                        request.errorLiveData.observe(null, BaiShunFailureHandler(this))
                        DialogUtils.handleFragmentResult(request, this)
                    }
                    GameType.JoyGame -> {
                        // Each of the four loading types below follows the same order: build the
                        // gem controller, store it so updateBalance and the message bus can reach
                        // it, register the interface, then load the URL. Registering before
                        // loadUrl lets the page see the interface from its first script.
                        val gemController = activity(this, GameType.JoyGame, 0L, 6)
                        this.gemPurchaseController = gemController
                        addJsInterface(this, gemController, AppHelper.decode("JSB(rid)geS*erv+ice"), null, null, 12)
                        this.webView?.loadUrl(this.gameUrl)
                    }
                    GameType.Crash -> {
                        val gemController = activity(this, GameType.Crash, 0L, 6)
                        this.gemPurchaseController = gemController
                        addJsInterface(this, gemController, AppHelper.decode("jsC(all)Nat*ive"), null, null, 12)
                        this.webView?.loadUrl(this.gameUrl)
                    }
                    GameType.LingXian -> {
                        val gemController = activity(this, GameType.LingXian, 0L, 6)
                        this.gemPurchaseController = gemController
                        val str2 = AppHelper.decode("Lin(gxi)anA*ndr+oid")
                        val lingXianJsInterface = LingXianJsInterface(this, this.webView, gemController, 2)
                        // Flags 4 drop the config but keep the given LingXian interface. YOMI
                        // below uses the same flags with its own implementation.
                        addJsInterface(this, gemController, str2, null, lingXianJsInterface, 4)
                        this.webView?.loadUrl(this.gameUrl)
                    }
                    GameType.YOMI -> {
                        val gemController = activity(this, GameType.YOMI, 0L, 6)
                        this.gemPurchaseController = gemController
                        val str3 = AppHelper.decode("yom(i")
                        val yomiGameJsImp = YomiGameJsImp(this, this.webView, gemController)
                        addJsInterface(this, gemController, str3, null, yomiGameJsImp, 4)
                        this.webView?.loadUrl(this.gameUrl)
                    }
                    else -> {
                    }
                }
            }
        }
        // In this method the gem controller is assigned only for JoyGame, Crash, LingXian and
        // YOMI, so for other types each message is read and dropped. The controller's own scope
        // runs the handling on the main thread.
        GameMessageBus.instance.observe(lifecycle.coroutineScope) { message: GameMessage, _: Boolean ->
            val gemController = this.gemPurchaseController
            if (gemController != null) {
                gemController.lifecycleOwner.launch(Dispatchers.Main) {
                    gemController.handleMessage(message)
                }
            }
        }
        if (UserManager.isAnchor()) {
            // Built only for anchor accounts, with the landscape flag chosen above.
            CallDialogController(this.container, this, landscape)
        }
        if (this.inner) {
            // The button is created once and reused, and the parent check below keeps a second
            // onPostInit from adding it twice.
            if (this.closeButton == null) {
                val wrapper = ImageViewWrapper(this)
                wrapper.setImageResource(R.mipmap.ihq)
                // 8 dp converted by screen density, so a density of 3 gives 24 px padding on every
                // side. The translation Z of 100 keeps the button drawn above the WebView.
                val padding = (8 * wrapper.resources.displayMetrics.density).toInt()
                wrapper.setPadding(padding, padding, padding, padding)
                wrapper.setTranslationZ(100.0f)
                wrapper.setOnClickListener(ClickHandler(this, 0))
                this.closeButton = wrapper
            }
            val button = this.closeButton
            if (button != null && button.getParent() == null) {
                val size = DensityUtils.dpToPx(44)
                val size2 = DensityUtils.dpToPx(44)
                val params = ConstraintLayout.LayoutParams(size, size2)
                // 0 is the ConstraintLayout parent id. Together with the 16 dp margins, this pins
                // the 44 dp button to the top-start corner.
                params.topToTop = 0
                params.startToStart = 0
                params.topMargin = DensityUtils.dpToPx(16)
                params.setMarginStart(DensityUtils.dpToPx(16))
                this.container.addView(button, params)
            }
        }
    }

    override fun isDarkModeDisabled(): Boolean {
        return false
    }

    override fun getBackgroundRes(): Int {
        return R.drawable.jyy
    }

    override fun getLayoutRes(): Int {
        return R.layout.d01
    }

    override fun onViewReady() {
        onBackPressedDispatcher.addCallback(this, true, BackPressHandler(this))
    }

    /**
     * The same balance and user id go to whichever controller this game type created. Both may be
     * null, and a type with neither still gets the wallet check when walletManager is set.
     */
    fun updateBalance(balance: Int) {
        gemPurchaseController?.sendResult(balance, UserManager.getUid())
        socialGameHelper?.sendResult(balance, UserManager.getUid())
        if (this.walletManager != null) {
            AppLogger.d(AppHelper.decode("Lin(gXi)anC*asu+alG,ame-Con.tro/lle0r"), AppHelper.decode("wal(let)Upd*ate"))
            WebViewBridge.checkUpdate()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun coinUpdateEvent(event: CoinUpdateEvent) {
        updateBalance(event.value)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gameBalanceUpdateEvent(event: GameBalanceEvent) {
        updateBalance(UserManager.store.balance)
    }

    override fun onDestroy() {
        // 先移除WebView的子View，再销毁WebView
        this.webView?.removeAllViews()
        // Both calls are skipped when no WebView was created, as for Social and LingXianCasual.
        this.webView?.destroy()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayFinish(event: PlayerRequest) {
        // Only events with close set refresh the balance, using the stored value rather than
        // anything in the event.
        if (event.close) {
            updateBalance(UserManager.store.balance)
        }
    }

    override fun onPreInflate() {
        val decorView = getWindow().getDecorView()

        // Hides the status and navigation bars, while the stable layout flag keeps content from
        // shifting when they come and go.
        val systemFlags =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN

        decorView.setSystemUiVisibility(systemFlags)

        val sdkInt = Build.VERSION.SDK_INT
        // Cutout handling needs API 28 or later. API 30 and up take the long-edge helper, 28 and
        // 29 the short-edge one, and older devices keep the default.
        if (sdkInt >= 28) {
            try {
                val layoutParams = getWindow().getAttributes()
                if (sdkInt >= 30) LongEdgeCutoutHelper.setCutoutModeLong(layoutParams) else ShortEdgeCutoutHelper.setCutoutModeShort(layoutParams)
                getWindow().setAttributes(layoutParams)
            } catch (e: Exception) {
                AppLogger.d(
                    AppHelper.decode("xhs(-Co)mmo*nGa+meF,rag-men.t"),
                    AppHelper.decode("som(e p)hon*e s+uch, as- xi.aom/i n0ot 1sup2por3t t4his5 ap6i. ") + e
                )
            }
        }
    }

    object GameLauncher {

        @JvmStatic
        fun sendResult(context: Context, gameUrl: String, gameType: Int, gameName: String, gameId: String, getQuizId: String, inner: Boolean) {
            // Each extra key matches the one initViews reads, so the arguments come back as
            // gameUrl, gameType, gameName, gameId, getQuizId and inner in that order.
            context.startActivity(
                Intent(context, GameActivity::class.java)
                    .putExtra(AppHelper.decode("gam(e_u)rl"), gameUrl)
                    .putExtra(AppHelper.decode("gam(e_t)ype"), gameType)
                    .putExtra(AppHelper.decode("gam(e_n)ame"), gameName)
                    .putExtra(AppHelper.decode("gam(e_i)d"), gameId)
                    .putExtra(AppHelper.decode("ent(er_)fro*m"), getQuizId)
                    .putExtra(AppHelper.decode("sho(w_c)los*e_i+con"), inner)
            )
        }

        /** Opens the game at [url]; [source] is the entry it was opened from. */
        @JvmStatic
        fun launch(context: Context, url: String, gameType: Int, gameName: String, gameId: String, source: String, showMinifyIcon: Boolean) {
            // Passes the arguments through unchanged: source becomes the getQuizId extra and
            // showMinifyIcon the flag read into inner.
            sendResult(context, url, gameType, gameName, gameId, source, showMinifyIcon)
        }

    }
}
