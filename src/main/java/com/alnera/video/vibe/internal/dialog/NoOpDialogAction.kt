package com.alnera.video.vibe.internal.dialog

/**
 * Dialog action that does nothing with the ban result it is given; for a dialog option that needs
 * no follow-up.
 */
object NoOpDialogAction : (Boolean) -> Unit {
    override fun invoke(banned: Boolean) {}
}
