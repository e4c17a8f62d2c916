/*
 * Reports a game page's load lifecycle to a WebLoadTimer and logs load timing. onPageStarted
 * stamps the shared startTime, and onPageFinished and onReceivedSslError log the milliseconds
 * elapsed since that stamp, differing only in the outcome string passed seventh. Resource errors
 * reach the callback only when two feature checks pass, and SSL errors cancel the load. One custom
 * URL is intercepted to open the recharge page when a purchase controller exists.
 */
package app.splash2

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import app.analytics3.EventTracker
import app.coroutine.intrinsics.CommonUtils
import app.events4.WebLoadTimer
import app.game.ui.GameActivity
import app.text.AppHelper
import kotlin.jvm.internal.Ref

class WebClient(
    private val startTime: Ref.LongRef,
    private val callback: WebLoadTimer,
    private val page: GameActivity,
) : WebViewClientCompat() {

    override fun onPageFinished(webView: WebView?, pageUrl: String?) {
        // Elapsed time is now minus startTime, e.g. a start at 1000 and a finish at 1450 gives
        // "450"; if no start was seen, whatever value the ref already held is used.
        EventTracker.logLiveGame(
            AppHelper.removeMarkers("cli(ck"),
            page.getQuizId,
            page.gameName,
            AppHelper.removeMarkers(""),
            AppHelper.removeMarkers(""),
            (System.currentTimeMillis() - startTime.element).toString(),
            AppHelper.removeMarkers("suc(ces)s"),
            AppHelper.removeMarkers(""),
            if (CommonUtils.isInterviewee()) AppHelper.removeMarkers("anc(hor") else AppHelper.removeMarkers("use(r"),
            AppHelper.removeMarkers(""),
        )
        callback.onLoadFinish(pageUrl)
    }

    override fun onPageStarted(webView: WebView?, pageUrl: String?, icon: Bitmap?) {
        // This stamp must come before the finish or SSL error callbacks for their elapsed times to
        // measure this load.
        startTime.element = System.currentTimeMillis()
        callback.onLoadStart(pageUrl)
    }

    override fun onReceivedError(
        webView: WebView,
        request: WebResourceRequest,
        error: WebResourceErrorCompat,
    ) {
        super.onReceivedError(webView, request, error)
        // errorCode and description are read only after both feature checks pass; otherwise the
        // error goes only to super and the callback never hears of it.
        if (AppHelper.isFeatureSupported(AppHelper.removeMarkers("WEB(_RE)SOU*RCE+_ER,ROR-_GE.T_C/ODE")) &&
            AppHelper.isFeatureSupported(AppHelper.removeMarkers("WEB(_RE)SOU*RCE+_ER,ROR-_GE.T_D/ESC0RIP1TIO2N"))
        ) {
            callback.onLoadError(
                error.errorCode,
                request.url.toString(),
                error.description.toString(),
            )
        }
    }

    override fun onReceivedSslError(
        webView: WebView?,
        handler: SslErrorHandler?,
        error: SslError?,
    ) {
        // Cancels the load, then logs the fail outcome with the time elapsed since the page started.
        handler?.cancel()
        EventTracker.logLiveGame(
            AppHelper.removeMarkers("cli(ck"),
            page.getQuizId,
            page.gameName,
            AppHelper.removeMarkers(""),
            AppHelper.removeMarkers(""),
            (System.currentTimeMillis() - startTime.element).toString(),
            AppHelper.removeMarkers("fai(l"),
            AppHelper.removeMarkers(""),
            if (CommonUtils.isInterviewee()) AppHelper.removeMarkers("anc(hor") else AppHelper.removeMarkers("use(r"),
            AppHelper.removeMarkers(""),
        )
    }

    override fun shouldOverrideUrlLoading(
        webView: WebView,
        request: WebResourceRequest,
    ): Boolean {
        val controller = page.gemPurchaseController
        if (controller != null) {
            val url = request.url?.toString()
            var handled = false
            // Only an exact string match is intercepted; any other URL, or a null controller,
            // falls through to the String overload of shouldOverrideUrlLoading with the request
            // URL.
            if (url == "app://recharge_sheet") {
                controller.openRechargePage()
                handled = true
            }
            if (handled) return true
        }
        return shouldOverrideUrlLoading(webView, request.url.toString())
    }
}
