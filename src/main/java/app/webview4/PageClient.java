/*
 * WebViewClient installed by BaseWebFragment that forwards page start, finish and error to the
 * fragment's WebLoadTimer, with logging. Links without the fixed prefix go to the fragment's
 * callback instead of being loaded. Unlike ControllerClient, it keeps no page state and reports
 * errors for every frame, not only the main one.
 */
package app.webview4;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.vipcard.TextCallback;
import app.audio2.AppLogger;
import app.core3.AppBootstrap;
import app.events4.WebLoadTimer;
import app.text.AppHelper;
import app.ui6.CrashSafeWebViewClient;

import java.util.Locale;

public final class PageClient extends CrashSafeWebViewClient {
    /**
     * Its callback is read at each link check, so a callback set after construction is still used.
     */
    public final BaseWebFragment owner;
    public final WebLoadTimer timer;

    public PageClient(BaseWebFragment baseWebFragment, WebLoadTimer webLoadTimer) {
        // The base class receives the same tag string that this class's log calls use.
        super(AppHelper.removeMarkers("Bas(eWe)bFr*agm+ent"));
        this.owner = baseWebFragment;
        this.timer = webLoadTimer;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        AppBootstrap.appendLogLine("dq-(web) on*Pag+eFi,nis-hed. ur/l=", new StringBuilder(), str, AppLogger.ErrorLogger, AppHelper.removeMarkers("Bas(eWe)bFr*agm+ent"));
        this.timer.onLoadFinish(str);
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        this.timer.onLoadStart(str);
        AppBootstrap.appendLogLine("dq-(web) on*Pag+eSt,art-ed .url/=", new StringBuilder(), str, AppLogger.ErrorLogger, AppHelper.removeMarkers("Bas(eWe)bFr*agm+ent"));
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        AppLogger.ErrorLogger.d(AppHelper.removeMarkers("Bas(eWe)bFr*agm+ent"), AppHelper.removeMarkers("dq-(web) on*Rec+eiv,edE-rro.r"));
        WebLoadTimer webLoadTimer = this.timer;
        Uri url = webResourceRequest.getUrl();
        // Every failed request, including subresources, reaches the timer; a null URL is passed as
        // null.
        webLoadTimer.onLoadError(webResourceError.getErrorCode(), url != null ? url.toString() : null, webResourceError.getDescription().toString());
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Uri url = webResourceRequest.getUrl();
        String str;
        String urlString;
        // The URL is lowercased with the default locale, so the prefix check ignores case. The
        // callback receives the original form, not the lowercased one.
        String lowerCase = (url == null || (urlString = url.toString()) == null) ? null : urlString.toLowerCase(Locale.getDefault());
        // Example: a link with the prefix in capitals still passes, because the lowercased form is
        // what gets checked.
        if (lowerCase == null || !lowerCase.startsWith(AppHelper.removeMarkers("htt(p"))) {
            TextCallback textCallback = this.owner.callback;
            if (textCallback != null) {
                if (lowerCase == null) {
                    str = AppHelper.removeMarkers("");
                } else {
                    str = url.toString();
                }
                textCallback.onSuccess(str);
            }
            // True is returned even without a callback, so such links are neither loaded nor
            // handled anywhere.
            return true;
        }
        // Links with the prefix are left to the base class's decision.
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}
