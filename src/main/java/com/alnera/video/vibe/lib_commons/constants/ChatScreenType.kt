package com.alnera.video.vibe.lib_commons.constants

import java.io.Serializable

/**
 * Where the chat screen is shown: the normal chat page, or the chat dialog inside a live room of
 * a given room type. Serializable so the screen can keep it in its saved state.
 */
sealed class ChatScreenType : Serializable {
    /** The normal chat page. */
    object Default : ChatScreenType() {
        private fun readResolve(): Any = Default
    }

    /** The chat dialog opened from a live room of [roomType]. */
    data class LiveDialog(val roomType: Int) : ChatScreenType()
}
