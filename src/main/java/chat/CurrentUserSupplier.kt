/*
 * Reads the chat fragment's userInfo fresh on every call.
 */
package chat

import com.alnera.video.vibe.lib_commons.model.UserInfo

internal class CurrentUserSupplier(private val chatRoom: ChatFragment) : Function0<UserInfo?> {
    override fun invoke(): UserInfo? = chatRoom.userInfo
}
