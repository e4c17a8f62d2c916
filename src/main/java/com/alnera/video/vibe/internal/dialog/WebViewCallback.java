/*
 * WebView client for WebDialogController that reports page start, finish and errors to a
 * WebLoadTimer and rebuilds the web view after a render process crash. It keeps the controller,
 * context and URL given at creation, so a crash reloads that starting URL rather than the page
 * last navigated to.
 */
package com.alnera.video.vibe.internal.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.events4.WebLoadTimer;
import app.ui6.CrashSafeWebViewClient;
import app.ui6.LtrDialog;
import app.text.AppHelper;

public final class WebViewCallback extends CrashSafeWebViewClient {

    public final WebLoadTimer timer;

    public final WebDialogController holder;

    public final Context context;

    public final String url;

    public WebViewCallback(
            WebLoadTimer timer,
            WebDialogController holder,
            Context context,
            String url) {
        super(0);
        this.timer = timer;
        this.holder = holder;
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        timer.onLoadFinish(url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        timer.onLoadStart(url);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        String firstFeature = AppHelper.removeMarkers("WEB(_RE)SOU*RCE+_ER,ROR-_GE.T_C/ODE");
        String secondFeature = AppHelper.removeMarkers("WEB(_RE)SOU*RCE+_ER,ROR-_GE.T_D/ESC0RIP1TIO2N");

        // Error details are reported only when AppHelper.isFeatureSupported is true for both fixed
        // feature strings; otherwise only the superclass sees the error.
        boolean enabled = AppHelper.isFeatureSupported(firstFeature) && AppHelper.isFeatureSupported(secondFeature);
        if (enabled) {

            Uri uri = request.getUrl();
            // A null request URL is reported as null rather than skipped.
            String url = uri != null ? uri.toString() : null;

            int statusCode = error.getErrorCode();
            String statusDesc = error.getDescription().toString();

            timer.onLoadError(statusCode, url, statusDesc);

        }

    }

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Only a real crash on API 26 or later triggers a reload; a render process the system
        // killed to free memory, or an older release, falls through to the superclass result
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && detail != null && detail.didCrash()) {

            WebDialogController controller = holder;
            LtrDialog dialog = controller.dialog;

            controller.load(context, url, dialog);

        }

        return super.onRenderProcessGone(view, detail);
    }

}
