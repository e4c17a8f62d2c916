/*
 * Runs a web game inside the given container and tears it down when the component detaches.
 * openGame checks the launch parameters and initializes the SDK through initSplash. It then writes
 * the room, user, game and locale into AppConfig's shared meta, finds the game entry whose id
 * equals params.lang, adds a bottom-anchored WebView and loads a URL built from that meta. A
 * GameEventListener is created for each launch, kept in webGame and wired into both the web client
 * and the JavaScript interface. onDetached tells the page to close the room, then destroys the
 * WebView that SdkBootstrap holds.
 */
package app.game2

import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import app.audio2.Logger
import app.audio2.ToastUtils
import app.eventbus.EventBus
import app.game.WebViewBridge as FieldFormatter3
import app.game.GameTouchListener
import app.log.ComposeUtils
import app.sdk.SdkBootstrap
import app.text.StringDecoder
import app.ui6.ViewLifecycleComponent
import app.upload2.GameStatusEvent
import com.alnera.video.vibe.R
import unnamed.AppConfig
import unnamed.CacheWebViewClient
import unnamed.EventReporter
import unnamed.GameUpdater
import unnamed.ImmersiveModeListener
import unnamed.JsBridge

class GameLoader(
    activity: AppCompatActivity,
    anchor: LifecycleOwner,
    contentView: ViewGroup,
    callback: GemPurchaseController
) : ViewLifecycleComponent(contentView, anchor, true) {

    /**
     * Receives closeIfFullscreen when SDK setup fails and exitGame when a minimize completes.
     */
    private val callback: GemPurchaseController = callback
    private val activity2 = activity
    private val container = contentView
    /**
     * Backing flag for minimized. The sound callback in openGame clears it after acting on it, so
     * one minimize request triggers at most one exitGame.
     */
    private var musicPlaying: Boolean = false
    /** The current game's SDK callbacks; its completed flag tells whether the game has loaded. */
    var webGame: GameEventListener? = null
    /**
     * Set by LiveGameFragment when its minify icon minimizes a loaded game: the flag the sound
     * callback in openGame reads (musicPlaying), so the game's sound reply completes the minimize.
     */
    var minimized: Boolean
        get() = musicPlaying
        set(value) {
            // Only stores the flag; the minimize itself happens on the next sound callback from
            // the game.
            musicPlaying = value
        }

    override fun bindViewContent(view: View) {
        // No view bindings for GameLoader
    }

    /**
     * Both steps are gated by the bridge's enabled flag. The close-room script has to run before
     * destroyWebView, because afterwards SdkBootstrap has no WebView left to run it in.
     */
    override fun onDetached() {
        Logger.debug(
            StringDecoder.AppHelper.removeMarkers("Lin(gXi)anC*asu+alG,ame-Con.tro/lle0r"),
            StringDecoder.AppHelper.removeMarkers("onD(est)roy")
        )
        if (FieldFormatter3.enabled) {
            Logger.debug(
                StringDecoder.AppHelper.removeMarkers("Lin(gXi)anC*asu+alG,ame-Sdk.Hel/per"),
                StringDecoder.AppHelper.removeMarkers("clo(seR)oom")
            )
            // If no game was opened, or its WebView is already gone, there is nothing to tell and
            // this step is skipped.
            SdkBootstrap.webView?.let { webView ->
                try {
                    webView.loadUrl(StringDecoder.AppHelper.removeMarkers("jav(asc)rip*t:l+x_s,dk.-clo.seR/oom0()"))
                } catch (e: Exception) {
                    StringDecoder.AppHelper.removeMarkers("Cal(l W)ebV*iew+ to, cl-ose.Roo/m:")
                    e.message
                }
            }
        }
        if (FieldFormatter3.enabled) {
            Logger.debug(
                StringDecoder.AppHelper.removeMarkers("Lin(gXi)anC*asu+alG,ame-Sdk.Hel/per"),
                StringDecoder.AppHelper.removeMarkers("clo(seG)ame")
            )
            // Releases the shared WebView. openGame also calls this before creating a new one, so
            // at most one game WebView is kept in SdkBootstrap.
            SdkBootstrap.destroyWebView()
        }
    }

    /**
     * gameId goes only to GameEventListener, while params.lang selects the game entry. Incomplete
     * params return silently, with no toast or callback.
     */
    suspend fun openGame(
        params: GameLaunchParams2,
        gameId: Int
    ) {
        if (!params.isComplete()) return

        Logger.debug(
            StringDecoder.AppHelper.removeMarkers("Lin(gXi)anC*asu+alG,ame-Con.tro/lle0r"),
            StringDecoder.AppHelper.removeMarkers("ope(nGa)me ") + params
        )

        // The init result is cast to Result. On failure the method shows a toast, asks the
        // callback to close fullscreen and returns before any config is written or any view is
        // created.
        val appKeyResult = FieldFormatter3.INSTANCE.initSplash(
            activity2,
            params.appKey,
            params.token
        ) as Result<*>

        if (appKeyResult.isFailure) {
            Logger.debug(
                StringDecoder.AppHelper.removeMarkers("Lin(gXi)anC*asu+alG,ame-Con.tro/lle0r"),
                StringDecoder.AppHelper.removeMarkers("ini(tSD)K f*ail+ure")
            )
            ToastUtils.showShortToastRes(R.string.ffi)
            callback.closeIfFullscreen()
            return
        }

        Logger.debug(
            StringDecoder.AppHelper.removeMarkers("Lin(gXi)anC*asu+alG,ame-Con.tro/lle0r"),
            StringDecoder.AppHelper.removeMarkers("ini(tSD)K s*ucc+ess")
        )

        // Store the session values in the shared config
        if (FieldFormatter3.enabled) {
            Logger.debug(
                StringDecoder.AppHelper.removeMarkers("Lin(gXi)anC*asu+alG,ame-Sdk.Hel/per"),
                StringDecoder.AppHelper.removeMarkers("set(Use)rIn*fo ") + params.roomId + " " + params.userId + " " +
                    params.gameId + " " + params.locale
            )

            // A null or empty locale falls back to a fixed default. Since isComplete already
            // rejected an empty locale, this normally keeps params.locale.
            val locale =
                if (params.locale?.isEmpty() != false) StringDecoder.AppHelper.removeMarkers("en-(US") else params.locale

            // Writes room, user, game and locale into meta fields whose names do not match:
            // checksum, version, downloadUrl and fileName. The null check before opening and the
            // URL query both read these values back, so they must be set before the game opens.
            val meta = AppConfig.getInstance().meta
            meta.checksum = params.roomId
            meta.version = params.userId
            meta.downloadUrl = params.gameId
            meta.fileName = locale
        }

        // Create game event listener
        val gameEventListener = GameEventListener(gameId, callback) { firstValue, secondValue ->
            Logger.debug(
                StringDecoder.AppHelper.removeMarkers("Lin(gXi)anC*asu+alG,ame-Con.tro/lle0r"),
                StringDecoder.AppHelper.removeMarkers("mus(ic ") + firstValue +
                    StringDecoder.AppHelper.removeMarkers(" so(und) ") + secondValue
            )
            if (musicPlaying) {
                callback.exitGame()
                EventBus.post(GameStatusEvent(false, isMinimize = true))
                musicPlaying = false
            }
        }
        webGame = gameEventListener

        // mode comes from the same constant as the first when branch below, so the entry lookup
        // requires that file and the height resolves to MATCH_PARENT.
        val mode = StringDecoder.AppHelper.removeMarkers("ful(l")

        // Open game
        if (FieldFormatter3.enabled) {
            Logger.debug(
                StringDecoder.AppHelper.removeMarkers("Lin(gXi)anC*asu+alG,ame-Sdk.Hel/per"),
                StringDecoder.AppHelper.removeMarkers("ope(nGa)me ") + params.lang + " " + mode
            )

            // A null checksum means the room was never stored in meta, so the method only logs and
            // opens nothing.
            if (AppConfig.getInstance().meta.checksum == null) {
                ComposeUtils.logError(StringDecoder.AppHelper.removeMarkers("Ple(ase) se*t u+ser, in-fo .fir/st"))
            } else {
                // Marks the SDK initialized and drops any earlier WebView before a new one is
                // built.
                SdkBootstrap.setInitialized(true)
                SdkBootstrap.destroyWebView()

                val config = AppConfig.getInstance().agConfig
                val games = config.games
                // Takes the first configured game whose id equals params.lang. If none matches,
                // the method shows a toast and adds no view.
                val agRes = games.find { it.id == params.lang }

                if (agRes == null) {
                    ComposeUtils.logError(StringDecoder.AppHelper.removeMarkers("Gam(e d)oes* no+t e,xis-t"))
                    Toast.makeText(
                        activity2,
                        StringDecoder.AppHelper.removeMarkers("Gam(e d)oes* no+t e,xis-t"),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (!agRes.files.contains(mode)) {
                    ComposeUtils.logError(mode + StringDecoder.AppHelper.removeMarkers(" do(es )not* ex+ist"))
                    Toast.makeText(
                        activity2,
                        mode + StringDecoder.AppHelper.removeMarkers(" do(es )not* ex+ist"),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The chosen entry is kept in SdkBootstrap, and its quality is read back from
                    // there when the start event is reported.
                    SdkBootstrap.appLogger = agRes
                    val webView = WebView(activity2)

                    val width = activity2.resources.displayMetrics.widthPixels
                    val height = when (mode) {
                        StringDecoder.AppHelper.removeMarkers("ful(l") -> ViewGroup.LayoutParams.MATCH_PARENT
                        // Scales the width by 1044/750. For a width of 1080 that gives
                        // 1080/750*1044 = 1503.36, truncated to 1503. The next branch makes a
                        // square as tall as the screen is wide.
                        StringDecoder.AppHelper.removeMarkers("hd") -> (width / 750.0 * 1044.0).toInt()
                        StringDecoder.AppHelper.removeMarkers("hal(f") -> width
                        else -> ViewGroup.LayoutParams.MATCH_PARENT
                    }

                    // The view is always full width. Bottom gravity pins any height shorter than
                    // the container to the bottom edge.
                    val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                    layoutParams.gravity = Gravity.BOTTOM
                    webView.layoutParams = layoutParams
                    container.addView(webView, layoutParams)

                    // Joins the base URL, the config directory and the quality directory for this
                    // entry and mode, then the page and its query. Each meta value written above
                    // and the platform name is passed through Uri.encode. The label is appended as
                    // is after '&', so it must already be in query form.
                    val url = buildString {
                        append(AppConfig.getInstance().agBaseUrl)
                        append(AppConfig.getInstance().agConfig.dirPath)
                        append("/")
                        append(GameUpdater.getQualityDir(agRes.baseName, mode))
                        append(StringDecoder.AppHelper.removeMarkers("/in(dex).ht*ml?+pl="))
                        append(Uri.encode(AppConfig.getInstance().platformName))
                        append(StringDecoder.AppHelper.removeMarkers("&ui(d="))
                        append(Uri.encode(AppConfig.getInstance().meta.checksum))
                        append(StringDecoder.AppHelper.removeMarkers("&to(ken)="))
                        append(Uri.encode(AppConfig.getInstance().meta.version))
                        append(StringDecoder.AppHelper.removeMarkers("&ro(omI)d="))
                        append(Uri.encode(AppConfig.getInstance().meta.downloadUrl))
                        append(StringDecoder.AppHelper.removeMarkers("&la(ng="))
                        append(Uri.encode(AppConfig.getInstance().meta.fileName))
                        append(StringDecoder.AppHelper.removeMarkers("&sd(k=1"))
                        append(StringDecoder.AppHelper.removeMarkers("&mo(de="))
                        // The isTest flag chooses which of two mode values goes into the query.
                        append(StringDecoder.AppHelper.removeMarkers(if (AppConfig.getInstance().isTest) "tes(t" else "pod"))
                        if (agRes.label != null) {
                            append(StringDecoder.AppHelper.removeMarkers("&"))
                            append(agRes.label)
                        }
                    }

                    StringDecoder.AppHelper.removeMarkers("sta(rt )gam*e :+ ")

                    // The client gets the activity, a download-failure listener and the same
                    // listener as the JavaScript bridge, so page events from both paths reach one
                    // GameEventListener.
                    val webViewClient = CacheWebViewClient()
                    webViewClient.setDownloadListener(CacheWebViewClient.DownloadFailureListener())
                    webViewClient.setActivity(activity2)
                    webViewClient.setListener(gameEventListener)
                    webViewClient.setUseAg(true)
                    webView.webViewClient = webViewClient

                    // The page needs JavaScript, DOM and database storage, file and content access
                    // and window opening. Mixed content runs in compatibility mode, and media
                    // still requires a user gesture.
                    val webSettings = webView.settings
                    webSettings.javaScriptEnabled = true
                    webSettings.domStorageEnabled = true
                    webSettings.databaseEnabled = true
                    webSettings.allowContentAccess = true
                    webSettings.allowFileAccess = true
                    webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                    webSettings.cacheMode = WebSettings.LOAD_DEFAULT
                    webSettings.javaScriptCanOpenWindowsAutomatically = true
                    webSettings.mediaPlaybackRequiresUserGesture = true

                    // Any interface already registered under this name is removed first, so the
                    // page sees only this launch's bridge.
                    webView.removeJavascriptInterface(StringDecoder.AppHelper.removeMarkers("lxg(ame"))
                    val jsBridge = JsBridge()
                    jsBridge.startTime = 0L
                    jsBridge.activity = activity2
                    jsBridge.listener = gameEventListener
                    // Overwrites the zero set above, so startTime ends up holding the moment the
                    // bridge was attached.
                    jsBridge.startTime = System.currentTimeMillis()
                    webView.addJavascriptInterface(jsBridge, StringDecoder.AppHelper.removeMarkers("lxg(ame"))

                    // A transparent background lets the container show through wherever the page
                    // draws nothing.
                    webView.setBackgroundColor(0)
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    // System UI visibility changes go to ImmersiveModeListener, which is built
                    // with the activity.
                    webView.setOnSystemUiVisibilityChangeListener(ImmersiveModeListener(activity2))
                    webView.loadUrl(url)

                    // Kept in SdkBootstrap so that onDetached and the next openGame can find and
                    // destroy this view.
                    SdkBootstrap.webView = webView

                    val quality = SdkBootstrap.appLogger?.quality ?: StringDecoder.AppHelper.removeMarkers("")
                    // Reports one game-start event with the entry's quality, or with a fallback
                    // when the quality is null.
                    EventReporter.reportEvent(StringDecoder.AppHelper.removeMarkers("sdk(_ga)me_*sta+rt"), quality, 1)

                    // Set touch listener on the game view
                    webView.setOnTouchListener(GameTouchListener())
                }
            }
        }
    }
}
