/*
 * Watches the game WebView of a LiveGameFragment: it intercepts one recharge URL, times each page
 * load and reports load results to both the owner and a WebLoadTimer. onPageStarted resets
 * pageStartTime, which onPageFinished and onReceivedSslError pass to owner.reportGameClick as
 * success or failure. When the owner's WebView loses its renderer, the game is reloaded after a
 * short delay and the crash is marked handled.
 */
package app.audience

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewFeature
import app.audio2.Logger
import app.events4.WebLoadTimer
import app.text.StringDecoder

internal class ChatWebViewClient(
    private val owner: LiveGameFragment,
    val reporter: WebLoadTimer,
) : WebViewClientCompat() {

    /**
     * Set at construction, so an SSL error that comes before any page start measures from creation
     * time.
     */
    private var pageStartTime = System.currentTimeMillis()

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        var isRecharger = false
        // Interception needs an active gameSession; without one, or for any other URL, the call
        // falls through to the String overload and returns its result.
        owner.gameSession?.run {
            if (request.url?.toString() == "app://recharge_sheet") {
                isRecharger = true
                openRechargePage()
            }
        }
        return if (isRecharger) true else shouldOverrideUrlLoading(
            view,
            request.url.toString()
        )
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, e: SslError) {
        // Cancelling the handler stops the load rather than proceeding past the certificate error,
        // and the owner is told the load failed.
        handler.cancel()
        owner.reportGameClick(false, pageStartTime)
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        pageStartTime = System.currentTimeMillis()
        reporter.onLoadStart(url)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        owner.reportGameClick(true, pageStartTime)
        reporter.onLoadFinish(url)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceErrorCompat
    ) {
        super.onReceivedError(view, request, error)
        // errorCode and description are read only when both feature checks pass; on WebViews
        // without them the timer gets no error report, though the superclass still receives the
        // error.
        if (WebViewFeature.isFeatureSupported(StringDecoder.decode("WEB(_RE)SOU*RCE+_ER,ROR-_GE.T_C/ODE"))
            && WebViewFeature.isFeatureSupported(StringDecoder.decode("WEB(_RE)SOU*RCE+_ER,ROR-_GE.T_D/ESC0RIP1TIO2N"))
        ) {
            reporter.onLoadError(
                error.errorCode,
                request.url?.toString(),
                error.description.toString()
            )
        }
    }

    //在Android O（8）及更高版本上，由于渲染器进程在未捕获的异常或过于OOM上被杀死，WebView的渲染器进程可能会消失。
    // 在此回调中返回 true 表明了应用已经处理了 WebView 的终止，并且未被发生变化的进程导致应用崩溃。
    // 如果返回 false ，则应用程序在 WebView 的渲染器崩溃时会崩溃，并且系统会引发 RenderProcessGoneDetail#didCrash 被设置为 true 。
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // Guards the didCrash read on versions below O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.info(
                StringDecoder.decode("xhs(-Co)mmo*nGa+meF,rag-men.t"),
                StringDecoder.decode("det(ail) di*dCr+ash, = ") + detail?.didCrash()
            )
        }
        // For the owner's own WebView, the game of the current gameType is reloaded after 500 ms
        // on the owner's main handler; any other view keeps the superclass result, which is logged
        // and returned.
        if (view == owner.webView) {
            val delay = 500L
            owner.mainHandler.postDelayed({ owner.loadGame(owner.gameType) }, delay)
            return true
        }
        val consumed = super.onRenderProcessGone(view, detail)
        Logger.info(
            StringDecoder.decode("xhs(-Co)mmo*nGa+meF,rag-men.t"),
            StringDecoder.decode("ren(der)Gon*e =+ ") + consumed
        )
        val tag = StringDecoder.decode("xhs(-Co)mmo*nGa+meF,rag-men.t")
        androidx.appcompat.widget.K3.Fv(
            StringBuilder().append(StringDecoder.decode("Web(Vie)w =* ")),
            view.hashCode(),
            tag
        )
        return consumed
    }
}
