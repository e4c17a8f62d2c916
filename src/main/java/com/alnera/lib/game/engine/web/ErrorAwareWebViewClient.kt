/*
 * Reports page load results to the host's loadListener: 200 when a page finishes with no error
 * seen by this client, or the error code and a description when a load or SSL error arrives.
 */
package com.alnera.lib.game.engine.web

import android.annotation.SuppressLint
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

internal class ErrorAwareWebViewClient(private val host:H5GameView) : WebViewClient() {
	/**
	 * Once cleared by any error it is never set back, so later pages loaded through this client
	 * report no success.
	 */
	private var loadSucceeded = true

	override fun onPageFinished(view: WebView?, url: String?) {
		if (loadSucceeded) host.loadListener?.invoke(200, "net(::S)UCC*ESS+ED_,INT-ERN.ET_/LOA0DED")
		super.onPageFinished(view, url)
	}

	@SuppressLint("WebViewClientOnReceivedSslError")
	override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
		if (error != null) host.loadListener?.invoke(error.primaryError, "net(::E)RR_*INT+ERN,ET_-SSL.ERR/OR")
		loadSucceeded = false
		// The default WebViewClient cancels the request here.
		super.onReceivedSslError(view, handler, error)
	}

	override fun onReceivedError(
		view: WebView?,
		errorCode: Int,
		description: String?,
		failingUrl: String?
	) {
		host.loadListener?.invoke(errorCode, description)
		loadSucceeded = false
		super.onReceivedError(view, errorCode, description, failingUrl)
	}

}
