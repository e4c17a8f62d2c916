/*
 * Fits the bridge WebView to the game host: page loads go through an OfflineWebViewClient wrapping
 * an ErrorAwareWebViewClient that reports to the host, and the inner view is an OfflineWebView.
 */
package com.alnera.lib.game.engine.web

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import app.offline2.OfflineWebViewClient
import com.alnera.lib.js_bridge.web.BridgeWebView
import com.alnera.lib.offline_webview.web.OfflineWebView

internal class H5WebView(val host:H5GameView, context: Context) : BridgeWebView(context = context) {
	/**
	 * Each read builds a new client pair, each with its own success flag.
	 */
	override val realWebViewClient: WebViewClient
		get() = OfflineWebViewClient(ErrorAwareWebViewClient(host))

	override fun createWebView(context: Context, attrs: AttributeSet?): WebView {
		return OfflineWebView(context, attrs)
	}
}
