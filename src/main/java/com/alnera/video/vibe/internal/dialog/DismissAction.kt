package com.alnera.video.vibe.internal.dialog

internal object DismissAction : () -> Unit {
    /**
     * Does nothing despite its name; it never closes anything.
     */
    override fun invoke() {}
}
