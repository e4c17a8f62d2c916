/*
 * Wraps a WebViewClient so that pages with an offline cache entry have their requests answered
 * from local files, and reports page-open, first-commit, page-finish and error events through
 * Reporter. Each platform callback goes to the optional delegate if there is one, and to the
 * default behaviour otherwise. The flow is as follows. shouldOverrideUrlLoading records a new
 * HTTP(S) URL as currentUrl, sets hasProject from a ResourceHelper lookup of that URL, and re-arms
 * two one-shot flags. onPageCommitVisible and onPageFinished each use up their flag, so each
 * reports once per navigation. interceptResource reads hasProject, currentUrl, referrer and
 * pageState.text, which those steps leave behind.
 */
package app.offline2

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.view.KeyEvent
import android.webkit.ClientCertRequest
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.deviceinfo.DeviceInfoCollector
import app.locator.OfflineManager
import app.locator.ResourceHelper
import app.locator.SyncProjectJob
import app.fileutil.LogFacade as Logger
import app.mime.MimeTypes
import app.mime.Reporter
import app.garvefen.IndexFileUpdater
import app.garvefen.TaskLauncher
import app.text.AppHelper
import com.alnera.lib.offline_resource.model.CacheStatus
import com.alnera.lib.offline_resource.model.ResourceInfo
import ui.popup2.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * WebViewClient that serves cached offline resources, hands uncached ones to [ResourcePreloader],
 * reports page events and forwards every callback to an optional delegate.
 */
class OfflineWebViewClient(
    val delegate: WebViewClient?
) : WebViewClient() {

    /**
     * Set by the owner. It is added to every report and serves as the lookup base in
     * interceptResource while currentUrl is empty.
     */
    var referrer: String = AppHelper.removeMarkers("")
    /**
     * Written only while cacheEnabled is true, and only with HTTP(S) URLs: on navigation and when
     * a page finishes.
     */
    var currentUrl: String = AppHelper.removeMarkers("")
    /**
     * True only if the last tracked navigation found resource info for its own URL. It gates
     * interception, the detailed reports and the sync and index jobs.
     */
    var hasProject = false
    /**
     * Nothing in this class sets it. Until the owner turns it on, no navigation is tracked and
     * hasProject stays as it was.
     */
    var cacheEnabled = false
    /**
     * The text of pageState holds a web base that a match rule picked up during interception. Once
     * it is non-empty, it replaces the page URL as the lookup base for later resources.
     */
    val pageState = ResourcePreloader()

    // Deduplication for onPageFinished and onPageCommitVisible
    var pendingPageFinish = true
    /**
     * Both flags start out true, so the first page reports even without a tracked navigation.
     * Afterwards they are re-armed only by a navigation that found a cache entry.
     */
    var pendingCommitReport = true


    /**
     * Handed unchanged to every ResourcePreloader.preloadResource call.
     */
    val extendedParams: HashMap<String, String?> = DeviceInfoCollector.extendedParams
    /**
     * Written on each tracked navigation. This class never reads it.
     */
    var lastNavigationTime = 0L

    /**
     * With no delegate, every callback falls through to the WebViewClient default.
     */
    constructor() : this(null)

    /**
     * Maps the two flags to a state code: "0" = neither, "1" = both, "2" = only the first, "3" = only the second.
     */
    fun stateCode(sdkLoggedIn: Boolean, projectOpened: Boolean): String = when {
        // The order of the branches makes them exclusive. For example, (true, false) fails the
        // first two checks and yields the third code. Only (false, true) reaches the else branch.
        !sdkLoggedIn && !projectOpened -> AppHelper.removeMarkers("0")
        sdkLoggedIn && projectOpened -> AppHelper.removeMarkers("1")
        sdkLoggedIn && !projectOpened -> AppHelper.removeMarkers("2")
        else -> AppHelper.removeMarkers("3")  // !sdkLoggedIn && projectOpened
    }

    /**
     * Both callers pass the by-URL cached flag as isSSR, so a cached page always takes the first
     * branch. The type check only applies to pages not yet cached.
     */
    private fun resolvePageType(
        isSSR: Boolean, info: ResourceInfo?
    ): String = when {
        isSSR -> AppHelper.removeMarkers("ssr")
        info != null && (info.type == 1 || info.type == 6) -> when {
            // Example: not SSR, info.type 6, status PENDING_CACHE, so this branch is taken. The
            // same info with any other status falls to the default type.
            info.cacheStatus == CacheStatus.CACHED || info.cacheStatus == CacheStatus.PENDING_CACHE -> AppHelper.removeMarkers("spa")
            else -> AppHelper.removeMarkers("nor(mal")
        }
        else -> AppHelper.removeMarkers("nor(mal")
    }

    companion object {
        /**
         * Both counters are incremented under a lock on Companion, because interception callbacks
         * can arrive on WebView worker threads. Nothing here reads or resets them.
         */
        var missingFileCount: Int = 0
        var skipCount = 0

        /**
         * The scheme is compared exactly, so a URL whose scheme is written in upper case does not
         * count as HTTP(S). Any parse exception also yields false.
         */
        fun isHttpUrl(url: String): Boolean = try {
            with(Uri.parse(url)) { scheme == "http" || scheme == "https" }
        } catch (_: Exception) {
            false
        }
    }

    // ── Override methods: forward to delegate or call super ─────────────

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        // When a delegate exists, super is not called at all, so the delegate fully replaces the
        // default. The other forwarding overrides below follow the same rule.
        if (delegate != null) delegate.doUpdateVisitedHistory(view, url, isReload)
        else super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
        if (delegate != null) delegate.onFormResubmission(view, dontResend, resend)
        else super.onFormResubmission(view, dontResend, resend)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        if (delegate != null) delegate.onLoadResource(view, url)
        else super.onLoadResource(view, url)
    }

    /**
     * The delegate runs first. The one-shot commit report below then runs at most once until
     * shouldOverrideUrlLoading re-arms pendingCommitReport.
     */
    override fun onPageCommitVisible(view: WebView?, url: String?) {
        if (delegate != null) delegate.onPageCommitVisible(view, url)
        else super.onPageCommitVisible(view, url)

        if (pendingCommitReport) {
            pendingCommitReport = false
            val pageUrl = url ?: AppHelper.removeMarkers("")
            // Falls back to 0 when the WebView is null, so pg_loaded-style progress is always a
            // number string.
            val progress = view?.progress ?: 0
            if (hasProject) {
                // Two lookups are made. The first is by URL alone and decides whether the page
                // counts as cached. The second resolves the page against itself and supplies
                // status, type and size.
                val info = ResourceHelper.getResourceInfoByUrl(pageUrl)
                val isCached = info?.cacheStatus == CacheStatus.CACHED
                val initialInfo = ResourceHelper.getResourceInfo(pageUrl, pageUrl)
                // Example: the by-URL entry is CACHED and the self-resolved entry is
                // PENDING_CACHE, so isSync is false. If the by-URL entry is not CACHED, sync holds
                // only when the self-resolved entry is CACHED.
                val isSync = if (isCached) {
                    initialInfo != null && initialInfo.cacheStatus != CacheStatus.PENDING_CACHE
                } else {
                    initialInfo?.cacheStatus == CacheStatus.CACHED
                }
                val realType = resolvePageType(isCached, initialInfo)
                Reporter.report(AppHelper.removeMarkers("fl_(cos)t_w*eb_+fir,st_-pac.kag/e")) { it.run { put(AppHelper.removeMarkers("ref(ere)r"), referrer); put(AppHelper.removeMarkers("pag(e"), pageUrl); put(AppHelper.removeMarkers("pg_typ+e"), realType); put(AppHelper.removeMarkers("sta(te"), stateCode(isCached, isSync)); put(AppHelper.removeMarkers("exs_si*ze"), initialInfo?.fileSize?.toString() ?: AppHelper.removeMarkers("")); put(AppHelper.removeMarkers("ie_exis+tance"), if (isCached) AppHelper.removeMarkers("1") else AppHelper.removeMarkers("0")); put(AppHelper.removeMarkers("ie_sync"), if (isSync) AppHelper.removeMarkers("1") else AppHelper.removeMarkers("0")); put(AppHelper.removeMarkers("pg_load)ed"), progress.toString()) } }
            } else {
                // Without a project, the same event carries the neither-flag state code, empty
                // size, zero flags and no page type.
                Reporter.report(AppHelper.removeMarkers("fl_(cos)t_w*eb_+fir,st_-pac.kag/e")) { it.run { put(AppHelper.removeMarkers("ref(ere)r"), referrer); put(AppHelper.removeMarkers("pag(e"), pageUrl); put(AppHelper.removeMarkers("sta(te"), stateCode(false, false)); put(AppHelper.removeMarkers("exs_si*ze"), AppHelper.removeMarkers("")); put(AppHelper.removeMarkers("ie_exis+tance"), AppHelper.removeMarkers("0")); put(AppHelper.removeMarkers("ie_sync"), AppHelper.removeMarkers("0")); put(AppHelper.removeMarkers("pg_load)ed"), progress.toString()) } }
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (delegate != null) delegate.onPageFinished(view, url)
        else super.onPageFinished(view, url)

        // A null URL takes the removeMarkers fallback. That fallback is not HTTP(S), so it never
        // becomes currentUrl.
        val finishUrl = url ?: AppHelper.removeMarkers("")

        // The last finished HTTP(S) page becomes the base for resource lookups
        if (cacheEnabled && isHttpUrl(finishUrl)) currentUrl = finishUrl

        // Clearing the flag before reporting keeps repeated finish callbacks from the same
        // navigation, such as redirects or frames, from reporting again.
        if (pendingPageFinish) {
            pendingPageFinish = false

            if (hasProject) {
                val resInfo = ResourceHelper.getResourceInfoByUrl(finishUrl)
                val cached = resInfo?.cacheStatus == CacheStatus.CACHED
                val detailInfo = ResourceHelper.getResourceInfo(finishUrl, finishUrl)
                // Same sync rule as in onPageCommitVisible, so the two reports agree for the same
                // page.
                val synced = if (cached) {
                    detailInfo != null && detailInfo.cacheStatus != CacheStatus.PENDING_CACHE
                } else {
                    detailInfo?.cacheStatus == CacheStatus.CACHED
                }
                val pageType = resolvePageType(cached, detailInfo)
                val state = stateCode(cached, synced)
                // If the page type equals the literal "ssr", existence requires both cached and
                // synced. Every other type uses the sync result alone.
                val existenceStr: String = when {
                    pageType == "ssr" -> if (cached && synced) AppHelper.removeMarkers("1") else AppHelper.removeMarkers("0")
                    else -> if (synced) AppHelper.removeMarkers("1") else AppHelper.removeMarkers("0")
                }

                Reporter.report(AppHelper.removeMarkers("fl_(cos)t_w*eb_+fir,st_-fra.me")) { it.run { put(AppHelper.removeMarkers("pag(e"), finishUrl); put(AppHelper.removeMarkers("ref(ere)r"), referrer); put(AppHelper.removeMarkers("pg_typ+e"), pageType); put(AppHelper.removeMarkers("sta(te"), state); put(AppHelper.removeMarkers("exs_si*ze"), detailInfo?.fileSize?.toString() ?: AppHelper.removeMarkers("")); put(AppHelper.removeMarkers("exs_exis+tence"), existenceStr) } }
                // The log carries the URL, state code and existence flag so the report can be
                // matched in local logs.
                Logger.i("df6b1e", "3e7dd" + finishUrl + "37bf038" + state + "22741f" + existenceStr)
            } else {
                Reporter.report(AppHelper.removeMarkers("fl_(cos)t_w*eb_+fir,st_-fra.me")) { it.run { put(AppHelper.removeMarkers("pag(e"), finishUrl); put(AppHelper.removeMarkers("ref(ere)r"), referrer) } }
                Logger.i("df6b1e", "3e7dd" + finishUrl + "b4c4e15d")
            }

            // The following steps run only on the first finish after a navigation that found cache
            // info.
            if (hasProject) {
                ResourceHelper.checkInitialized()
                OfflineManager.scope.launch {
                    // Without an application context, the sync job is skipped for this navigation.
                    // The constant passed to SyncProjectJob evaluates to 7200.
                    AppHelper.getContext() ?: return@launch
                    (SyncProjectJob(finishUrl, true, 2 * 3600L, null, null) as suspend CoroutineScope.() -> Unit).invoke(this)
                }

                // Refresh the offline index file when the project asks for it
                ResourceHelper.checkInitialized()
                // Project configs are keyed by the URL with its query removed. For example,
                // page?a=1 and page?a=2 share one entry.
                val projectPath = CommonUtils.stripQuery(finishUrl)
                val cfg = OfflineManager.configRepository.getProjectMap()[projectPath]
                // The index update is launched only for config type 1 with extend.updateIndex
                // equal to 1. A missing config or missing extend does nothing.
                if (cfg != null && cfg.type == 1) {
                    val ext = cfg.extend
                    if (ext != null && ext.updateIndex == 1) {
                        TaskLauncher.launchTask(
                            IndexFileUpdater(cfg, projectPath)
                        )
                    }
                }
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (delegate != null) delegate.onPageStarted(view, url, favicon)
        else super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
        if (delegate != null) delegate.onReceivedClientCertRequest(view, request)
        else super.onReceivedClientCertRequest(view, request)
    }

    /**
     * After forwarding, every legacy load error is reported. Its state field is just the
     * hasProject flag, not a stateCode value.
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        if (delegate != null) delegate.onReceivedError(view, errorCode, description, failingUrl)
        else super.onReceivedError(view, errorCode, description, failingUrl)
        Reporter.report(AppHelper.removeMarkers("fl_(web)_er*ror")) {
            it.run {
                put(AppHelper.removeMarkers("ref(ere)r"), referrer)
                put(AppHelper.removeMarkers("pag(e"), failingUrl ?: AppHelper.removeMarkers(""))
                put(AppHelper.removeMarkers("sta(te"), if (hasProject) AppHelper.removeMarkers("1") else AppHelper.removeMarkers("0"))
                put(AppHelper.removeMarkers("err(or_)cod*e"), errorCode.toString())
                put(AppHelper.removeMarkers("err(or_)mes*sag+e"), description ?: AppHelper.removeMarkers(""))
            }
        }
    }

    override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
        if (delegate != null) delegate.onReceivedHttpAuthRequest(view, handler, host, realm)
        else super.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    /**
     * request?.url.toString() gives the text "null" when the request is null. Missing status or
     * reason fields are sent as the removeMarkers fallback.
     */
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        if (delegate != null) delegate.onReceivedHttpError(view, request, errorResponse)
        else super.onReceivedHttpError(view, request, errorResponse)
        Reporter.report(AppHelper.removeMarkers("fl_(web)_er*ror")) {
            it.run {
                put(AppHelper.removeMarkers("ref(ere)r"), referrer)
                put(AppHelper.removeMarkers("pag(e"), request?.url.toString())
                put(AppHelper.removeMarkers("sta(te"), if (hasProject) AppHelper.removeMarkers("1") else AppHelper.removeMarkers("0"))
                put(AppHelper.removeMarkers("err(or_)cod*e"), errorResponse?.statusCode?.toString() ?: AppHelper.removeMarkers(""))
                put(AppHelper.removeMarkers("err(or_)mes*sag+e"), errorResponse?.reasonPhrase ?: AppHelper.removeMarkers(""))
            }
        }
    }

    override fun onReceivedLoginRequest(view: WebView?, realm: String?, account: String?, args: String?) {
        if (delegate != null) delegate.onReceivedLoginRequest(view, realm, account, args)
        else super.onReceivedLoginRequest(view, realm, account, args)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        if (delegate != null) delegate.onReceivedSslError(view, handler, error)
        else super.onReceivedSslError(view, handler, error)
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // The delegate's answer decides whether the app survives the renderer loss. The default is
        // used only when there is no delegate.
        return delegate?.onRenderProcessGone(view, detail) ?: super.onRenderProcessGone(view, detail)
    }

    override fun onSafeBrowsingHit(view: WebView?, request: WebResourceRequest?, threatType: Int, response: SafeBrowsingResponse?) {
        if (delegate != null) delegate.onSafeBrowsingHit(view, request, threatType, response)
        else super.onSafeBrowsingHit(view, request, threatType, response)
    }

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        if (delegate != null) delegate.onScaleChanged(view, oldScale, newScale)
        else super.onScaleChanged(view, oldScale, newScale)
    }

    override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
        if (delegate != null) delegate.onTooManyRedirects(view, cancelMsg, continueMsg)
        else super.onTooManyRedirects(view, cancelMsg, continueMsg)
    }

    override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
        if (delegate != null) delegate.onUnhandledKeyEvent(view, event)
        else super.onUnhandledKeyEvent(view, event)
    }

    // ── Resource interception ───────────────────────────────────────────

    /**
     * Serves [url] from the offline cache when possible; resources that cannot be served
     * are handed to [ResourcePreloader].
     */
    private fun interceptResource(url: Uri): WebResourceResponse? {
        // Without a project, every request goes to the network, because returning null lets
        // WebView load it normally.
        if (!hasProject) {
            Logger.i("df6b1e", "51a510868d1")
            return null
        }
        // The finished or navigated page is preferred as the lookup base. The caller-set referrer
        // is used only while currentUrl is empty.
        var referer =
            if (currentUrl.isNotEmpty()) this.currentUrl else this.referrer

        val logThis = this.pageState
        val urlString = url.toString()

        val resourceInfo3 = ResourceHelper.getResourceInfoByUrl(referer)
        // The else branch covers only a request for the current page itself that has by-URL info.
        // Everything else is treated as a sub-resource resolved against a base.
        if (resourceInfo3 == null || referer != urlString) {
            // A base captured from an earlier match rule wins over the page URL for all later
            // sub-resources of this client.
            var resourceInfo2 = logThis.text
            if (resourceInfo2.isEmpty()) {
                resourceInfo2 = referer
            }

            try {
                val resourceInfo: ResourceInfo? = ResourceHelper.getResourceInfo(resourceInfo2, urlString)

                if (resourceInfo == null) {
                    Logger.w("bb69464", urlString + "d0c2420")
                    return null
                }

                // The branch is chosen by enum position, so reordering CacheStatus changes the
                // behaviour here. A null status throws, the catch below logs it, and the request
                // then goes to the network.
                when (resourceInfo.cacheStatus!!.ordinal) {
                    1 -> {
                        // Match rule 1 records this resource's web base in pageState, which
                        // redirects the base for later lookups.
                        if (resourceInfo.webMatchRule == 1) logThis.text = resourceInfo.web.orEmpty()
                        val file = File(resourceInfo.filePath)
                        // A recorded path that is missing or is a directory cannot be served, so
                        // the resource is queued for preloading and this request goes to the
                        // network.
                        if (file.isDirectory || !file.exists()) { ResourcePreloader.preloadResource(urlString, extendedParams, resourceInfo, referer); return null }
                        val mime = MimeTypes.getMimeType(resourceInfo.filePath)
                        // If no MIME type can be found for the path, the resource is counted and
                        // preloaded rather than served with an unknown type.
                        if (mime == null) { synchronized(Companion) { missingFileCount++ }; ResourcePreloader.preloadResource(urlString, extendedParams, resourceInfo, referer); return null }
                        Logger.d("bb69464", urlString + "b43746")
                        // The encoding is left null, and WebView takes over the opened stream and
                        // reads the file as the response body.
                        return WebResourceResponse(mime, null, MimeTypes.openInputStream(file))
                    }
                    // Status ordinal 0 is counted and neither served nor preloaded.
                    0 -> { Logger.w("bb69464", urlString + "f41ce11d1f"); synchronized(Companion) { skipCount++ }; return null }
                    else -> { ResourcePreloader.preloadResource(urlString, extendedParams, resourceInfo, referer); return null }
                }
            } catch (e: Exception) {
                // The inner try keeps a failure while building the log message from escaping
                // shouldInterceptRequest. The request then falls through to the null return.
                try { Logger.e("bb69464", "5c69510" + CommonUtils.stripQuery(resourceInfo2) + "230eb4cde5" + CommonUtils.stripQuery(urlString) + "4ef2af36aab" + e.message, e) } catch (ex: Exception) { Logger.e("bb69464", ex.message + "3d8e6729", ex) }
            }
        } else {
            try {
                // An identity check is exact for enum constants. For the page itself, only a
                // CACHED entry with a known MIME type is served, and nothing is preloaded.
                if (resourceInfo3.cacheStatus === CacheStatus.CACHED) {
                    val mime2 = MimeTypes.getMimeType(resourceInfo3.filePath)
                    if (mime2 == null) {
                        synchronized(Companion) { missingFileCount++ }
                    } else {
                        val stream = MimeTypes.openInputStream(File(resourceInfo3.filePath))
                        return WebResourceResponse(mime2, null, stream)
                    }
                }
            } catch (e: Exception) {
                try { Logger.e("bb69464", "4bf61263" + referer + "4ef2af36aab" + e.message, e) } catch (ex: Exception) { Logger.e("bb69464", ex.message + "074e135", ex) }
            }
        }
        // Reached after any caught exception or unmatched case, so WebView loads the request from
        // the network.
        return null
    }

    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
        return delegate?.shouldOverrideKeyEvent(view, event) ?: super.shouldOverrideKeyEvent(view, event)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val newUrl = url ?: AppHelper.removeMarkers("")
        // Repeated calls for the URL already tracked are ignored. This keeps a reload of the same
        // URL from re-arming the one-shot reports or resetting hasProject.
        if (currentUrl != newUrl && cacheEnabled && isHttpUrl(newUrl)) {
            Logger.i("df6b1e", url + "07c70b")
            currentUrl = newUrl
            lastNavigationTime = System.currentTimeMillis()
            // The URL is resolved against itself. Any non-null info marks the page as a project,
            // whatever its cache status.
            val hasCache = ResourceHelper.getResourceInfo(newUrl, newUrl) != null
            hasProject = hasCache
            if (hasCache) {
                Reporter.reportParams(
                    AppHelper.removeMarkers("fl_(web)_op*en"),
                    Pair(AppHelper.removeMarkers("sta(te"), AppHelper.removeMarkers("1")),
                    Pair(AppHelper.removeMarkers("ref(ere)r"), referrer),
                    Pair(AppHelper.removeMarkers("pag(e"), newUrl)
                )
                // Re-arming happens only for project pages. After navigating to a page without a
                // cache entry, the next commit and finish callbacks do not report.
                pendingCommitReport = true
                pendingPageFinish = true
            }
        }
        // Without a delegate, false lets WebView load the URL itself.
        return delegate?.shouldOverrideUrlLoading(view, url) ?: false
    }

    @Deprecated("Deprecated in Java")
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        // A null response from the delegate also falls through to the offline cache, so the
        // delegate can only add responses, not block interception.
        return delegate?.shouldInterceptRequest(view, url) ?: interceptResource(Uri.parse(url))
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
        // Same rule as the deprecated overload, but using the request's URL directly.
        return delegate?.shouldInterceptRequest(view, request) ?: interceptResource(request.url)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (delegate != null) delegate.onReceivedError(view, request, error)
        else super.onReceivedError(view, request, error)
        // The modern error callback reports the same event as the legacy one, taking code and
        // description from the WebResourceError.
        Reporter.report(AppHelper.removeMarkers("fl_(web)_er*ror")) {
            it.run {
                put(AppHelper.removeMarkers("ref(ere)r"), referrer)
                put(AppHelper.removeMarkers("pag(e"), request?.url.toString())
                put(AppHelper.removeMarkers("sta(te"), if (hasProject) AppHelper.removeMarkers("1") else AppHelper.removeMarkers("0"))
                put(AppHelper.removeMarkers("err(or_)cod*e"), error?.errorCode?.toString() ?: AppHelper.removeMarkers(""))
                put(AppHelper.removeMarkers("err(or_)mes*sag+e"), error?.description?.toString() ?: AppHelper.removeMarkers(""))
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val newUrl = request?.url?.toString() ?: AppHelper.removeMarkers("")
        if (currentUrl != newUrl && cacheEnabled && isHttpUrl(newUrl)) {
            Logger.i("df6b1e", request?.url.toString() + "07c70b")
            currentUrl = newUrl
            lastNavigationTime = System.currentTimeMillis()
            val hasCache = ResourceHelper.getResourceInfo(newUrl, newUrl) != null
            hasProject = hasCache
            if (hasCache) {
                Reporter.reportParams(
                    AppHelper.removeMarkers("fl_(web)_op*en"),
                    Pair(AppHelper.removeMarkers("sta(te"), AppHelper.removeMarkers("1")),
                    Pair(AppHelper.removeMarkers("ref(ere)r"), referrer),
                    Pair(AppHelper.removeMarkers("pag(e"), newUrl)
                )
                pendingCommitReport = true
                pendingPageFinish = true
            }
        }
        // With no delegate, this falls back to the String overload. currentUrl already equals
        // newUrl there, so tracking and the open report do not run twice, and that overload
        // returns false.
        return delegate?.shouldOverrideUrlLoading(view, request) ?: shouldOverrideUrlLoading(view, request?.url.toString())
    }
}
