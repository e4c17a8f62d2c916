/*
 * String callback that ignores its argument and does nothing.
 */
package com.alnera.video.vibe.internal.dialog

object EmptyStringConsumer : Function1<String, Unit> {
    override fun invoke(p1: String) {}
}
