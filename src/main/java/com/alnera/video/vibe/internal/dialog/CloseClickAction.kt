package com.alnera.video.vibe.internal.dialog

import app.analytics3.EventTracker
import strings.StringCodec

class CloseClickAction(private val dialog: SummonDialog) : () -> Unit {
    override fun invoke() {
        // Falls back to an empty uid when params are null, then dismisses even after state has
        // been saved.
        EventTracker.logInteractionGuideInterface(StringCodec.decode("clo(se"), dialog.getParams()?.uid ?: StringCodec.decode(""))
        dialog.dismissAllowingStateLoss()
    }
}
