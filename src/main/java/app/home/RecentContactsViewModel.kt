/*
 * Exposes a filtered list of recent contacts, a set of selected ids and a stream of Long events to
 * the UI. The contact list comes from a ContactListController built over the repository's full
 * contacts flow with a filter. Reading state during construction creates the controller at once.
 */
package app.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.chat3.ContactListController
import app.recent.RecentContactManager2
import chat.model.ContactTarget
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class RecentContactsViewModel(
    application: Application,
) : AndroidViewModel(application) {
    /**
     * Mutable and unsynchronized, so callers add and remove ids directly.
     */
    @JvmField val selectedIds = mutableSetOf<Long>()
    private val repository = RecentContactManager2

    internal val lazyFlowHolder =
        kotlin.lazy {
            ContactListController(
                context = getApplication<Application>(),
                scope = viewModelScope,
                allUserFlow = repository.allContactsFlow,
                rawContactsFilter = {
                    val target = it.target
                    val contact = target as? ContactTarget.UserContact
                    it.isNormalContact && (contact == null || contact.namedStatus != 2) && !it.isRobot && contact?.utype != "admin" && !it.isOnline
                },
            )
        }
    /**
     * Reading value here forces the lazy while the view model is built, so the controller exists
     * from construction onward.
     */
    val state = lazyFlowHolder.value.contacts

    @JvmField val eventFlow = MutableSharedFlow<Long>()
    /**
     * Read-only view of eventFlow; emitting still goes through eventFlow.
     */
    val events = eventFlow.asSharedFlow()
}
