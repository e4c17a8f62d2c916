/*
 * Each invocation passes the onResult callback a fixed label built by AppHelper.removeMarkers.
 */
package com.alnera.video.vibe.internal.dialog

import app.text.AppHelper

class ChatCallbackAction(private val onResult: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        onResult(AppHelper.removeMarkers("cha(t"))
    }
}
