/*
 * Implements ChatScreenRouter by building chat fragments whose arguments are packed into Bundles,
 * and by exposing the unread total held in RecentContactManager2. The two newFragment methods pair
 * a fragment with a back-press handler that returns true when the fragment consumed the press.
 * Every screen type is stored under the key chat_screen_type; the room entry uses room_type
 * instead.
 */
package app.call12

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.chat.history.ChatListFragment
import app.chat.history.ChatListFragment3
import app.chat.tabs.ChatTabsFragment
import app.recent.RecentContactManager2
import chat.ChatScreenFragment
import chat.GroupChatFragment
import chat.navigation.ChatScreenRouter
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType
import app.chat.ChatGroupType

class ScreenFactory : ChatScreenRouter {

    override fun getRouteFor(type: ChatScreenType): ChatListFragment3 {
        return ChatListFragment3().apply {
            arguments = bundleOf("chat_screen_type" to type)
        }
    }

    override fun getScreenState() = RecentContactManager2.totalUnread

    /**
     * Takes a snapshot of the same unread state as getScreenState, converted to Int.
     */
    override fun getScreenCount() = RecentContactManager2.totalUnread.value.toInt()

    override fun createScreen(type: ChatScreenType): ChatTabsFragment {
        val id = "chat_screen_type"
        return ChatTabsFragment().apply {
            arguments = bundleOf(id to type)
        }
    }

    override fun getEntry(roomType: Int): ChatListFragment {
        return ChatListFragment().apply {
            arguments = bundleOf("room_type" to roomType)
        }
    }

    /**
     * Writes type into the caller's Bundle and hands that same Bundle to the fragment, so the
     * caller's object is changed and now owned by the fragment.
     */
    override fun newFragment(
        config: Bundle,
        type: ChatScreenType
    ): Pair<Fragment, (() -> Boolean)?> {
        val param = "chat_screen_type"
        config.putParcelable(param, type)
        val s1 = ChatScreenFragment()
        s1.arguments = config
        return s1 to s1::isBackHandled
    }

    override fun newFragmentWithId(
        id: String,
        type: ChatScreenType,
        group: ChatGroupType?
    ): Pair<Fragment, (() -> Boolean)?> {
        val newId = "chat_screen_type"
        val t = GroupChatFragment().apply {
            arguments = bundleOf(
                "account" to id,
                newId to type,
                "from" to (group?.ordinal ?: -1)
            )
        }
        // Consumes the press when the input panel is shown. Otherwise it defers to the message
        // panel, and a null panel counts as not handled.
        val handleBackPressed = {
            if (t.inputPanel?.isShown(true) == true) {
                true
            } else t.messagePanel?.onBackPressed() == true
        }
        return t to handleBackPressed
    }
}
