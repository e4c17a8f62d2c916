package com.alnera.video.vibe.lib_commons.base;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's WebView, for web pages, dialogs and games; layouts inflate it through the
 * (Context, AttributeSet) constructor.
 */
public class BaseWebView extends WebView {
    /** True while a finger is down on a game's web view; set by the game's touch listener. */
    public static boolean isTouching;

    /** True while a web game is shown; cleared when the game is torn down. */
    public static boolean gameShowing;

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
