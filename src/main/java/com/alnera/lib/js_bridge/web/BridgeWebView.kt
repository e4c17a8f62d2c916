/*
 * Wraps a single lazily created WebView in a layout and sets it up during construction. The setup
 * covers its settings, a client that forwards page events, SSL errors, asset requests and URL
 * overrides to nullable callback properties, and a JavaScript bridge registered as an interface.
 * Native handlers added through addHandler(s) go into the bridge's nativeMethods map, while
 * callNative queues a request model and flushes the bridge's pending queue. loadUrlWithUserAgent
 * edits the user agent before each load. Detaching from the window clears cookies, unregisters the
 * bridge and destroys the WebView, so a detached instance cannot show a page again.
 */
package com.alnera.lib.js_bridge.web

import handler.BridgeHandler

import jsbridge.WebViewBridge

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat

import app.api4.Logger
import app.deviceinfo.DeviceInfoCollector
import app.device5.JsonUtils
import app.fileutil.mapDomainUrl
import app.mime2.CachingWebViewClient
import app.mime2.Log2
import app.mime2.WebViewHooks
import app.text.StringDecoder
import app.webview.BridgeChromeClient

import com.alnera.lib.images.wrapper.RelativeLayoutWrapper
import com.alnera.lib.js_bridge.model.NativeRequestModel
import com.alnera.video.vibe.R

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import androidx.webkit.WebViewAssetLoader

open class BridgeWebView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    int: Int = DEFAULT_FLAG
) : RelativeLayoutWrapper(
    context,
    set, int
) {

    companion object {
        const val DEFAULT_FLAG = 0

        /** The view's own logger, for its chrome client (app.webview.BridgeChromeClient) to log console errors with. */
        @JvmStatic
        fun logFor(view: BridgeWebView): Logger = view.log
    }

    /**
     * Resolved on first read through RalraTiaDefaultLookup, so a missing Logger implementation
     * only throws when log is first used, not when the view is constructed.
     */
    private val log: Logger by lazy(RalraTiaDefaultLookup)

    /**
     * Built on first access by the factory, which reads webView; init first touches it after
     * addView, so the bridge wraps the same WebView that is shown.
     */
    private val jsBridge: WebViewBridge by lazy(BridgeWebViewJsBridgeFactory(context, this))

    /** Turns the page's zoom (pinch and the built-in controls) on or off. */
    fun setZoom(enabled: Boolean) {
        webView.settings.setSupportZoom(enabled)
        // This flag also decides in onDetachedFromWindow whether destroy runs at once or after the
        // zoom controls timeout.
        webView.settings.builtInZoomControls = enabled
    }

    fun addHandler(handler: BridgeHandler) {
        // A handler whose name() equals an existing key replaces the earlier one, so the last
        // registration wins.
        jsBridge.nativeMethods[handler.name()] = handler
    }

    fun addHandlers(handlers: List<BridgeHandler>) {
        // Reads the lazy delegate once instead of going through it for every handler in the loop.
        val jsBridge = jsBridge
        for (handler in handlers) {
            jsBridge.nativeMethods[handler.name()] = handler
        }
    }

    /**
     * Initialised eagerly in declaration order, before init runs, so it already exists when the
     * client first intercepts a request; two decoded path prefixes map to the app's assets and
     * resources under the builder's default domain.
     */
    val assetLoader: WebViewAssetLoader = run {
        val builder = WebViewAssetLoader.Builder()
        val assetsPath = StringDecoder.decode("/as(set)s/")
        builder.addPathHandler(assetsPath, WebViewAssetLoader.AssetsPathHandler(context))
        val resPath = StringDecoder.decode("/re(s/")
        builder.addPathHandler(resPath, WebViewAssetLoader.ResourcesPathHandler(context))
        builder.build()
    }

    /**
     * Created on the first read, which is the addView call in init, so the reflective block and
     * createWebView run inside the constructor.
     */
    val webView: WebView by lazy {
        // Reflective setup done before the WebView is created; any failure is ignored
        try {
            val factoryClass = Class.forName(StringDecoder.decode("and(roi)d.w*ebk+it.,Web-Vie.wFa/cto0ry"))
            val providerField = factoryClass.getDeclaredField("sProviderInstance")
            providerField.isAccessible = true
            // A provider is built and stored only while the static sProviderInstance field is
            // still null; an existing provider is left untouched.
            if (providerField.get(null) == null) {
                val providerClassMethod =
                    factoryClass.getDeclaredMethod(StringDecoder.decode("get(Pro)vid*erC+las,s"))
                providerClassMethod.isAccessible = true
                // The method is static, so the receiver passed to invoke is ignored.
                val providerClass = providerClassMethod.invoke(factoryClass) as Class<*>
                val delegateClass =
                    Class.forName(StringDecoder.decode("and(roi)d.w*ebk+it.,Web-Vie.wDe/leg0ate"))
                val providerConstructor = providerClass.getConstructor(delegateClass)
                if (providerConstructor != null) {
                    providerConstructor.isAccessible = true
                    val delegateConstructor = delegateClass.getDeclaredConstructor()
                    delegateConstructor.isAccessible = true
                    // The provider is constructed from a fresh delegate instance, both through
                    // constructors made accessible first.
                    val provider = providerConstructor.newInstance(delegateConstructor.newInstance())
                    providerField.set(StringDecoder.decode("sPr(ovi)der*Ins+tan,ce"), provider)
                }
            }
        } catch (e: Throwable) {
        }

        // createWebView is open, so a subclass can supply its own WebView; the result fills this
        // layout and can take focus in touch mode.
        val view: WebView = createWebView(context, set).also {
            it.isFocusableInTouchMode = true
            it.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        view
    }

    /**
     * A getter, so every read builds a new client object; init reads it once so the offline hook
     * and the caching wrapper share one instance.
     */
    open val realWebViewClient: WebViewClient
        get() = object : WebViewClientCompat() {

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                errorResponse: WebResourceErrorCompat
            ) {
                super.onReceivedError(view, request, errorResponse)
                // Callbacks are read when the event fires, so assigning them after construction
                // still takes effect.
                onReceivedError?.invoke(view, request, errorResponse)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                // Only the finish callback runs here; the url is not passed to it.
                onPageLoadFinish?.invoke()
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                onPageLoadStart?.invoke(view, url, favicon)
            }

            @SuppressLint("WebViewClientOnReceivedSslError")
            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler?,
                error: SslError
            ) {
                // Every SSL error cancels the load, and a null handler is skipped.
                handler?.cancel()
            }

            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest
            ): WebResourceResponse? {
                // The first path handler whose scheme, authority and path prefix match answers;
                // null when none does.
                return assetLoader.shouldInterceptRequest(request.url)
            }

            // http and https URLs go to onLoadingUrl, anything else is parsed as an intent URI for
            // onLoadingScheme; only a true result claims the URL, while false, null from an unset
            // callback, or a parse exception all fall back to super.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {

                // A null view or url returns false, leaving the load to the WebView.
                if (view != null && url != null) {
                    val loadingSuccess = if (URLUtil.isNetworkUrl(url)) {
                        onLoadingUrl?.invoke(view, url)
                    } else {
                        try {
                            onLoadingScheme?.invoke(view, url, Intent.parseUri(url, Intent.URI_INTENT_SCHEME))
                        } catch (e: Exception) {
                            null
                        }
                    }
                    if (loadingSuccess != true) {
                        return super.shouldOverrideUrlLoading(view, url)
                    }
                    return true
                }
                return false
            }
        }

    /**
     * Called from the webView initializer inside the base constructor, so an override runs before
     * the subclass's own fields are initialised.
     */
    open fun createWebView(
        context: Context,
        set: AttributeSet?
    ): WebView {
        return WebView(context, set)
    }

    var onTitleChanged: ((title: String) -> Unit)? = null

    var onProgressChanged: ((progress: Int) -> Unit)? = null

    var onClickChoosePhoto: (() -> Unit?)? = null

    var onPageLoadStart: ((view: WebView, url: String?, favicon: Bitmap?) -> Unit)? = null

    var onPageLoadFinish: (() -> Unit?)? = null

    var onReceivedError: ((view: WebView, request: WebResourceRequest, errorResponse: WebResourceErrorCompat) -> Unit?)? =
        null

    /**
     * Return true to mark the URL as handled; null or false lets shouldOverrideUrlLoading fall
     * back to default handling.
     */
    var onLoadingScheme: ((view: WebView, url: String, intent: Intent) -> Boolean?)? = null

    var onLoadingUrl: ((view: WebView, url: String) -> Boolean?)? = null

    var userAgentString: String
        get() = webView.settings.userAgentString
        set(value) {
            webView.settings.userAgentString = value
        }

    fun loadUrlWithUserAgent(url: String) {

        // Inserts the device parameters as JSON into the user agent unless already present
        try {
            // Two entries are copied under decoded keys, and a key missing from extendedParams
            // falls back to a decoded default value.
            val extendedParams = DeviceInfoCollector.extendedParams
            val data = mapOf(
                StringDecoder.decode("cou") to extendedParams.getOrElse(
                    StringDecoder.decode("cou"),
                    { StringDecoder.decode("") }),
                StringDecoder.decode("ala(n") to extendedParams.getOrElse(
                    StringDecoder.decode("ala(n"),
                    { StringDecoder.decode("") })
            )
            // The marker is a decoded prefix, the map as JSON and a closing bracket; the contains
            // check below keeps repeated calls from inserting it twice.
            val ua = "${StringDecoder.decode(";[")}${JsonUtils.toJson(data)}]"
            val currentUserAgent = webView.settings.userAgentString
            if (!currentUserAgent.contains(ua)) {
                val pattern =
                    Pattern.compile(StringDecoder.decode(";[^(;/\\)s]+*/[^+;/\\,s]+-/[^.;/\\/s]+"))
                val matcher = pattern.matcher(currentUserAgent)
                // On a match the replacement is the marker followed by the matched text, so the
                // marker lands just before the first match; with no match it is appended with a
                // trailing semicolon.
                if (matcher.find()) {
                    val result = StringBuffer()
                    matcher.appendReplacement(
                        result,
                        ua + matcher.group()
                    )
                    matcher.appendTail(result)
                    webView.settings.userAgentString = result.toString()
                } else {
                    webView.settings.userAgentString =
                        currentUserAgent + ua + ";"
                }
            }

        } catch (e: Exception) {
            // Any failure while building or inserting the marker is only logged, and the URL still
            // loads with the user agent as it was.
            Log.e(
                StringDecoder.decode("Bri(dge)Web*Vie+w"),
                StringDecoder.decode("add(Use)rAg*ent+, e,rro-r:") + e.message,
                e
            )
        }
        // ensureOfflineClient is applied to the WebView before loading, and the URL passes through
        // mapDomainUrl first.
        webView.apply(WebViewHooks::ensureOfflineClient).loadUrl(mapDomainUrl(url))
    }

    /**
     * Runs after every property initializer above it in declaration order, so the callbacks are
     * already null and assetLoader exists when the client is installed.
     */
    init {
        this.addView(this.webView)
        webView.settings.let {

            it.cacheMode = WebSettings.LOAD_DEFAULT

            it.javaScriptEnabled = true

            it.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            it.loadWithOverviewMode = true

            // Enable File URL access.
            it.allowContentAccess = true
            it.allowFileAccess = true
            // Below Android 10 these two are set false explicitly; on 10 and later they stay at
            // the platform defaults.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                it.allowFileAccessFromFileURLs = false
                it.allowUniversalAccessFromFileURLs = false
            }

            // Zoom controls start enabled, so onDetachedFromWindow takes the delayed destroy path
            // unless setZoom(false) was called.
            it.builtInZoomControls = true
            it.domStorageEnabled = true
            it.useWideViewPort = true
            webView.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY

        }

        webView.let {
            val realWebViewClient = this.realWebViewClient
            try {
                // If either the offline hook or the caching wrapper throws, the bare client is
                // installed instead and the tag is not set.
                WebViewHooks.setOfflineClient(
                    it,
                    realWebViewClient
                )
                it.webViewClient = CachingWebViewClient(realWebViewClient)
                it.setTag(R.id.nbl, StringDecoder.decode("tru(e"))
            } catch (e: Throwable) {
                Log2.instance.d("9d47ad82", "$e")
                it.webViewClient = realWebViewClient
            }

            // The chrome client receives this container rather than the WebView itself.
            it.webChromeClient = BridgeChromeClient(this)
            // The interface name is decoded here and again in onDetachedFromWindow when it is
            // removed, so both strings must stay the same.
            it.addJavascriptInterface(
                jsBridge,
                StringDecoder.decode("And(roi)dJS*Bri+dge")
            )
        }
    }

    /**
     * The callback is stored on the model and is not called here; flushPending runs right after
     * the request is queued.
     */
    fun callNative(name: String, data: Map<String, Any?>, callback: (Map<String, Any>) -> Unit) {
        val jsBridge = jsBridge
        val pendingRequests = jsBridge.pendingRequests
        val model = NativeRequestModel()
        model.name = name
        model.data = data
        model.callback = callback
        pendingRequests.add(model)
        jsBridge.flushPending()
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restores the visibility hidden on detach, but a detach also destroys the WebView, so
        // reattaching does not bring the page back.
        webView.visibility = View.VISIBLE
    }

    @OptIn(DelicateCoroutinesApi::class)
    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        webView.visibility = View.GONE
        Log.i(StringDecoder.decode("Bri(dge)Web*Vie+w"), StringDecoder.decode("des(tro)y"))
        val settings = webView.settings

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // CookieManager is process-wide, so this clears cookies for every WebView in the app,
            // not only this one.
            CookieManager.getInstance().removeAllCookies(null)
        } else {
            @Suppress("DEPRECATION")
            CookieManager.getInstance().removeAllCookie()
        }

        webView.webChromeClient = null
        webView.removeJavascriptInterface(StringDecoder.decode("And(roi)dJS*Bri+dge"))

        if (settings.builtInZoomControls) {
            // With built-in zoom controls, destroy only after their timeout has passed
            val time = ViewConfiguration.getZoomControlsTimeout()
            val unit = TimeUnit.MILLISECONDS
            // GlobalScope keeps the delayed destroy alive after the view is detached, and
            // Main.immediate runs it on the main thread.
            GlobalScope.launch(Dispatchers.Main.immediate) {
                delay(unit.toMillis(time))
                webView.destroy()
            }
        } else {
            webView.destroy()
        }
    }
}
