/*
 * Shared IMMessage callback that accepts a message and does nothing.
 */
package com.alnera.video.vibe.internal.dialog

import com.netease.nimlib.sdk.msg.model.IMMessage

object DiscardIMMessageCallback : (IMMessage) -> Unit {
    override fun invoke(p1: IMMessage) {}
}
