/*
 * WebViewClient that mirrors page loading into a WebController's state and forwards start, finish
 * and error timings to a WebLoadTimer. The state becomes Loading on start and Error when the main
 * frame fails, and becomes Success on finish unless Error was set. It also reports a lost renderer
 * as an event, and hands links without the fixed prefix to the controller instead of the WebView.
 */
package app.webview4;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.webkit.WebViewClientCompat;

import app.analytics2.EventRecord;
import app.audio2.AppLogger;
import app.core3.AppBootstrap;
import app.events4.WebLoadTimer;
import app.log3.FlagDefaults;
import app.text.AppHelper;
import androidx.webkit.WebResourceErrorCompat;

import java.util.Locale;

public final class ControllerClient extends WebViewClientCompat {
    /**
     * Its mutableState is written on every page start, main-frame error and finish; its url field
     * is used only in the renderer-loss report.
     */
    public final WebController viewModel;
    public final WebLoadTimer listener;

    public ControllerClient(WebController webController, WebLoadTimer webLoadTimer) {
        this.viewModel = webController;
        this.listener = webLoadTimer;
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceErrorCompat webResourceErrorCompat) {
        super.onReceivedError(webView, webResourceRequest, webResourceErrorCompat);
        // Error is set only when the main page fails. onPageFinished keeps it rather than
        // overwriting it with Success.
        if (webResourceRequest.isForMainFrame()) {
            this.viewModel.mutableState.setValue(ActivityStateTracker.Error);
        }
        // Error code and description are read only when both feature checks pass; otherwise the
        // timer gets no error call at all.
        if (AppHelper.isFeatureSupported(AppHelper.removeMarkers("WEB(_RE)SOU*RCE+_ER,ROR-_GE.T_C/ODE")) && AppHelper.isFeatureSupported(AppHelper.removeMarkers("WEB(_RE)SOU*RCE+_ER,ROR-_GE.T_D/ESC0RIP1TIO2N"))) {
            WebLoadTimer webLoadTimer = this.listener;
            Uri url = webResourceRequest.getUrl();
            // A null request URL is passed to the timer as null.
            webLoadTimer.onLoadError(webResourceErrorCompat.getErrorCode(), url != null ? url.toString() : null, webResourceErrorCompat.getDescription().toString());
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        AppBootstrap.appendLogLine("dq-(web) on*Pag+eFi,nis-hed. ur/l=", new StringBuilder(), str, AppLogger.ErrorLogger, AppHelper.removeMarkers("Web(Con)tro*lle+r"));
        WebController webController = this.viewModel;
        // Example: a main-frame error followed by finish keeps Error, while a subresource error
        // alone leaves Loading to become Success.
        if (webController.mutableState.getValue() != ActivityStateTracker.Error) {
            webController.mutableState.setValue(ActivityStateTracker.Success);
        }
        this.listener.onLoadFinish(str);
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        // Each page start overwrites an earlier Error, so the check in onPageFinished applies to
        // one load at a time.
        this.viewModel.mutableState.setValue(ActivityStateTracker.Loading);
        this.listener.onLoadStart(str);
        AppBootstrap.appendLogLine("dq-(web) on*Pag+eSt,art-ed .url/=", new StringBuilder(), str, AppLogger.ErrorLogger, AppHelper.removeMarkers("Web(Con)tro*lle+r"));
    }

    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        AppLogger.ErrorLogger.e(AppHelper.removeMarkers("Web(Con)tro*lle+r"), AppHelper.removeMarkers("dq-(web) on*Ren+der,Pro-ces.sGo/ne 0url1=") + this.viewModel.url + AppHelper.removeMarkers(",vi(ew=") + webView);
        EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("web(_vi)ew_*gon+e"));
        eventRecord.putParam(AppHelper.removeMarkers("url"), this.viewModel.url);
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);
        // Returning true tells the system the app handled the loss, so the app process keeps
        // running; the affected WebView cannot be used afterwards.
        return true;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        String str;
        Uri url = webResourceRequest.getUrl();
        String urlString;
        // Lowercased with the root locale, so the prefix check ignores case. Null or
        // non-matching URLs are opened through the controller in their original form and not
        // loaded here.
        String lowerCase = (url == null || (urlString = url.toString()) == null) ? null : urlString.toLowerCase(Locale.ROOT);
        if (lowerCase == null || !lowerCase.startsWith(AppHelper.removeMarkers("htt(p"))) {
            WebController webController = this.viewModel;
            if (lowerCase == null) {
                str = AppHelper.removeMarkers("");
            } else {
                str = url.toString();
            }
            webController.openUrl(str);
            return true;
        }
        // Matching links go to the inherited string overload, which by default returns false, so
        // the WebView loads them itself.
        return shouldOverrideUrlLoading(webView, webResourceRequest.getUrl().toString());
    }
}
