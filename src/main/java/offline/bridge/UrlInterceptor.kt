package offline.bridge

import android.webkit.WebView
import app.fileutil.LogFacade

/**
 * The loader an OfflineWebView uses once the offline resource service has started
 * (OfflineManager.debugEnabled): logs every url the view asks it to load and hands the url back
 * unchanged.
 */
class UrlInterceptor(private val webView: WebView) : JsBridge {
    override fun loadUrl(url: String?): String? {
        LogFacade.instance.d(TAG, "load " + url + " in " + webView)
        return url
    }

    override fun destroy() {
    }

    companion object {
        private const val TAG = "UrlInterceptor"
    }
}
