/*
 * Shared IMMessage callback with an empty body, for calls that require one.
 */
package com.alnera.video.vibe.internal.dialog

import com.netease.nimlib.sdk.msg.model.IMMessage

object IgnoreIMMessageCallback : (IMMessage) -> Unit {
    override fun invoke(p1: IMMessage) {}
}
