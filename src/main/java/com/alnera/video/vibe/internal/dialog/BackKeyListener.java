/*
 * Dialog key listener that makes the back key navigate back inside the WebDialogController's web
 * view instead of closing the dialog, as long as that web view is attached and has history.
 */
package com.alnera.video.vibe.internal.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public final WebDialogController controller;

    public BackKeyListener(WebDialogController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;

        // Only the key-up of back can be consumed; returning false for everything else, including
        // back when the page has no history, lets the dialog's default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

            WebDialogController that = controller;
            View view = that.webView;

            if (view != null && view.isAttachedToWindow()) {

                WebView webView = that.webView;
                if (webView != null && webView.canGoBack()) {

                    WebView webView2 = that.webView;
                    if (webView2 != null) {
                        webView2.goBack();
                    }

                    result = true;

                }

            }

        }

        return result;
    }

}
