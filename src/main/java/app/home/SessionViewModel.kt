package app.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.audio2.Logger
import app.chat3.ContactListController
import app.recent.RecentContactManager
import app.recent.RecentContactManager2
import chat.model.ContactItem
import chat.model.ContactTarget
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlin.reflect.KProperty

/**
 * The state of one chat screen's conversation lists, over the conversation repository
 * RecentContactManager2: the screen type the lists were opened for (the "chat_screen_type"
 * argument ScreenFactory puts in the fragment's arguments; the normal chat page when there is
 * none), one ContactListController per list, the total unread count, and the actions of a
 * conversation row (mark read, delete, clear, all read).
 *
 * Worked out from its callers: ChatListFragment2 (the list controllers picked by its "type_list"
 * argument: "0" recent, "1" friend, "2" team, "3" robot, otherwise the default one; markRead,
 * removeSession, clearRecent, refreshContacts, unreadCount, screenType), ChatListFragment3
 * ([store], the whole list, paged as its rows are bound) and MinIntervalCollector / MinIntervalFlow
 * ([properties], the smallest reward cooldown over a list).
 *
 * The lists: recent holds the normal, non-robot conversations with a user target, friend those
 * whose peer is a user (ContactTarget.UserContact.isUser), team the team conversations, robot the
 * robot conversations; the default list and [store] hold every conversation.
 */
class SessionViewModel(
    application: Application,
    savedState: SavedStateHandle,
) : AndroidViewModel(application) {

    /** The screen the lists are shown on. */
    val screenType: ChatScreenType = savedState.get<ChatScreenType>(KEY_SCREEN_TYPE) ?: ChatScreenType.Default

    private val repository = RecentContactManager2

    private fun controller(filter: (ContactItem) -> Boolean): ContactListController =
        ContactListController(getApplication(), viewModelScope, repository.allContactsFlow, filter)

    val recentController: Lazy<ContactListController> = lazy {
        controller { it.isNormalContact && !it.isRobot && it.target is ContactTarget.UserContact }
    }

    val friendController: Lazy<ContactListController> = lazy {
        controller { it.isNormalContact && (it.target as? ContactTarget.UserContact)?.isUser == true }
    }

    val teamController: Lazy<ContactListController> = lazy {
        controller { it.target is ContactTarget.TeamContact }
    }

    val robotController: Lazy<ContactListController> = lazy {
        controller { it.isRobot }
    }

    /** Every conversation, paged as the rows are shown. */
    val store: ContactListController by lazy { controller { true } }

    val defaultController: ContactListController
        get() = store

    /** The unread messages of all conversations together. */
    val unreadCount: StateFlow<Int> = repository.totalUnread

    /** The smallest positive reward cooldown over the whole list (Long.MAX_VALUE when none). */
    val minRewardInterval: Flow<Long> by lazy { MinIntervalFlow(this, store.contacts) }

    /** Clears the unread count of [contact]'s conversation. */
    fun markRead(contact: ContactItem) {
        RecentContactManager.getMsgService()?.clearUnreadCount(contact.uid, typeOf(contact))
    }

    /**
     * Deletes the conversation [sessionId] of [type] with its local and server history; [action]
     * says what the user did to delete it (swiped it away, reported or blocked the peer).
     */
    fun removeSession(sessionId: String, action: SessionAction, type: SessionTypeEnum) {
        Logger.info(TAG, "remove session $sessionId ($type) by $action")
        RecentContactManager.deleteSession(type, sessionId)
    }

    /** Deletes every conversation of [contacts] (the list's "clear" menu). */
    fun clearRecent(contacts: List<ContactItem>) {
        contacts.forEach { removeSession(it.uid, SessionAction.Clear, typeOf(it)) }
    }

    /** Marks every conversation of [contacts] that has unread messages as read (the list's "all read" menu). */
    fun refreshContacts(contacts: List<ContactItem>) {
        contacts.filter { it.unreadCount > 0 }.forEach { markRead(it) }
    }

    private fun typeOf(contact: ContactItem): SessionTypeEnum =
        if (contact.target is ContactTarget.TeamContact) SessionTypeEnum.Team else SessionTypeEnum.P2P

    /**
     * Why a conversation is deleted. The values are numbered in order of first use in the callers
     * (ChatListFragment2/3: Swipe, Report, Block); Clear is the list's clear menu.
     */
    enum class SessionAction {
        Swipe,
        Report,
        Block,
        Clear,
    }

    companion object {
        private const val TAG = "SessionViewModel"
        private const val KEY_SCREEN_TYPE = "chat_screen_type"

        /** The view model's delegated properties, as MinIntervalCollector reads them. */
        @JvmField
        val properties: Array<KProperty<Any?>> = arrayOf(SessionViewModel::minRewardInterval, SessionViewModel::store)
    }
}
