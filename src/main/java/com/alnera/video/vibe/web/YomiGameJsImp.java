/*
 * Exposes methods that page JavaScript in a game WebView can call by name, marked by
 * @JavascriptInterface. Each bridge method logs the call and then passes it to the
 * GemPurchaseController supplied by the host activity. The WebView invokes these methods on a
 * background thread rather than the UI thread.
 */
package com.alnera.video.vibe.web;

import app.upload2.GameStatusEvent;

import logging.Logger;

import app.game2.GemPurchaseController;

import androidx.appcompat.app.AppCompatActivity;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alnera.video.vibe.lib_commons.base.BaseJsImp;

import app.text.AppHelper;

import app.eventbus.EventBus;

public final class YomiGameJsImp extends BaseJsImp {
    private static final String TAG = "YomiGame";
    public static final YomiGameCompanion Companion = new YomiGameCompanion();

    private final GemPurchaseController controller;

    public YomiGameJsImp(AppCompatActivity activity, WebView mWebView, GemPurchaseController controller) {
        super(activity, mWebView, null);
        this.controller = controller;
    }

    @JavascriptInterface
    public final void closeGame() {
        Logger.INSTANCE.d(AppHelper.removeMarkers("Yom(iGa)me"), AppHelper.removeMarkers("cal(l c)los*eGa+me"));
        // Closing goes through the controller, which only closes when fullscreen.
        controller.closeIfFullscreen();
    }

    @JavascriptInterface
    public final void insufficient() {
        Logger.INSTANCE.d(AppHelper.removeMarkers("Yom(iGa)me"), AppHelper.removeMarkers("cal(l i)nsu*ffi+cie,nt"));
        // Called by the page when the user lacks funds, and opens the recharge page.
        controller.openRechargePage();
    }

    @JavascriptInterface
    public final void onClickFold() {
        Logger.INSTANCE.d(AppHelper.removeMarkers("Yom(iGa)me"), AppHelper.removeMarkers("cal(l o)nCl*ick+Fol,d"));
        // Folding reloads through the controller and then broadcasts a GameStatusEvent with the
        // flags false, true, false to EventBus subscribers.
        controller.reload();
        EventBus.post(new GameStatusEvent(false, true, false));
    }

    @JavascriptInterface
    public final void hideSplash() {
        // Only logs the call and takes no other action.
        Logger.INSTANCE.d(AppHelper.removeMarkers("Yom(iGa)me"), AppHelper.removeMarkers("cal(l h)ide*Spl+ash"));
    }

    public static final class YomiGameCompanion {
    };
}
