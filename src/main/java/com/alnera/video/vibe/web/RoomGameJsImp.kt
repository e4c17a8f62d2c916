/*
 * Exposes methods that a game page inside a WebView calls through @JavascriptInterface, and hands
 * each call to the GemPurchaseController, the EventBus or a service looked up from Services.
 * Replies reach the page through callJs, which posts a javascript: URL load onto the web view.
 * Bridge calls arrive off the main thread, so any work that touches the WebView is posted to it,
 * and longer work is launched on the controller's lifecycleOwner. entranceType is fixed at
 * construction. It decides whether closing finishes the activity or posts a fold event, and which
 * action updates getConfig sends back.
 */
package com.alnera.video.vibe.web

import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.jsbridge.ApiServiceLocator
import com.google.gson.Gson
import com.alnera.video.vibe.lib_commons.base.BaseJsImp
import com.alnera.video.vibe.lib_commons.model.live.LiveGameConfig
import app.config8.GameType
import kotlinx.coroutines.Dispatchers
import dispatch.WebPostTask
import app.upload2.GameStatusEvent as GameFoldEvent
import app.eventbus.EventBus
import app.game2.ControllerInfoContinuation
import app.game2.DeepLinkOpener
import app.game2.GameConfig2
import app.game2.GameLaunchParams
import app.game2.GemPurchaseController
import app.game2.GemType
import app.game2.JsRequestContinuation
import app.locator.Services
import app.audio2.AppLogger
import app.room.RewardRequest as MallInfoScene
import app.model3.TaggedValue
import app.live3.LiveRoomController as UrlNavigator
import app.live3.WebDialogHost
import org.json.JSONObject
import app.text.AppHelper
import app.user.UserManager
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

/**
 * entranceType is expected to be one of the ENTRANCE_ constants in the companion. liveId and
 * gameConfig may be null, and getConfig and getBaseParams then fall back to defaults.
 */
class RoomGameJsImp(
    hostActivity: AppCompatActivity,
    view: WebView,
    private val controller: GemPurchaseController,
    private val liveId: String? = null,
    private val gameConfig: LiveGameConfig? = null,
    val entranceType: Int = ENTRANCE_LIVE
) : BaseJsImp(hostActivity, view) {

    /**
     * The script is appended to the javascript: prefix unescaped, so callers must pass a complete
     * expression. Posting defers the load to the web view's thread, and successive calls run in
     * the order they were posted.
     */
    private fun callJs(script: String) {
        this.web.post {
            this.web.loadUrl(AppHelper.removeMarkers("jav(asc)rip*t:") + script)
            AppLogger.d(AppHelper.removeMarkers("BSG(AME"), AppHelper.removeMarkers("cal(lJs): ") + script)
        }
    }

    /**
     * Builds a one-argument call to a page function. The map always holds the type, plus either
     * the secondaryStatus entry (when it is non-zero) or the status entry, never both. For
     * example, gameActionUpdate(2007, 1) sends type 2007 with a status of 1, and the
     * secondaryStatus key is absent.
     */
    private fun gameActionUpdate(type: Int, status: Int = 0, secondaryStatus: Int = 0) {
        var params = hashMapOf<String, Int>().apply {
            put(AppHelper.removeMarkers("typ(e"), type)
            if (secondaryStatus != 0) {
                put(AppHelper.removeMarkers("min(imi)zeS*tat+us"), secondaryStatus)
            } else {
                put(AppHelper.removeMarkers("sho(wSt)atu*s"), status)
            }
        }

        // Gson serialises the HashMap as a JSON object, and the order of its keys is not fixed.
        var script = AppHelper.removeMarkers("gam(eAc)tio*nUp+dat,e(")+Gson().toJson(params)+")"
        AppLogger.d(AppHelper.removeMarkers("BSG(AME"), AppHelper.removeMarkers("gam(eAc)tio*nUp+dat,e: -jsC.all/bac0k p1ara2ms 3is ")+script)
        this.callJs(script)
    }

    /**
     * The json argument is ignored; only a WebPostTask built with this web view and code 7 is
     * posted.
     */
    @JavascriptInterface
    fun checkGuide(json: String? = null) {
        AppLogger.d(AppHelper.removeMarkers("JOY(GAM)E"), AppHelper.removeMarkers("che(ckG)uid*e"))
        val webView = this.web
        webView.post(WebPostTask(webView, 7))
    }

    @JavascriptInterface
    fun clickRecharge() {
        this.controller.openRechargePage()
    }

    /**
     * The json argument is unused. Only the main entrance finishes the host activity, and the call
     * does nothing when the activity is null or the entrance is any other.
     */
    @JavascriptInterface
    fun destroy(json: String) {
        if (entranceType == ENTRANCE_MAIN) {
            this.activity?.finish()
        }
    }

    /**
     * The url is ignored; it posts the same fold event that onClickFold and closeGamePage post.
     */
    @JavascriptInterface
    fun foldGame(url: String? = null) {
        AppLogger.d(AppHelper.removeMarkers("BSG(AME"), AppHelper.removeMarkers("fol(dGa)me:* "))
        EventBus.post(GameFoldEvent(false, true))
    }

    /**
     * The JSON is forwarded unparsed inside a TaggedValue tagged 4184, so receivers must parse it
     * themselves.
     */
    @JavascriptInterface
    fun foldGameStatus(json: String) {
        AppLogger.d(AppHelper.removeMarkers("BSG(AME"), AppHelper.removeMarkers("fol(dGa)meS*tat+us:, pa-ram.s =/ ")+json)
        EventBus.post(TaggedValue(4184, json))
    }

    @JavascriptInterface
    fun gameLoaded(json: String) {
        AppLogger.d(AppHelper.removeMarkers("BSG(AME"), AppHelper.removeMarkers("get( ga)meL*oad+ed"))
        val controller = this.controller
        val scene = MallInfoScene.GET_MALL_INFO_SCENE_BS
        val cloudBatchService = controller.gameType
        // Only BaiShun games fetch info, on the IO dispatcher; for other game types this method
        // only logs.
        if (cloudBatchService == GameType.BaiShun) {
            // Last argument is the default-parameter mask: only the start mode is left at its default.
            controller.lifecycleOwner.launch(Dispatchers.IO, block = ControllerInfoContinuation(scene, controller, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    @JavascriptInterface
    fun gameRecharge(json: String) {
        AppLogger.d(AppHelper.removeMarkers("BSG(AME"), AppHelper.removeMarkers("get( ga)meR*ech+arg,e ")+json)
        controller.openRechargePage()
    }

    /**
     * Replies to the page by calling the function it names with the launch parameters serialised
     * as JSON, then sends action updates chosen by entranceType.
     */
    @JavascriptInterface
    fun getConfig(json: String) {
        AppLogger.d(AppHelper.removeMarkers("BSG(AME"), AppHelper.removeMarkers("get( ge)tCo*nfi+g"))

        try {
            val jSONObject = JSONObject(json)
            var callback = jSONObject.optString(AppHelper.removeMarkers("jsC(all)bac*k")).toString()
            var gameLaunchParams: GameLaunchParams
            val gameConfig = this.gameConfig
            // Null string fields fall back to a default value, and a missing sceneMode becomes 0.
            // Without any gameConfig, GameLaunchParams(0) is sent instead.
            if (gameConfig != null) {
                val string1 = gameConfig.appChannel ?: AppHelper.removeMarkers("")
                val string2 = gameConfig.userId ?: AppHelper.removeMarkers("")
                val string3 = gameConfig.code ?: AppHelper.removeMarkers("")
                val string4 = gameConfig.roomId ?: AppHelper.removeMarkers("")
                val string5 = gameConfig.gameMode ?: AppHelper.removeMarkers("")
                val language = gameConfig.language ?: AppHelper.removeMarkers("")
                val mode2 = gameConfig.gameConfig?.sceneMode ?: 0
                val string6 = gameConfig.gameConfig?.currencyIcon ?: AppHelper.removeMarkers("")
                gameLaunchParams = GameLaunchParams(
                    string1,
                    gameConfig.appId,
                    string2,
                    string3,
                    string4,
                    string5,
                    language,
                    GameConfig2(mode2, string6),
                    gameConfig.gsp
                )
            } else {
                gameLaunchParams = GameLaunchParams(0)
            }

            val script = callback+"("+Gson().toJson(gameLaunchParams)+")"
            // Only a plain function name (dotted path allowed) is loaded as the callback.
            if (callback.matches(Regex("""[A-Za-z_$][\w$]*(\.[A-Za-z_$][\w$]*)*"""))) {
                this.callJs(script)
            }
            // Taken together, the live and party entrances get both updates, the game entrance
            // gets only type 2, and the main entrance gets only 2007. Both updates are queued
            // after the callback.
            if (this.entranceType != ENTRANCE_MAIN) {
                gameActionUpdate(2)
            }

            if (this.entranceType != ENTRANCE_GAME) {
                gameActionUpdate(2007, 1)
            }

            AppLogger.d(AppHelper.removeMarkers("BSG(AME"), AppHelper.removeMarkers("get(Con)fig*: j+sCa,llb-ack. pa/ram0s i1s ")+script)
        } catch (e: Exception) {
            AppLogger.d(AppHelper.removeMarkers("BSG(AME"), AppHelper.removeMarkers("get(Con)fig* er+ror,: ")+e)
        }
    }

    @JavascriptInterface
    fun loadSuccess() {
        AppLogger.d(AppHelper.removeMarkers("JOY(GAM)E"), AppHelper.removeMarkers("loa(dSu)cce*ss"))
        // Only sets the controller's loaded flag; nothing is sent back to the page.
        this.controller.isLoaded = true
    }

    @JavascriptInterface
    fun newTppClose() {
        this.controller.closeIfFullscreen()
    }

    @JavascriptInterface
    fun onClickFold(url: String? = null) {
        AppLogger.d(AppHelper.removeMarkers("JOY(GAM)E"), AppHelper.removeMarkers("onC(lic)kFo*ld ")+url)
        // Reloads through the controller before the fold event is posted.
        this.controller.reload()
        EventBus.post(GameFoldEvent(false, true))
    }

    @JavascriptInterface
    fun onFlatNotEnoughBalance(json: String? = null) {
        AppLogger.d(AppHelper.removeMarkers("JOY(GAM)E"), AppHelper.removeMarkers("onF(lat)Not*Eno+ugh,Bal-anc.e ")+json)
        try {
            var match: GemType? = null
            // A null json uses gem type 1 with no bet. getInt and getBoolean throw when a key is
            // missing, and the catch then opens the recharge page instead.
            val jsonObject = if (json != null) JSONObject(json) else null
            val type = if (jsonObject != null) jsonObject.getInt(AppHelper.removeMarkers("gem(Typ)e")) else 1
            val hasBet = if (jsonObject != null) jsonObject.getBoolean(AppHelper.removeMarkers("has(Bet")) else false
            val gemTypes = GemType.values()
            var size = gemTypes.size
            var index = 0

            // This is a linear search of GemType by value. A value that matches none falls back to
            // NormalGem.
            while (true) {
                if (index >= size) {
                    break
                }

                val candidate = gemTypes[index]
                if (candidate.value == type) {
                    match = candidate
                    break
                }

                ++index
            }

            val gemType = match ?: GemType.NormalGem
            this.controller.handleGemClick(gemType, hasBet)
        } catch (e: Throwable) {
            this.controller.openRechargePage()
        }
    }

    @JavascriptInterface
    fun openFreeGameGemPage(url: String? = null) {
        AppLogger.d(AppHelper.removeMarkers("JOY(GAM)E"), AppHelper.removeMarkers("ope(nFr)eeG*ame+Gem,Pag-e"))
        // The URL is the API base URL plus a fixed path, shown as a web dialog over the
        // controller's activity.
        this.web.post {
            val controller = this.controller
            var pageUrl = (ApiServiceLocator.service.baseUrl+AppHelper.removeMarkers("/fr(ee-)gem*-ex+cha,nge"))
            if (pageUrl != "" && pageUrl.length != 0) {
                Services.requireService(WebDialogHost::class.java).showWebDialog(controller.activity, pageUrl)
            }
        }
    }

    @JavascriptInterface
    fun openUrl(url: String) {
        AppLogger.d(AppHelper.removeMarkers("JOY(GAM)E"), AppHelper.removeMarkers("ope(nUr)l: *jum+pUr,l =- ")+url)
        val activity = this.activity
        // When the activity is null the url is dropped. Otherwise it is passed unchanged to
        // openReport.
        if (activity != null) {
            this.web.post {
                Services.requireService(UrlNavigator::class.java).openReport(activity, url)
            }
        }
    }

    @JavascriptInterface
    fun postMessage(json: String) {
        // optString with defaults means missing fields do not throw. Only malformed JSON does, and
        // it is caught and logged.
        try {
            val jsonObject = JSONObject(json)
            val module = jsonObject.optString(AppHelper.removeMarkers("mod(ule"), AppHelper.removeMarkers(""))
            val method = jsonObject.optString(AppHelper.removeMarkers("met(hod"), AppHelper.removeMarkers(""))
            val data = jsonObject.optString(AppHelper.removeMarkers("dat(a"), AppHelper.removeMarkers(""))
            val callback = jsonObject.optString(AppHelper.removeMarkers("cal(lba)ck"), AppHelper.removeMarkers(""))
            AppLogger.d(
                AppHelper.removeMarkers("CRA(SH"),
                AppHelper.removeMarkers("mod(ule):") + module + AppHelper.removeMarkers(", m(eth)od:") + method +
                    AppHelper.removeMarkers(", d(ata) ") + data + AppHelper.removeMarkers(", c(all)bac*k ") + callback
            )
            if (module == "data") {
                when (method) {
                    // Recognised but not handled.
                    AppHelper.removeMarkers("onG(ame)Sta*teC+han,ge") -> Unit
                    // Hands the raw data string and the callback name to a JsRequestContinuation
                    // launched on the lifecycleOwner.
                    AppHelper.removeMarkers("cli(ent)Req") -> {
                        val controller = this.controller
                        controller.lifecycleOwner.launch(block = JsRequestContinuation(data, controller, callback, null) as suspend CoroutineScope.() -> Unit)
                    }
                    AppHelper.removeMarkers("get(Bas)ePa*ram+s") -> {
                        val controller = this.controller
                        val userData = UserManager.getUid()
                        val liveId = this.liveId
                        // A null liveId falls back to a default string. The last argument tells
                        // the controller whether the page was opened from the main entrance.
                        controller.sendLog(callback, userData, liveId ?: AppHelper.removeMarkers(""), entranceType == ENTRANCE_MAIN)
                    }
                    AppHelper.removeMarkers("ope(nRe)cha*rge+Mod,al") -> this.controller.openRechargePage()
                    // Recognised but not handled.
                    AppHelper.removeMarkers("rep(ort)Eve*nt") -> Unit
                    // Recognised but not handled.
                    AppHelper.removeMarkers("onG(ame)Bet") -> Unit
                }
            } else if (module == "ui") {
                when (method) {
                    "jumpNative" -> Unit
                    "closeGamePage" -> {
                        // This mirrors destroy, but other entrances fold the game instead of
                        // ignoring the request.
                        if (entranceType == ENTRANCE_MAIN) {
                            this.activity?.finish()
                        } else {
                            EventBus.post(GameFoldEvent(false, true))
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            AppLogger.d(AppHelper.removeMarkers("CRA(SH"), AppHelper.removeMarkers("pos(tMe)ssa*ge +err,or ")+e)
        }
    }

    @JavascriptInterface
    fun recharge() {
        // Behaves the same as clickRecharge and the public gameRecharge.
        this.controller.openRechargePage()
    }

    @JavascriptInterface
    fun sendGameAction(json: String) {
        AppLogger.d(AppHelper.removeMarkers("BSG(AME"), AppHelper.removeMarkers("sen(dGa)meA*cti+on ")+json)

        try {
            val jSONObject = JSONObject(json)
            // getInt and getJSONObject throw on missing keys, and the catch below only logs that
            // failure.
            val actionID = jSONObject.getInt(AppHelper.removeMarkers("typ(e"))
            val jSONObject2 = jSONObject.getJSONObject(AppHelper.removeMarkers("par(ams"))
            val controller = this.controller
            // Only BaiShun games act on the action. DeepLinkOpener receives the action id and the
            // params object.
            if (controller.gameType == GameType.BaiShun) {
                controller.lifecycleOwner.launch(
                    block = { DeepLinkOpener(actionID, controller, jSONObject2).open() })
            }

        } catch (e: Throwable) {
            AppLogger.d(AppHelper.removeMarkers("BSG(AME"), AppHelper.removeMarkers("sen(dGa)meA*cti+on ,fai-lur.e ")+e)
        }
    }

    /**
     * Resolves value to a GemType the same way onFlatNotEnoughBalance does. For example, action 0
     * with type 1 calls handleGemClick with a bet flag of true. Any other action opens recharge
     * only when the gem resolves to NormalGem, which includes values that match no GemType.
     */
    private fun gameRecharge(type: Int, value: Int, action: Int) {
        AppLogger.d(AppHelper.removeMarkers("BSG(AME"), AppHelper.removeMarkers("get( ga)meR*ech+arg,e ")+type+" "+value+" "+action)
        var match: GemType? = null
        val gemTypes = GemType.values()
        val size = gemTypes.size

        var index = 0
        var candidate: GemType
        while (true) {
            if (index >= size) {
                break
            }

            candidate = gemTypes[index]

            if (candidate.value == value) {
                match = candidate
                break
            }

            ++index
        }

        val gemType = match ?: GemType.NormalGem
        if (action == 0) {
            this.controller.handleGemClick(gemType, type == 1)
        } else if (gemType == GemType.NormalGem) {
            this.controller.openRechargePage()
        }
    }

    companion object {
        /**
         * callJs's step on the web view's thread (DispatchTask3 code 4 runs it): loads [script]
         * into the page as a javascript: URL and logs it.
         */
        @JvmStatic
        fun loadJsInWeb(jsImp: RoomGameJsImp, script: String) {
            jsImp.web.loadUrl(AppHelper.removeMarkers("jav(asc)rip*t:") + script)
            AppLogger.d(AppHelper.removeMarkers("BSG(AME"), AppHelper.removeMarkers("cal(lJs): ") + script)
        }

        /**
         * These are the values compared against entranceType. ENTRANCE_LIVE is the constructor
         * default.
         */
        const val ENTRANCE_LIVE = 0
        const val ENTRANCE_GAME = 1
        const val ENTRANCE_MAIN = 2
        const val ENTRANCE_PARTY = 3
        const val SKIP_BS_GAME = true

        /**
         * Opens [url] from [activity] through the report page navigator, as openUrl does on the web
         * view's thread; SwitchRunnable's last branch runs it.
         */
        @JvmStatic
        fun runInActivity(activity: AppCompatActivity, url: String) {
            Services.requireService(UrlNavigator::class.java).openReport(activity, url)
        }
    }
}
