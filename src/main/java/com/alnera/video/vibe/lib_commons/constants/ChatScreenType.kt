package com.alnera.video.vibe.lib_commons.constants

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Where the chat screen is shown: the normal chat page, or the chat dialog inside a live room of
 * a given room type. Serializable so the screen can keep it in its saved state, and Parcelable
 * because ScreenFactory puts it into a fragment's arguments with putParcelable.
 */
sealed class ChatScreenType : Serializable, Parcelable {
    /** The normal chat page. */
    @Parcelize
    object Default : ChatScreenType() {
        private fun readResolve(): Any = Default
    }

    /** The chat dialog opened from a live room of [roomType]. */
    @Parcelize
    data class LiveDialog(val roomType: Int) : ChatScreenType()
}
