/*
 * Wraps a WebView's existing client so every WebView callback still reaches that client, while
 * sub-resource requests whose URL the domain mapper rewrites are fetched over OkHttp from the
 * rewritten URL. ClientInstaller reads the WebView's current client, hands it to
 * WebViewHooks.setOfflineClient, and then wraps it in a CachingWebViewClient unless it already is
 * one. In both shouldInterceptRequest overloads the delegate answers first. Only when it returns
 * null is the URL passed through DomainMapperKt.mapUrl, and a changed URL goes to
 * loadCachedResponse. A null result lets WebView load the request itself.
 */
package app.mime2

import android.graphics.Bitmap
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
import androidx.webkit.internal.WebViewFeatureInternal
import androidx.webkit.internal.WebViewGlueCommunicator
import app.text.AppHelper
import com.alnera.lib.cyvaren.okhttp.backupdomain.DomainMapperKt
import java.net.URLConnection
import java.util.Locale
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The wrapped client may be null, in which case every callback uses the WebViewClient base
 * behaviour instead.
 */
class CachingWebViewClient(private val delegate: WebViewClient?) : WebViewClient() {
    override fun doUpdateVisitedHistory(url: WebView?, url1: String?, url2: Boolean) {
        // Each void callback follows this pattern: forward to the delegate when it exists,
        // otherwise run the base implementation, so the wrapper adds nothing to these events.
        if (delegate != null)
            delegate?.doUpdateVisitedHistory(url, url1, url2)
        else
            super.doUpdateVisitedHistory(url, url1, url2)
    }

    /**
     * One OkHttp client with default settings per wrapper, shared by every intercepted request so
     * its connections can be pooled.
     */
    private val httpClient = OkHttpClient.Builder()
        .build()

    /**
     * Returns null in three cases: no MIME type can be found, the server answers with a
     * non-success status, or anything throws. Otherwise it wraps the fetched body as a
     * WebResourceResponse. Nothing is stored: each call is a fresh network fetch, and the MIME
     * type comes from the URL alone, never from response headers.
     */
    private fun loadCachedResponse(requestUrl: String): WebResourceResponse? {
        // guessContentTypeFromName consults only the name's extension in the JDK file-name map and
        // yields null for unknown ones.
        try {
            // Determine MIME type based on the URL extension
            var mimeType: String? = URLConnection.guessContentTypeFromName(requestUrl)

            if (mimeType == null) {
                // If the standard guess fails, fall back to a dictionary of common extensions.
                val extension = requestUrl.substringAfterLast(AppHelper.decode("")).lowercase(Locale.ROOT)

                // The key computed above is the text after the last delimiter, or the whole URL
                // when the delimiter is absent. It is lowercased in the ROOT locale so the device
                // language cannot alter it. A key missing from the map leaves mimeType null.
                val commonMimeTypes = MimeTypes.mimeTypes

                mimeType = commonMimeTypes[extension]
            }

            // If we still don't have a MIME type, we can't serve the file.
            if (mimeType.isNullOrEmpty()) {
                // This check comes before any network call, so a URL with no known type is never
                // fetched here and WebView loads the original request instead.
                return null
            }

            Log2.instance.d("0b4ac6aed36", "3b77390f" + requestUrl)
            // The new request carries only the URL: the original request's method and headers are
            // not copied, so OkHttp sends a plain GET.
            val request = Request.Builder().url(requestUrl).build()
            // execute() blocks the calling thread. WebView calls shouldInterceptRequest off the UI
            // thread, so the UI is not stalled.
            val response = httpClient.newCall(request).execute()
            if (!response.isSuccessful) {
                // The response is closed only on failure, to free its connection. On success it
                // stays open because WebView reads the body stream afterwards.
                response.close()
                return null
            }
            val inputStream = response.body?.byteStream()
            // Encoding is passed as null and the status and headers are not copied, so WebView
            // sees only the guessed MIME type and the body. A null body yields a null stream.
            return WebResourceResponse(mimeType, null, inputStream)
        } catch (e: Throwable) {
            // This also covers a malformed URL rejected by Request.Builder and I/O errors from
            // execute(); all of them become null.
            return null
        }
    }

    override fun onFormResubmission(view: WebView?, cancel: Message?, resend: Message?) {
        if (delegate != null)
            delegate?.onFormResubmission(view, cancel, resend)
        else
            super.onFormResubmission(view, cancel, resend)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        if (delegate != null)
            delegate?.onLoadResource(view, url)
        else
            super.onLoadResource(view, url)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        if (delegate != null)
            delegate?.onPageCommitVisible(view, url)
        else
            super.onPageCommitVisible(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (delegate != null)
            delegate?.onPageFinished(view, url)
        else
            super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (delegate != null)
            delegate?.onPageStarted(view, url, favicon)
        else
            super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
        if (delegate != null)
            delegate?.onReceivedClientCertRequest(view, request)
        else
            super.onReceivedClientCertRequest(view, request)
    }

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        if (delegate != null)
            delegate?.onReceivedError(view, errorCode, description, failingUrl)
        else
            super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        if (delegate != null)
            delegate?.onReceivedError(view, request, error)
        else
            super.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        if (delegate != null)
            delegate?.onReceivedHttpAuthRequest(view, handler, host, realm)
        else
            super.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        if (delegate != null)
            delegate?.onReceivedHttpError(view, request, errorResponse)
        else
            super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedLoginRequest(
        view: WebView?,
        realm: String?,
        account: String?,
        args: String?
    ) {
        if (delegate != null)
            delegate?.onReceivedLoginRequest(view, realm, account, args)
        else
            super.onReceivedLoginRequest(view, realm, account, args)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        if (delegate != null)
            delegate?.onReceivedSslError(view, handler, error)
        else
            super.onReceivedSslError(view, handler, error)
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // With a non-null delegate the safe call always yields a Boolean, so the elvis fallback is
        // never reached and the delegate's answer is returned unchanged.
        return if (delegate != null) delegate?.onRenderProcessGone(view, detail)
            ?: super.onRenderProcessGone(view, detail)
        else super.onRenderProcessGone(view, detail)
    }

    override fun onSafeBrowsingHit(
        view: WebView?,
        request: WebResourceRequest?,
        threatType: Int,
        callback: SafeBrowsingResponse?
    ) {
        if (delegate != null)
            delegate?.onSafeBrowsingHit(view, request, threatType, callback)
        else
            super.onSafeBrowsingHit(view, request, threatType, callback)
    }

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        if (delegate != null)
            delegate?.onScaleChanged(view, oldScale, newScale)
        else
            super.onScaleChanged(view, oldScale, newScale)
    }

    override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
        if (delegate != null)
            delegate?.onTooManyRedirects(view, cancelMsg, continueMsg)
        else
            super.onTooManyRedirects(view, cancelMsg, continueMsg)
    }

    override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
        if (delegate != null)
            delegate?.onUnhandledKeyEvent(view, event)
        else
            super.onUnhandledKeyEvent(view, event)
    }

    @Deprecated("Deprecated in Java")
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        // The delegate gets the first chance to answer; a response from it bypasses URL mapping
        // entirely.
        val intercepted = if (delegate != null) delegate?.shouldInterceptRequest(view, url) else null
        if (intercepted != null) return intercepted
        // A null URL goes straight to the base implementation.
        val requestUrl = url ?: return super.shouldInterceptRequest(view, url as String?)
        val mappedUrl = DomainMapperKt.mapUrl(requestUrl)

        // Only a URL that mapUrl changed is fetched here. The result of loadCachedResponse is
        // returned even when null, in which case WebView loads the original, unmapped URL.
        if (mappedUrl != requestUrl) {

            return loadCachedResponse(mappedUrl)
        }

        return super.shouldInterceptRequest(view,url)
    }

    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
        return if (delegate != null) delegate?.shouldOverrideKeyEvent(view, event)
            ?: super.shouldOverrideKeyEvent(view, event)
        else super.shouldOverrideKeyEvent(view, event)
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return if (delegate != null) delegate?.shouldOverrideUrlLoading(view, url)
            ?: super.shouldOverrideUrlLoading(view, url)
        else super.shouldOverrideUrlLoading(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Without a delegate, the request's URL string is passed to the base String overload.
        return if (delegate != null) delegate?.shouldOverrideUrlLoading(view, request)
            ?: super.shouldOverrideUrlLoading(view, request?.url.toString())
        else super.shouldOverrideUrlLoading(view, request?.url.toString())
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        val delegated = if (delegate != null) delegate?.shouldInterceptRequest(view, request) else null
        if (delegated != null) return delegated
        // Same flow as the String overload. Here the request is asserted non-null with !!, so a
        // null request throws NullPointerException.
        val requestUrl = request!!.url.toString()
        val mappedUrl = DomainMapperKt.mapUrl(requestUrl)

        if (mappedUrl != request.url.toString()) {
            return loadCachedResponse(mappedUrl)
        }

        return super.shouldInterceptRequest(view, request)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Wraps the WebView's current client; reading that client first is what lets the wrapper
     * forward every callback to it.
     */
    object ClientInstaller {
        fun install(webView: WebView) {
            // Nothing changes unless AppHelper reports the decoded feature name as supported.
            if (AppHelper.isFeatureSupported(AppHelper.decode("GET(_WE)B_V*IEW+_CL,IEN-T"))) {
                val feature = WebViewFeatureInternal.GET_WEB_VIEW_CLIENT
                // The framework getter is tried first, then the WebView provider's own view
                // through the glue layer. When neither supports it, this throws, and
                // WebViewHooks.ensureOfflineClient catches and logs it.
                val existingClient: WebViewClient = if (feature.isSupportedByFramework()) {
                    webView.webViewClient
                } else if (feature.isSupportedByWebView()) {
                    WebViewGlueCommunicator.getFactory().createWebView(webView).webViewClient
                } else {
                    throw UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK")
                }

                // This runs before wrapping, so an OfflineWebView's field receives the unwrapped
                // client rather than the wrapper.
                WebViewHooks.setOfflineClient(webView, existingClient)
                // A client that is already a CachingWebViewClient is left alone, so repeated
                // installs do not stack wrappers.
                if (existingClient !is CachingWebViewClient) {
                    webView.webViewClient = CachingWebViewClient(existingClient)
                }
            }
        }
    }
}
