/*
 * Chrome client that passes each received page title to a supplied function, using a fixed
 * fallback string instead of null.
 */
package app.webview4;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import app.text.AppHelper;

public final class TitleClient extends WebChromeClient {
    public final Function1<String, Unit> titleCallback;

    public TitleClient(Function1<String, Unit> function1) {
        this.titleCallback = function1;
    }

    @Override
    public final void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
        this.titleCallback.invoke(str == null ? AppHelper.removeMarkers("") : str);
    }
}
