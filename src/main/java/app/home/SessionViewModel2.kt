/*
 * Holds a group session for one account: the account name comes from the SavedStateHandle, and
 * that account's cached group is exposed as groupState. members is a writable StateFlow filled by
 * callers such as groupSyncTask, while membersFlow and eventFlow are read-only views. Renaming is
 * handed to NameChangeReporter.
 */
package app.home

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.delegate.StoredValueWithDefault
import app.group.model.BizGroupInfo as GroupInfoWithMember
import app.group.model.GroupMemberInfo
import app.remote.adapter.RequestHandler
import app.remote.adapter.SessionHolder
import app.text.AppHelper
import app.user.DbRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

class SessionViewModel2(store: SavedStateHandle) : ViewModel() {
    var session: Job? = null
    val accountStore = StoredValueWithDefault(store, AppHelper.removeMarkers("acc(oun)t"), AppHelper.removeMarkers(""))
    val accountName: String by accountStore
    /**
     * accountName is read once here, so later changes to the stored account don't switch the
     * observed cache. The DbRepository stream starts with the first collector and stops 5000 ms
     * after the last one leaves, keeping the last value.
     */
    val groupState: StateFlow<GroupInfoWithMember?> = DbRepository.observeCache(accountName).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        null
    )

    /**
     * Without replay, an event emitted while nobody collects is lost; the one extra slot lets
     * tryEmit succeed while a collector is still busy with the previous event.
     */
    val events = MutableSharedFlow<RoomEvent>(extraBufferCapacity = 1)
    val eventFlow: SharedFlow<RoomEvent> = events.asSharedFlow()

    val members = MutableStateFlow<List<GroupMemberInfo>>(emptyList())
    val membersFlow: StateFlow<List<GroupMemberInfo>> = members.asStateFlow()

    /**
     * Reading value does not subscribe, so if nothing has collected groupState yet this stays
     * null.
     */
    val groupId: Long?
        get() = groupState.value?.groupInfo?.groupId

    /** The group-request handler the rename goes through. */
    val dependencies: RequestHandler
        get() = SessionHolder.session

    /** Renames the group on the server, then updates the cache and emits the events NameChangeReporter sends. */
    suspend fun changeGroupName(newName: String) = NameChangeReporter.report(this, newName)

    /**
     * Room Event
     */
    sealed interface RoomEvent {
        // Each event's label comes from AppHelper.removeMarkers; GroupLeft and MuteChanged append
        // their field and a closing parenthesis.
        data object Dismissing : RoomEvent {
            override fun toString(): String = AppHelper.removeMarkers("Dis(mis)sLo*adi+ng")
        }

        data object Showing : RoomEvent {
            override fun toString(): String = AppHelper.removeMarkers("Sho(wLo)adi*ng")
        }

        data object NameChanged : RoomEvent {
            override fun toString(): String = AppHelper.removeMarkers("Cha(nge)Gro*upN+ame,Suc-ces.s")
        }

        data class GroupLeft(val groupId: Long) : RoomEvent {
            override fun toString(): String =
                AppHelper.removeMarkers("Lea(veG)rou*pSu+cce,ss(-gro.upI/d=") + groupId + ")"
        }

        data class MuteChanged(val muted: Boolean) : RoomEvent {
            override fun toString(): String =
                AppHelper.removeMarkers("Cha(nge)Mut*eSt+ate,Suc-ces.s(c/urr0ent1Sta2te=") + muted + ")"
        }
    }
}
