// Stand-in for AgentWeb (com.just.agentweb): WebViewClient, the client base that AgentWeb callers
// extend. Written from the callers in this tree, which override and call the platform's
// onPageStarted/onPageFinished/shouldOverrideUrlLoading.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
