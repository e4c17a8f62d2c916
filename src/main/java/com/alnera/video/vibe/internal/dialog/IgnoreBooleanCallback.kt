/*
 * Shared callback that takes a Boolean result and ignores it.
 */
package com.alnera.video.vibe.internal.dialog

object IgnoreBooleanCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
