/*
 * A WebView client for CmsWebViewBannerDialog that reports page load start, finish and errors to
 * the dialog's WebLoadTimer. After a render process crash it asks the host to load its web view
 * again. Every override also calls the CrashSafeWebViewClient implementation.
 */
package app.obvoro;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.events4.WebLoadTimer;
import app.text.AppHelper;
import app.ui6.CrashSafeWebViewClient;

public final class WebErrorClient extends CrashSafeWebViewClient {

    public final CmsWebViewBannerDialog host;

    @Override // app.ui6.CrashSafeWebViewClient
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // RenderProcessGoneDetail.didCrash exists only from API 26 on. A render process killed by
        // the system rather than crashed triggers no reload, and the return value is always
        // whatever the base class decides.
        if (Build.VERSION.SDK_INT >= 26 && renderProcessGoneDetail != null && renderProcessGoneDetail.didCrash()) {
            this.host.loadWebView();
        }
        return super.onRenderProcessGone(webView, renderProcessGoneDetail);
    }

    public WebErrorClient(CmsWebViewBannerDialog hostDialog) {
        super(0);
        this.host = hostDialog;
    }

    @Override // app.ui6.CrashSafeWebViewClient
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        ((WebLoadTimer) this.host.getHelperProvider().getValue()).onLoadStart(str);
    }

    @Override // app.ui6.CrashSafeWebViewClient
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        ((WebLoadTimer) this.host.getHelperProvider().getValue()).onLoadFinish(str);
    }

    @Override // app.ui6.CrashSafeWebViewClient
    public final void onReceivedError(WebView wv, WebResourceRequest req, WebResourceError err) {
        super.onReceivedError(wv, req, err);
        CmsWebViewBannerDialog dialog = this.host;
        dialog.getClass();
        // Only report when the error code and description can be read on this WebView
        if (AppHelper.isFeatureSupported(AppHelper.removeMarkers("WEB(_RE)SOU*RCE+_ER,ROR-_GE.T_C/ODE"))
                && AppHelper.isFeatureSupported(AppHelper.removeMarkers("WEB(_RE)SOU*RCE+_ER,ROR-_GE.T_D/ESC0RIP1TIO2N"))) {
            WebLoadTimer timer = (WebLoadTimer) dialog.getHelperProvider().getValue();
            Uri uri = req.getUrl();
            // A request without a URL is reported with a null url.
            String url = uri != null ? uri.toString() : null;
            // getDescription returns a CharSequence, which is converted to a String for the timer.
            timer.onLoadError(err.getErrorCode(), url, err.getDescription().toString());
        }
    }
}
