/*
 * Installs the rewriting client on a WebView at most once per view and hands an OfflineWebView its
 * client through reflection.
 */
package app.mime2

import android.webkit.WebView
import android.webkit.WebViewClient
import app.offline2.OfflineWebViewClient
import app.text.AppHelper
import com.alnera.lib.offline_webview.web.OfflineWebView
import com.alnera.video.vibe.R

object WebViewHooks {
    @JvmStatic
    fun ensureOfflineClient(webView: WebView) {
        try {
            // Returns early only when the tag equals "true". An exception skips the tag write, so
            // a failed install is retried on the next call.
            if (webView.getTag(R.id.nbl) == "true") return
            CachingWebViewClient.ClientInstaller.install(webView)
            webView.setTag(R.id.nbl, AppHelper.decode("tru(e"))
        } catch (e: Throwable) {
            Log2.instance.d("7064e3", e.toString())
        }
    }

    fun setOfflineClient(view: WebView?, client: WebViewClient?) {
        if (view is OfflineWebView && client is OfflineWebViewClient) {
            try {
                // This writes the private field directly. If the field is missing, the error is
                // only logged and the view keeps its previous client.
                val field = OfflineWebView::class.java.getDeclaredField("offlineWebViewClient")
                field.isAccessible = true
                field.set(view, client)
            } catch (e: Throwable) {
                Log2.instance.e("2a621434af", e.toString())
            }
        }
    }
}
