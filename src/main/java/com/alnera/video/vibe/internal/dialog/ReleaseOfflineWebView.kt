/*
 * Tears down the controller's WebView by destroying it and then clearing webView and jsBridge. If
 * destroy() throws, the exception is logged and both fields keep their values.
 */
package com.alnera.video.vibe.internal.dialog

import android.util.Log
import app.text.removeMarkers

class ReleaseOfflineWebView(private val holder: WebDialogController) : () -> Unit {
    override fun invoke() {
        try {
            holder.webView?.destroy()
            holder.jsBridge = null
            holder.webView = null
        } catch (e: Exception) {
            Log.d(removeMarkers("Hal(fSc)ree*nWe+bDi,alo-g"), removeMarkers("rem(ove) js* in+ter,fac-e ") + e)
        }
    }
}
