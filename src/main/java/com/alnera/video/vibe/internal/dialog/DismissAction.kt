package com.alnera.video.vibe.internal.dialog

import app.analytics3.EventTracker
import app.storage.KvStore
import app.text.removeMarkers as decode

/**
 * Close action of the rating dialog. The bare name (the companion) does nothing despite its name;
 * it never closes anything.
 */
class DismissAction(
    val dialog: RatingDialogFragment
) : () -> Unit {

    /**
     * Every close is tracked and stores true under this key before dismissing, whatever its
     * previous value.
     */
    override fun invoke() {
        EventTracker.logPraiseGuideDefault(decode("clo(se"))
        val k = decode("key(_ra)tin*g_g+p_h,ide")
        KvStore.instance.putBoolean2(k, true)
        dialog.dismissAllowingStateLoss()
    }

    internal companion object : () -> Unit {
        /**
         * Does nothing despite its name; it never closes anything.
         */
        override fun invoke() {}
    }
}
