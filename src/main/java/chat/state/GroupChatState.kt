/*
 * Pairs a chat screen type with the group's current load state.
 */
package chat.state

import com.alnera.video.vibe.lib_commons.constants.ChatScreenType

data class GroupChatState(
    val screenType: ChatScreenType,
    val state: LoadState,
)
