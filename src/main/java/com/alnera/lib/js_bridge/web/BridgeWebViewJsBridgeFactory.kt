/*
 * Passed to lazy in BridgeWebView, it builds the JavaScript bridge from the context and an
 * evaluator wrapping that view's WebView.
 */
package com.alnera.lib.js_bridge.web

import jsbridge.WebViewBridge
import jsbridge.WebViewEvaluator

import android.content.Context

class BridgeWebViewJsBridgeFactory(
    private val context: Context,
    private val view: BridgeWebView
) : () -> WebViewBridge {

    override fun invoke(): WebViewBridge {
        val evaluator = WebViewEvaluator(
            view.webView
        )
        return WebViewBridge(
            context,
            evaluator
        )
    }

}
