/*
 * Owns the web view shown inside a dialog. load replaces any existing web view in the container
 * with a new one, enables JavaScript and DOM storage, attaches a load-timing client and a
 * JavaScript bridge, then loads the URL with common headers. WebViewCallback calls load again with
 * the stored dialog after a render process crash, and BackKeyListener reads webView to route the
 * back key. container must be set before load for the new view to appear.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.alnera.video.vibe.internal.activity.login.ComInfoJsImp;
import com.alnera.video.vibe.lib_commons.base.BaseWebView;
import com.alnera.video.vibe.lib_commons.web.JsHelper;

import app.events4.WebLoadTimer;
import app.offline2.OfflineWebViewClient;
import app.audio2.OverlayPermission;
import app.ui6.LtrDialog;
import app.text.AppHelper;
import androidx.appcompat.app.AppCompatActivity;

public final class WebDialogController {

    public BaseWebView webView;

    public ViewGroup container;

    public ComInfoJsImp jsBridge;

    public LtrDialog dialog;

    public final void load(Context context, String url, Dialog dialog) {
        BaseWebView webView = this.webView;
        // The old view is removed and destroyed before a new one is built, so a reload never
        // leaves two web views in the container.
        if (webView != null) {

            ViewGroup container = this.container;
            if (container != null) {
                container.removeView(webView);
            }
            webView.destroy();

        }

        BaseWebView wv = new BaseWebView(context, null);

        wv.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

        ViewGroup container = this.container;
        if (container != null) {
            container.addView(wv);
        }

        WebSettings settings = wv.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        OverlayPermission.INSTANCE.getWebDebugLazy().invoke();

        WebLoadTimer timer = new WebLoadTimer();
        wv.setWebViewClient(new OfflineWebViewClient(new WebViewCallback(timer, this, context, url)));

        ComInfoJsImp jsBridge = new ComInfoJsImp((AppCompatActivity) context, wv, dialog);
        this.jsBridge = jsBridge;

        String name = AppHelper.removeMarkers("Dat(ing)Js");
        wv.addJavascriptInterface(jsBridge, name);
        wv.loadUrl(url, JsHelper.buildCommonHeaders());

        // Assigned after loading starts; BackKeyListener and the next load read this field.
        this.webView = wv;

        if (dialog != null) {
            dialog.setOnKeyListener(new BackKeyListener(this));
        }

    }

}
