/*
 * Shared no-op callback that ProgressContent passes as DialogContent's onDismiss.
 */
package com.alnera.video.vibe.internal.dialog

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
