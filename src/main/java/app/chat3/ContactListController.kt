package app.chat3

import android.content.Context
import app.text.AppHelper
import app.user.UserInfoCache2
import chat.model.ContactItem
import chat.model.ContactTarget
import chat.model.ContactTarget.UserContact.Companion.toUserContact
import com.alnera.video.vibe.lib_commons.model.user.UserBasicInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * Pages the users' basic info into a conversation list. [allUserFlow] gives every conversation
 * row; [contacts] is that list with each row whose user has been loaded carrying the user as its
 * target (ContactItem.copyWithTarget), kept to the rows [rawContactsFilter] accepts. The list
 * tells the controller how far it has been shown with [emitCount] (the adapters call it for each
 * bound row, ChatListFragment2 for the last visible one); the controller then loads, in one batch,
 * the users of the rows up to that position plus one page of [pageSize] that are not loaded yet.
 * [markContactsDirty] makes the next [emitCount] load the shown users again.
 *
 * Worked out from its callers: ChatListFragment2 (contacts, emitCount, markContactsDirty),
 * RecentContactsViewModel and RelationshipViewModel (the constructor, with the list filters),
 * SelectableAdapter and UserListAdapter2 (emitCount per bound row) and ResumeContinuation, the
 * continuation of the static [syncKeys] over a set of pending keys. [context] is the application
 * the list belongs to. The default page is the 24 rows RelationshipViewModel also asks for.
 */
class ContactListController(
    val context: Context,
    private val scope: CoroutineScope,
    allUserFlow: Flow<List<ContactItem>>,
    private val rawContactsFilter: (ContactItem) -> Boolean,
    private val pageSize: Int = 24,
) {
    private val allContacts: StateFlow<List<ContactItem>> =
        allUserFlow.stateIn(scope, SharingStarted.Eagerly, emptyList())

    /** Uids whose basic info has been requested since the last markContactsDirty. */
    private val loadedKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The loaded basic info by uid. */
    private val users = MutableStateFlow<Map<String, UserBasicInfo>>(emptyMap())

    /** The shown row counts; only the latest one matters, so older ones are dropped. */
    private val shownCounts = MutableSharedFlow<Int>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val contacts: StateFlow<List<ContactItem>> = combine(allContacts, users) { items, loaded ->
        items.map { item ->
            val info = loaded[item.uid]
            if (info != null && item.target !is ContactTarget.TeamContact) {
                ContactItem.copyWithTarget(item, info.toUserContact())
            } else {
                item
            }
        }.filter(rawContactsFilter)
    }.stateIn(scope, SharingStarted.Eagerly, emptyList())

    init {
        scope.launch {
            shownCounts.collectLatest { count ->
                syncKeys(this@ContactListController, pendingKeys(count))
            }
        }
    }

    /** The list has been shown down to [position]: loads the users up to one page past it. */
    fun emitCount(position: Int) {
        shownCounts.tryEmit(position + 1)
    }

    /** The loaded users may be out of date: the next emitCount loads the shown ones again. */
    fun markContactsDirty() {
        loadedKeys.clear()
    }

    private fun pendingKeys(shownCount: Int): Set<String> =
        allContacts.value
            .take(shownCount + pageSize)
            .filter { it.target !is ContactTarget.TeamContact }
            .map { it.uid }
            .filterTo(LinkedHashSet()) { it !in loadedKeys }

    companion object {
        /**
         * Loads the basic info of [keys] (null: every row not loaded yet) in one batch request
         * and publishes it to [controller]'s contacts. Keys are marked loaded before the request,
         * so a row shown again meanwhile is not requested twice; a failed request leaves them
         * marked until markContactsDirty.
         */
        @JvmStatic
        suspend fun syncKeys(controller: ContactListController, keys: Set<String>?) {
            val pending = keys ?: controller.pendingKeys(controller.allContacts.value.size)
            if (pending.isEmpty()) return
            controller.loadedKeys.addAll(pending)
            val loaded = try {
                UserInfoCache2.getUsersWithCallback(AppHelper.decode("im"), pending.toList())
            } catch (e: CancellationException) {
                controller.loadedKeys.removeAll(pending)
                throw e
            }
            if (loaded.isNotEmpty()) {
                controller.users.update { it + loaded }
            }
        }
    }
}
