package app.chat

import android.content.Context
import app.call3.FollowType
import app.room3.RoomLauncher

/**
 * Opens the 1:1 chat with a user through the room launcher (full screen, default entry).
 */
object ChatLauncher {
    @JvmStatic
    fun startChat(context: Context, uid: String, source: ChatSource, followType: FollowType) {
        // Flags 4, 16 and 32 take the launcher's defaults: chat-list origin, full screen, no card tag.
        RoomLauncher.launch(context, uid, null, followType, null, null, 4 or 16 or 32)
    }
}
