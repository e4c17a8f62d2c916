package com.alnera.video.vibe.internal.dialog

/**
 * Dialog action that does nothing with the id it is given; for a dialog option that needs no
 * follow-up.
 */
object NoOpDialogAction : (String) -> Unit {
    override fun invoke(id: String) {}
}
