/*
 * Invoked with no arguments, it posts TaggedValueB(4099, null) on EventBus and then logs the
 * countdown view's room type, live id and mode type.
 */
package com.alnera.video.vibe.live.view

import app.analytics3.EventTracker
import app.eventbus.EventBus
import app.model4.TaggedValueB
import app.text.AppHelper

class CountdownResetAction(val countdownView: MelraRaCountdownView) : () -> Unit {

    override fun invoke() {
        EventBus.post(TaggedValueB(4099, null))

        EventTracker.logMelraraBar(AppHelper.removeMarkers("res(et"), countdownView.roomType.toString(), countdownView.liveId, countdownView.modeType)
    }
}
