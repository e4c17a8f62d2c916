/*
 * Shared callback object; invoking it has no effect and returns Unit.
 */
package com.alnera.video.vibe.internal.dialog

// No-op action
object NoOpAction4 : () -> Unit {
    override fun invoke() = Unit
}
