/*
 * Action that posts a new NetworkConnectEvent on the EventBus each time it runs.
 */
package com.alnera.video.vibe.internal.dialog

import app.call2.NetworkConnectEvent
import app.eventbus.EventBus

object RegisterDefaultHandlerAction : () -> Unit {
    override fun invoke() {
        EventBus.postEvent(NetworkConnectEvent())
    }
}
