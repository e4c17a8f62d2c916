package app.recent

import android.text.format.DateUtils
import app.text.AppHelper
import app.user.UserInfoCache2
import app.user.UserManager
import chat.model.ContactItem
import chat.model.ContactTarget
import chat.model.ContactTarget.UserContact.Companion.toUserContact
import com.alnera.video.vibe.lib_commons.model.user.UserBasicInfo
import com.netease.nim.base.common.NimHelper
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The conversation-list repository: keeps the IM SDK's recent conversations, sorted, split into
 * the list groups and mapped to the rows the conversation lists show.
 *
 * Worked out from its callers: SessionListObserver (the SDK's changed conversations go into
 * [refreshChannel]), RecentP2pContactFlow (combines [allContactsFlow] with [group0Contacts],
 * [group1Contacts], [group2Contacts] and [recentContacts], searching the three groups in order, or
 * the recent list alone when the lists are merged, for a P2P conversation with unread messages),
 * ContactSyncContinuation ([classifyContacts]: three lists filled from the conversations and the
 * peers' basic info map), SessionCacheContinuation ([collectP2pContacts]), RecentContactsViewModel
 * and RelationshipViewModel (ContactListController pages [allContactsFlow], a list of ContactItem),
 * ScreenFactory ([totalUnread], read as a number) and ChatHeader ([instance]).
 *
 * The groups, decided from those callers: group 0 holds the P2P conversations whose peer is a
 * user (UserBasicInfo.isUser), group 1 the other P2P conversations (anchors, and peers whose info
 * could not be loaded), group 2 the team conversations; each in [recentContacts]' order, which is
 * RecentContactManager's comparator (fixed system ids, then sticky, then newest first).
 *
 * The conversations are loaded once from the SDK when the repository is first used and then
 * follow the SDK's change and delete events. All work runs on ContactSyncManager's single-thread
 * scope.
 */
object RecentContactManager2 {

    /** The repository itself, for callers that hand it on as a value (ChatHeader). */
    val instance: RecentContactManager2
        get() = this

    /** Changed conversations as the SDK reports them; merged into the list one batch at a time. */
    @JvmField
    val refreshChannel = MutableSharedFlow<List<RecentContact>>(extraBufferCapacity = 64)

    /** Conversations the SDK reports deleted; removed from the list one at a time. */
    private val deletedChannel = MutableSharedFlow<RecentContact>(extraBufferCapacity = 64)

    /** Every conversation, sorted. */
    @JvmField
    val recentContacts = MutableStateFlow<List<RecentContact>>(emptyList())

    /** P2P conversations with users. */
    @JvmField
    val group0Contacts = MutableStateFlow<List<RecentContact>>(emptyList())

    /** The other P2P conversations (anchors, peers without loaded info). */
    @JvmField
    val group1Contacts = MutableStateFlow<List<RecentContact>>(emptyList())

    /** Team conversations. */
    @JvmField
    val group2Contacts = MutableStateFlow<List<RecentContact>>(emptyList())

    /** Every conversation as a list row, in [recentContacts]' order. */
    @JvmField
    val allContactsFlow = MutableStateFlow<List<ContactItem>>(emptyList())

    /** Conversations by "type|id" (the session key RecentContactManager.deleteSession uses). */
    private val byKey = LinkedHashMap<String, RecentContact>()

    /** The unread messages of all conversations together. */
    val totalUnread: StateFlow<Int> = recentContacts
        .map { list -> list.sumOf { it.unreadCount } }
        .stateIn(ContactSyncManager.syncJob, SharingStarted.Eagerly, 0)

    private val deletedObserver = Observer<RecentContact> { contact -> deletedChannel.tryEmit(contact) }

    init {
        ContactSyncManager.syncJob.launch {
            refreshChannel
                .onSubscription { RecentContactManager.queryRecentContacts()?.let { emit(it) } }
                .collect { changed ->
                    changed.forEach { byKey[keyOf(it)] = it }
                    publish()
                }
        }
        ContactSyncManager.syncJob.launch {
            deletedChannel.collect { deleted ->
                byKey.remove(keyOf(deleted))
                publish()
            }
        }
        NimHelper.msgServiceObserve()?.observeRecentContact(SessionListObserver() as Observer<List<RecentContact>>, true)
        NimHelper.msgServiceObserve()?.observeRecentContactDeleted(deletedObserver, true)
    }

    private fun keyOf(contact: RecentContact): String = "${contact.sessionType}|${contact.contactId}"

    /** Sorts the held conversations and publishes them, their groups and their rows. */
    private suspend fun publish() {
        val sorted = byKey.values.sortedWith(RecentContactManager.comparator)
        recentContacts.value = sorted
        classifyContacts(this, sorted)
    }

    /**
     * Splits [contacts] (the current list when null) into the three groups and publishes them
     * with the rows of all conversations; returns the three groups. The peers' basic info comes
     * from UserInfoCache2, the missing ones are loaded first ([collectP2pContacts]).
     */
    @JvmStatic
    suspend fun classifyContacts(
        manager: RecentContactManager2,
        contacts: List<RecentContact>?,
    ): List<List<RecentContact>> {
        val list = contacts ?: manager.recentContacts.value
        val users = collectP2pContacts(manager, list, null)
        val users0 = ArrayList<RecentContact>()
        val others = ArrayList<RecentContact>()
        val teams = ArrayList<RecentContact>()
        for (contact in list) {
            when {
                contact.sessionType == SessionTypeEnum.Team -> teams.add(contact)
                contact.sessionType != SessionTypeEnum.P2P -> Unit
                users[contact.contactId]?.isUser == true -> users0.add(contact)
                else -> others.add(contact)
            }
        }
        manager.group0Contacts.value = users0
        manager.group1Contacts.value = others
        manager.group2Contacts.value = teams
        manager.allContactsFlow.value = list.map { toContactItem(it, users[it.contactId]) }
        return listOf(users0, others, teams)
    }

    /**
     * The basic info of the P2P peers of [contacts] (other than the own account), by uid: the
     * cached ones, then the missing ones loaded in one batch request with [scene] ("im" when
     * null, the scene ContactListController loads conversation users with). The peers' ids are
     * kept as ContactSyncManager's session ids.
     */
    @JvmStatic
    suspend fun collectP2pContacts(
        manager: RecentContactManager2,
        contacts: List<RecentContact>?,
        scene: String?,
    ): Map<String, UserBasicInfo> {
        val own = UserManager.getUid()
        val ids = (contacts ?: manager.recentContacts.value)
            .filter { it.sessionType == SessionTypeEnum.P2P && it.contactId != null && it.contactId != own }
            .map { it.contactId }
            .distinct()
        ContactSyncManager.setSessionIds(ids)
        val (missing, cached) = UserInfoCache2.getUserBasicInfoMap(ids)
        val loaded = UserInfoCache2.getUsersWithCallback(scene ?: AppHelper.decode("im"), missing)
        return cached + loaded
    }

    /**
     * One conversation as a list row: the peer's info as its target when known (a team row gets
     * a team target, others stay unknown until ContactListController loads them). The reward is
     * completed when the peer has no running intimacy IM reward countdown (intimacyImRewardCd, as
     * EarliestContactFinder reads it). The conversation carries no reward state or mute flag, so
     * rewardStatus stays null and muteStatus 0; nothing in the tree reads either. The row's text is
     * the summary of the UI kit's recent customization (the start registers RecentDigest), as the
     * kit's recent list shows it; the last message's content only when none is registered.
     */
    private fun toContactItem(contact: RecentContact, user: UserBasicInfo?): ContactItem {
        val target: ContactTarget = when {
            contact.sessionType == SessionTypeEnum.Team -> ContactTarget.TeamContact()
            user != null -> user.toUserContact()
            else -> ContactTarget.UnknownContact
        }
        return ContactItem(
            contact.contactId ?: "",
            NimUIKitImpl.getRecentCustomization()?.getDefaultDigest(contact) ?: contact.content ?: "",
            contact.unreadCount,
            DateUtils.getRelativeTimeSpanString(contact.time).toString(),
            null,
            contact.recentMessageId,
            target,
            contact.time,
            (user?.intimacyImRewardCd ?: 0L) <= 0L,
            0,
            contact.msgStatus,
            contact.fromAccount,
        )
    }
}
