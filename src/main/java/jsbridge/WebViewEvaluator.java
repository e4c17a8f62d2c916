/*
 * Runs script text in a WebView and hands the result string to a callback when one is given.
 */
package jsbridge;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import jseval.JsEvaluator;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import app.fileutil.AppUtils;
import app.mime2.WebViewHooks;

public final class WebViewEvaluator implements JsEvaluator {
    public final WebView webView;

    public WebViewEvaluator(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void evaluate(String jobInstance, Function1<? super String, Unit> function1) {
        if (function1 != null) {
            this.webView.evaluateJavascript(jobInstance, new ValueCallback() {
                @Override
                public final void onReceiveValue(Object obj) {
                    // The value delivered by evaluateJavascript is cast to String before being
                    // passed on.
                    function1.invoke((String) obj);
                }
            });
            return;
        }
        // Without a callback the same string is treated as a URL: the WebView's offline client is
        // ensured first, then the mapped address is loaded.
        WebView webView = this.webView;
        WebViewHooks.ensureOfflineClient(webView);
        webView.loadUrl(AppUtils.mapDomainUrl(jobInstance));
    }
}
