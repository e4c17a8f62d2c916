/*
 * No-argument function that does nothing when invoked, usable as a placeholder action.
 */
package com.alnera.video.vibe.internal.dialog

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
