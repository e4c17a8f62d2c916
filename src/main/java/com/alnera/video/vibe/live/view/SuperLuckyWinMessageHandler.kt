package com.alnera.video.vibe.live.view

import android.os.Message

/**
 * A single shared instance, so it holds no per-view state.
 */
object SuperLuckyWinMessageHandler : (Message) -> Unit {

    // Messages need no handling.
    override fun invoke(msg: Message) {
    }
}
