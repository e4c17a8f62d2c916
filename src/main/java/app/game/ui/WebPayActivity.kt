/*
 * Shows a web page inside a fragment and reports to analytics how the page was opened and closed.
 * Companion.start writes the intent extras; initViews reads them, logs the start and picks the
 * fragment. A PlainWebFragment is used when the event name is "web_pay" and the start URL is not
 * empty; a CommonWebFragment is used otherwise. The fragment reports back through TextCallback:
 * onSuccess opens a URL through an outside intent, and onFailure sets the title text. isWebPayMode
 * reads fields that initViews fills, so it returns false until initViews has run.
 */
package app.game.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.coroutineScope
import app.analytics2.EventRecord
import app.analytics3.Analytics
import app.audio2.ClickListeners
import app.audio2.Logger
import app.audio2.OverlayPermission
import app.audio2.ToastUtils
import app.call2.GiftResult
import app.call2.QualityDialogEvent
import app.call4.CallTextHelper
import app.config8.ConfigState
import app.coroutine.intrinsics.CommonUtils
import app.eventbus.BindEventBus
import app.eventbus.EventBus
import app.events3.ChatFilterEvent
import app.events3.GameInfoHolder
import app.jsbridge.ApiServiceLocator
import app.live3.LiveRoomController
import app.locator.Services
import app.report.EventDispatcher
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.util.ViewUtils
import app.vipcard.TextCallback
import app.webview4.BaseWebFragment
import app.webview4.CommonWebFragment
import app.webview4.PlainWebFragment
import com.airbnb.lottie.LottieAnimationView
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.CommonConstantsKt
import com.alnera.video.vibe.lib_commons.web.JsHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class WebPayActivity : ApiServiceLocator(), TextCallback {

    /**
     * Each view is looked up on first access, with no locking, so it must first be read on the
     * main thread once the layout is set. Callers treat the result as nullable.
     */
    val toolbarLazy = lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(
            R.id.ouz
        )
    }
    /**
     * Wired in onViewReady to finish the screen.
     */
    val closeButtonLazy = lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.nra) }
    val titleViewLazy = lazy(LazyThreadSafetyMode.NONE) {
        findViewById<TextView>(
            R.id.g4g
        )
    }
    /**
     * Hidden by default here and shown only by onPostInit in the "super_win" case.
     */
    val animationViewLazy =
        lazy(LazyThreadSafetyMode.NONE) { findViewById<LottieAnimationView>(R.id.ntz) }
    /**
     * Overlay container. A back press and a successful gift result both hide it before doing
     * anything else.
     */
    val containerLazy = lazy(LazyThreadSafetyMode.NONE) { findViewById<FrameLayout>(R.id.oca) }

    /**
     * Null when the intent has no such extra. Together with eventName it decides isWebPayMode.
     */
    var startUrl: String? = null
    var eventName: String? = null
    /**
     * webType and payTag keep this default when initViews finds no matching extra, so they are
     * never null.
     */
    var webType: String = AppHelper.removeMarkers("")
    var payTag: String = AppHelper.removeMarkers("")
    /**
     * Set in initViews just before the fragment is committed. onBackPressed and the gift handler
     * use it.
     */
    var currentFragment: BaseWebFragment? = null
    /**
     * Set in initViews only when a start URL is present. releaseResources subtracts it from the
     * current time to get the duration it logs.
     */
    var startTime3: Long = 0
    /**
     * Read in onResume. When true in web-pay mode, it makes the screen close itself shortly after
     * resuming.
     */
    var finishOnResume = false
    override fun getLayoutRes(): Int {
        return R.layout.d0c
    }

    override fun onPreCreate() {
    }

    /**
     * Called by the fragment with a URL to open outside this screen. In web-pay mode the jump is
     * logged first. Then an Intent with the action string and the parsed URI is started. Any
     * exception from building or starting it is caught, logged and reported to the user.
     */
    override fun onSuccess(res: String) {
        try {
            if (isWebPayMode()) {
                val tagId: String = payTag
                val type = webType
                // The extra message is a JSON object holding the URL under a single property.
                val ext = AppUtils.buildJsonString { it.addProperty(AppHelper.removeMarkers("url"), res) }
                Analytics.EventTracker.logPayAction(
                    AppHelper.removeMarkers(
                        "web(_pa)ge"
                    ),
                    AppHelper.removeMarkers(
                        "web(_pa)ge_*jum+p"
                    ),
                    payTagId = tagId,
                    wType = type,
                    msg = ext
                )
                // Posted before the launch below, so this toast is already queued even when
                // startActivity then throws and the error toast also shows.
                mainHandler.post { ToastUtils.showShortToast(getString(R.string.f54208vn)) }
            }
            val uri = Uri.parse(res)
            val intent = Intent(
                AppHelper.removeMarkers(
                    "and(roi)d.i*nte+nt.,act-ion..VI/EW"
                )
            )
            intent.data = uri
            // Throws when no installed activity handles the intent. The catch block below then
            // takes over.
            startActivity(intent)
        } catch (e: Exception) {
            Logger.error(
                AppHelper.removeMarkers(
                    "Web(Act)ivi*ty"
                ),
                AppHelper.removeMarkers(
                    "dq-(web) st*art+ ur,l f-ail.ed."
                ) + res
            )
            if (isWebPayMode()) {
                val tagId: String = payTag
                // Kotlin's toString on a null message gives the text "null", so the logged message
                // is never null.
                val errMsg = e.message.toString()
                val type = webType
                Analytics.EventTracker.logPayAction(
                    AppHelper.removeMarkers(
                        "web(_pa)ge"
                    ),
                    AppHelper.removeMarkers(
                        "web(_pa)ge_*jum+p_e,rro-r"
                    ),
                    payTagId = tagId,
                    msg = errMsg,
                    wType = type,
                    url = res,
                )
            }
            ToastUtils.showShortToast(getString(R.string.vlb))
        }
    }

    /**
     * Puts the callback text into the title view. Nothing else reacts to it.
     */
    override fun onFailure(res: String) {
        titleViewLazy.value?.text = res
    }

    /**
     * Runs the base cleanup first, then logs a destroy event carrying the event name and the time
     * since startTime3. For example, a start at 1,000 ms and a release at 6,500 ms log "5500". In
     * web-pay mode it also posts a ChatFilterEvent.
     */
    override fun releaseResources() {
        super.releaseResources()
        val ev2 = EventRecord(
            AppHelper.removeMarkers(
                "des(tro)y_w*eb_+pag,e"
            )
        )
        ev2.putParam(
            AppHelper.removeMarkers(
                "fro(m"
            ), eventName
        )
        ev2.putParam(
            AppHelper.removeMarkers(
                "dur(ati)on"
            ), (System.currentTimeMillis() - startTime3).toString()
        )
        EventDispatcher.dispatchWithDefaults(ev2)
        AppUtils.dismissDialog()
        Logger.info(
            AppHelper.removeMarkers(
                "Web(Act)ivi*ty"
            ),
            AppHelper.removeMarkers(
                "dq-(rel)eas*e w+eb"
            )
        )
        if (isWebPayMode()) {
            EventBus.post(ChatFilterEvent())
        }
    }


    /**
     * The extras must be read before anything else, because isWebPayMode, the analytics calls and
     * the fragment arguments all depend on them.
     */
    override fun initViews() {

        // The secure flag is applied only for that user case. Otherwise the window keeps its
        // default flags.
        if (CommonUtils.isInterviewee()) {
            applySecureFlag(true)
        }
        OverlayPermission.webDebugLazy()
        startUrl = intent.getStringExtra(
            AppHelper.removeMarkers(
                "sta(rt_)url"
            )
        )
        // A missing extra falls back to the same default the fields start with, so webType and
        // payTag stay non-null.
        webType = intent.getStringExtra(
            AppHelper.removeMarkers(
                "w_t(ype"
            )
        ) ?: AppHelper.removeMarkers("")
        payTag = intent.getStringExtra(
            AppHelper.removeMarkers(
                "pay(_ta)g_i*d"
            )
        ) ?: AppHelper.removeMarkers("")

        eventName = intent.getStringExtra(
            AppHelper.removeMarkers(
                "web(_ev)ent*_sc+ene,_na-me"
            )
        )
        // Same test as isWebPayMode. The show event is logged once per call of initViews, only for
        // a web-pay page with a non-empty URL.
        if (eventName == "web_pay" && startUrl?.isNotEmpty() == true) {
            Analytics.EventTracker.logPayAction(
                AppHelper.removeMarkers(
                    "web(_pa)ge"
                ),
                AppHelper.removeMarkers(
                    "web(_pa)ge_*sho+w"
                ),
                payTagId = payTag,
                wType = webType
            )
        }
        // Starts from the intent extra, which defaults to true. A query parameter in the start URL
        // may override it below.
        var showTitleBar =
            intent.getBooleanExtra(
                AppHelper.removeMarkers(
                    "sho(w_n)ati*ve_+tit,le_-bar"
                ), true
            )

        // Only with a start URL: the start time is recorded, a start event is sent, and the URL is
        // checked for the title-bar parameter.
        startUrl?.let { url ->
            startTime3 = System.currentTimeMillis()
            val ev1 = EventRecord(
                AppHelper.removeMarkers(
                    "sta(rt_)web*_pa+ge"
                )
            )
            ev1.putParam(
                AppHelper.removeMarkers(
                    "fro(m"
                ), eventName
            )
            EventDispatcher.dispatchWithDefaults(ev1)
            val key =
                AppHelper.removeMarkers("sho(w_t)ool*_ba+r")
            var value: String? = null
            // getQueryParameter throws for non-hierarchical URIs such as "mailto:x", so the lookup
            // is wrapped. On failure the value stays null and the extra's choice is kept.
            if (url.isNotEmpty() && key.isNotEmpty()) {
                try {
                    value = Uri.parse(url).getQueryParameter(key)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (value != null) {
                // String.toBoolean is true only for "true" in any letter case. "TRUE" shows the
                // bar, while "1" or "yes" hide it.
                showTitleBar = value.toBoolean()
            }
        }
        toolbarLazy.value?.visibility = if (showTitleBar) View.VISIBLE else View.GONE
        Logger.debug(
            AppHelper.removeMarkers(
                "Web(Act)ivi*ty"
            ),
            AppHelper.removeMarkers("url(=") + startUrl
        )
        // Both branches pass the same arguments and differ only in the fragment class. A null
        // start URL or event name is replaced by the default string.
        if (isWebPayMode()) {
            val bundle = Bundle()
            bundle.putString(AppHelper.removeMarkers("sta(rt_)url"), startUrl ?: AppHelper.removeMarkers(""))
            bundle.putString(
                AppHelper.removeMarkers("web(_ev)ent*_sc+ene,_na-me"),
                eventName ?: AppHelper.removeMarkers("")
            )
            bundle.putString(AppHelper.removeMarkers("pay(_ta)g_i*d"), payTag)
            bundle.putString(AppHelper.removeMarkers("w_t(ype"), webType)
            val fragment = PlainWebFragment()
            fragment.arguments = bundle
            currentFragment = fragment
            // The callback must be set so the fragment's results reach onSuccess and onFailure on
            // this activity.
            fragment.callback = this
            // The fragment replaces whatever is in R.id.grm. commitAllowingStateLoss lets the
            // commit go through even after state was saved, but the transaction may then be
            // missing after a restore.
            supportFragmentManager.beginTransaction().replace(
                R.id.grm, fragment, null
            ).commitAllowingStateLoss()
        } else {

            val bundle = Bundle()
            bundle.putString(AppHelper.removeMarkers("sta(rt_)url"), startUrl ?: AppHelper.removeMarkers(""))
            bundle.putString(
                AppHelper.removeMarkers("web(_ev)ent*_sc+ene,_na-me"),
                eventName ?: AppHelper.removeMarkers("")
            )
            bundle.putString(AppHelper.removeMarkers("pay(_ta)g_i*d"), payTag)
            bundle.putString(AppHelper.removeMarkers("w_t(ype"), webType)
            val fragment = CommonWebFragment()
            fragment.arguments = bundle
            currentFragment = fragment
            fragment.callback = this
            supportFragmentManager.beginTransaction().replace(
                R.id.grm, fragment, null
            ).commitAllowingStateLoss()
        }

    }

    /**
     * Only for the "super_win" event, and only when ConfigState.loaded is true, the animation view
     * is shown. Tapping it opens this activity again on the rules URL. Those default arguments
     * give an empty event name, so the new screen is not in web-pay mode.
     */
    override fun onPostInit() {
        if (eventName == "super_win" && ConfigState.loaded) {
            with(animationViewLazy.value) {
                ViewUtils.show(this)
                ClickListeners.setClickListener(this) {
                    start(
                        this@WebPayActivity, CommonConstantsKt.getSUPER_WIN_GAME_LIST_RULE_URL()
                    )
                }
            }
        }
    }

    /**
     * Returns the same extra that decides the native title bar, with the same default of true.
     */
    override fun isTabletLayout(): Boolean = intent.getBooleanExtra(
        AppHelper.removeMarkers(
            "sho(w_n)ati*ve_+tit,le_-bar"
        ), true
    )

    override fun onViewReady() {
        closeButtonLazy.value?.setOnClickListener {
            finish()
        }
    }

    /**
     * Needs both parts: eventName "web_pay" with startUrl "" gives false, and so does any other
     * event name with a valid URL.
     */
    fun isWebPayMode(): Boolean {
        return eventName == "web_pay" && startUrl?.isNotEmpty() == true
    }

    /**
     * Back is handled in three steps: a visible overlay is hidden first; otherwise the web view
     * goes back in its history if it can; only then does the default back action close the screen.
     */
    override fun onBackPressed() {
        if (containerLazy.value?.isShown == true) {
            ViewUtils.hide(containerLazy.value)
            return
        }

        currentFragment?.let {
            if (it.webView?.canGoBack() == true) {
                it.webView?.goBack()
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * Acts only when the event text is "intimacy_space" and the send result is "success". It hides
     * the overlay and, if the page is a CommonWebFragment, answers the page's pending bridge call
     * through a script callback. In web-pay mode the fragment is a PlainWebFragment, so the cast
     * gives null and nothing is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendGiftStatusEvent(event: GiftResult) {
        if (event.text == "intimacy_space" && event.giftResultInfo.sendResult == "success") {
            Logger.info(
                AppHelper.removeMarkers(
                    "Web(Act)ivi*ty"
                ),
                AppHelper.removeMarkers(
                    "onS(end)Gif*tEv+ent, ev-ent.="
                ) + event
            )
            ViewUtils.hide(containerLazy.value)
            (currentFragment as? CommonWebFragment)?.apply {
                // The bridge event id falls back to 0 and the event name to the default string
                // when the fragment has no jsImp.
                val response = JsHelper.buildResponse(
                    jsImp?.eventId ?: 0,
                    jsImp?.eventName ?: AppHelper.removeMarkers(""),
                    AppHelper.removeMarkers("{\"s(tat)us\"*:\"1+\", ,\"ms-g\":.\"su/cce0ss\"1}")
                )
                getBaseWebView()?.loadUrl(
                    AppHelper.removeMarkers(
                        "jav(asc)rip*t:o+nAp,pFu-nct.ion/Cal0lba1ck("
                    ) + response + ")"
                )
            }
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * Forwards the posted game info to GameLauncher on the main thread, replacing null URL, name
     * and id with the default string.
     */
    fun onGameOpen(event: GameInfoHolder) {
        val it = event.gameInfo
        GameActivity.GameLauncher.launch(
            this,
            it.gameUrl ?: AppHelper.removeMarkers(""),
            it.type,
            it.gameName ?: AppHelper.removeMarkers(""),
            it.gameId ?: AppHelper.removeMarkers(""),
            AppHelper.removeMarkers("hal(l_g)ame"),
            it.showMinifyIcon
        )
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Outside web-pay mode every live-room item is dismissed on each resume. In web-pay mode with
     * finishOnResume set, the screen finishes 100 ms later in the lifecycle scope, so the delayed
     * finish is dropped if the activity is destroyed first.
     */
    override fun onResume() {
        super.onResume()
        if (!isWebPayMode()) {
            Services.get(LiveRoomController::class.java).dismissAll()
        }
        if (isWebPayMode() && finishOnResume) {
            lifecycle.coroutineScope.launch {
                delay(100)
                finish()
            }
        }
    }


    /**
     * Opens the feedback dialog whenever a QualityDialogEvent is posted. The event's content is
     * not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startQualityDialogEvent(event: QualityDialogEvent?) {
        AppUtils.showFeedbackDialog(this)
    }

    /** Opens a page of the web pay screen; each name is [Companion.start] under the name some callers use. */
    object ExtrasLauncher {
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context?,
            startUrl: String?,
            showNativeTitle: Boolean = true,
            eventName: String = AppHelper.removeMarkers(""),
            tagId: String = AppHelper.removeMarkers(""),
            type: String = AppHelper.removeMarkers("")
        ) = WebPayActivity.start(context, startUrl, showNativeTitle, eventName, tagId, type)

        /**
         * The form Java callers use: bit n of [defaults] set means argument n (counting from 0)
         * takes its default, as in [start]'s defaults.
         */
        @JvmStatic
        fun start(
            context: Context?,
            startUrl: String?,
            showNativeTitle: Boolean,
            eventName: String?,
            tagId: String?,
            type: String?,
            defaults: Int
        ) = start(
            context,
            startUrl,
            if (defaults and 4 != 0) true else showNativeTitle,
            if (defaults and 8 != 0 || eventName == null) AppHelper.removeMarkers("") else eventName,
            if (defaults and 16 != 0 || tagId == null) AppHelper.removeMarkers("") else tagId,
            if (defaults and 32 != 0 || type == null) AppHelper.removeMarkers("") else type
        )

        @JvmStatic
        @JvmOverloads
        fun launch(
            context: Context?,
            startUrl: String?,
            showNativeTitle: Boolean = true,
            eventName: String = AppHelper.removeMarkers(""),
            tagId: String = AppHelper.removeMarkers(""),
            type: String = AppHelper.removeMarkers("")
        ) = start(context, startUrl, showNativeTitle, eventName, tagId, type)

        /**
         * Worked example: defaults = 12 (4 + 8) forces showNativeTitle to true and eventName to
         * the default. tagId and type are kept unless null. Bits 1 and 2 are not read, because
         * context and startUrl have no defaults.
         */
        @JvmStatic
        fun launch(context: Context?, startUrl: String?, showNativeTitle: Boolean, eventName: String?, tagId: String?, type: String?, defaults: Int) =
            start(context, startUrl, showNativeTitle, eventName, tagId, type, defaults)

        @JvmStatic
        @JvmOverloads
        fun open(
            context: Context?,
            startUrl: String?,
            showNativeTitle: Boolean = true,
            eventName: String = AppHelper.removeMarkers(""),
            tagId: String = AppHelper.removeMarkers(""),
            type: String = AppHelper.removeMarkers("")
        ) = start(context, startUrl, showNativeTitle, eventName, tagId, type)

        @JvmStatic
        fun open(context: Context?, startUrl: String?, showNativeTitle: Boolean, eventName: String?, tagId: String?, type: String?, defaults: Int) =
            start(context, startUrl, showNativeTitle, eventName, tagId, type, defaults)

        @JvmStatic
        @JvmOverloads
        fun show(
            context: Context?,
            startUrl: String?,
            showNativeTitle: Boolean = true,
            eventName: String = AppHelper.removeMarkers(""),
            tagId: String = AppHelper.removeMarkers(""),
            type: String = AppHelper.removeMarkers("")
        ) = start(context, startUrl, showNativeTitle, eventName, tagId, type)
    }

    /**
     * Runs once, when the class is first loaded, before any route value below is built.
     */
    companion object {
        init {
            AppHelper.removeMarkers("htt(ps:)//a*sse+ts-,app-ly.")
            ApiServiceLocator.service.getLiveUrl()
        }

        /**
         * Each route string is built once, at class load, by appending its suffix to a fresh
         * builder. Later reads return that stored value.
         */
        val routeHostNotice = CallTextHelper.appendSuffix(StringBuilder(), "/ho(st-)not*ice")
        val routeAnchorPrice = CallTextHelper.appendSuffix(StringBuilder(), "/an(cho)r-p*ric+e")
        val routeAnchorLevelV2 =
            CallTextHelper.appendSuffix(StringBuilder(), "/an(cho)r-l*eve+l-v,2")
        val routeAnchorLevel = CallTextHelper.appendSuffix(StringBuilder(), "/an(cho)r-l*eve+l")
        val routeAnchorExtraBonus =
            CallTextHelper.appendSuffix(StringBuilder(), "/an(cho)r-e*xtr+a-b,onu-s")
        val routeUserLevel = CallTextHelper.appendSuffix(StringBuilder(), "/us(er-)lev*el?+v=3")
        val routeHostRegister = CallTextHelper.appendSuffix(StringBuilder(), "/ho(st-)reg*ist+er")
        val routeWorkMode = CallTextHelper.appendSuffix(StringBuilder(), "/wo(rk-)mod*e")
        val routeWishGiftDescription =
            CallTextHelper.appendSuffix(StringBuilder(), "/wi(sh-)gif*t-d+esc,rip-tio.n")
        val routeAnchorIncomeReport =
            CallTextHelper.appendSuffix(StringBuilder(), "/an(cho)r-i*nco+me-,rep-ort")
        val routeAnchorQuality = CallTextHelper.appendSuffix(StringBuilder(), "/an(cho)r-q*ual+ity")
        val routeUserCoinsCenter =
            CallTextHelper.appendSuffix(StringBuilder(), "/us(er-)coi*ns-+cen,ter")
        val routeSilverBeanExchange =
            CallTextHelper.appendSuffix(StringBuilder(), "/si(lve)r-b*ean+-ex,cha-nge")
        val routeBeanRecord = CallTextHelper.appendSuffix(StringBuilder(), "/be(an-)rec*ord")
        val routeIntimateSpace =
            CallTextHelper.appendSuffix(StringBuilder(), "/in(tim)ate*-sp+ace")
        val routeGameMall = CallTextHelper.appendSuffix(StringBuilder(), "/ga(me-)mal*l")
        val routeInviteFriends =
            CallTextHelper.appendSuffix(StringBuilder(), "/in(vit)e-f*rie+nds")
        val routeGemsCenter = CallTextHelper.appendSuffix(StringBuilder(), "/ge(ms-)cen*ter")
        val routeTradeAccount =
            CallTextHelper.appendSuffix(StringBuilder(), "/tr(ade)-ac*cou+nt")
        val routeTradeFeedback =
            CallTextHelper.appendSuffix(StringBuilder(), "/tr(ade)-fe*edb+ack")
        val routeTraderDashboard =
            CallTextHelper.appendSuffix(StringBuilder(), "/tr(ade)r-d*ash+boa,rd")
        val routePaymentHistory =
            CallTextHelper.appendSuffix(StringBuilder(), "/pa(yme)nt-*his+tor,y")
        val routeMyAgency = CallTextHelper.appendSuffix(StringBuilder(), "/my(-ag)enc*y")
        val routeWinningRecords =
            CallTextHelper.appendSuffix(StringBuilder(), "/wi(nni)ng-*rec+ord,s")
        val routeFreeGemExchange =
            CallTextHelper.appendSuffix(StringBuilder(), "/fr(ee-)gem*-ex+cha,nge")
        val routeBasicSalary = CallTextHelper.appendSuffix(StringBuilder(), "/ba(sic)-sa*lar+y-v,2")
        val routeGameExchangeCenter =
            CallTextHelper.appendSuffix(StringBuilder(), "/ga(me-)exc*han+ge-,cen-ter")
        val routeServerRanking = CallTextHelper.appendSuffix(StringBuilder(), "/se(rve)r-r*ank+ing,s")

        /** The server ranking route, under the name the game list entry uses. */
        val ROUTE_SERVER_RANKING get() = routeServerRanking

        /** The free gem exchange route, under the name the game lobby entry uses. */
        val ROUTE_FREE_GEM_EXCHANGE get() = routeFreeGemExchange
        val routeAnchorDailyTask =
            CallTextHelper.appendSuffix(StringBuilder(), "/an(cho)r-d*ail+y-t,ask")
        /**
         * Read once at class load. Later reads return that string even if the user id changes
         * afterwards.
         */
        val defaultUserId = ApiServiceLocator.service.getUid().toString()
        val routeIntimateSpaceRules =
            CallTextHelper.appendSuffix(StringBuilder(), "/in(tim)ate*-sp+ace,/ru-les")
        val routeRelationShip =
            CallTextHelper.appendSuffix(StringBuilder(), "/in(tim)ate*-sp+ace,/re-lat.ion/shi0p")

        /**
         * Writes every extra under the keys initViews reads, so the two must stay in step. Missing
         * optional values become the default string, which initViews then treats like an absent
         * event name, tag or type.
         */
        fun start(
            context: Context?,
            startUrl: String?,
            showNativeTitle: Boolean = true,
            eventName: String = AppHelper.removeMarkers(""),
            tagId: String = AppHelper.removeMarkers(""),
            type: String = AppHelper.removeMarkers("")
        ) {
            val intent = Intent(context, WebPayActivity::class.java)
            intent.putExtra(
                AppHelper.removeMarkers(
                    "sta(rt_)url"
                ), startUrl
            )
            intent.putExtra(
                AppHelper.removeMarkers(
                    "sho(w_n)ati*ve_+tit,le_-bar"
                ), showNativeTitle
            )
            intent.putExtra(
                AppHelper.removeMarkers(
                    "web(_ev)ent*_sc+ene,_na-me"
                ), eventName
            )
            intent.putExtra(
                AppHelper.removeMarkers(
                    "pay(_ta)g_i*d"
                ), tagId
            )
            intent.putExtra(
                AppHelper.removeMarkers(
                    "w_t(ype"
                ), type
            )
            // A Context that is not an Activity has no task to launch into, so the new-task flag
            // is added in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }


}
