/*
 * Shared singleton callback that does nothing when invoked, usable wherever a no-argument callback
 * is required.
 */
package com.alnera.video.vibe.internal.dialog

object NoOpAction5 : () -> Unit {
    override operator fun invoke() {}
}
