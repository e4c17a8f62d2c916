/*
 * Keeps an in-memory map of group info keyed by the group id as a decimal string, exposed through
 * a StateFlow, and fills it from a batch server request. loadTeams fetches infos for the numeric
 * ids, flags each with whether the current user is a normal member, and writes them into the
 * current map. getTeamName reads the map first and falls back to loadTeams. fromTeam converts an
 * SDK Team into the same GroupInfo shape without caching it. Writes mutate the ConcurrentHashMap
 * held by the flow instead of replacing it, so the StateFlow emits nothing for them.
 */
package team.cache

import app.group.model.BatchGetBizGroupInfoReq as BatchGetGroupInfoRequest
import app.group.model.GroupMemberStatus
import app.group.model.GroupInfo
import app.group.model.SessionStatus
import app.recent.ContactSyncManager
import app.remote.adapter.SessionHolder
import app.result.Success
import app.text.AppHelper
import app.user.UserManager
import com.netease.nimlib.sdk.team.model.Team
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

object TeamCache {
    /**
     * Uses ContactSyncManager's scope, so coroutines launched here are cancelled along with that
     * scope.
     */
    val scope: CoroutineScope = ContactSyncManager.syncJob

    /**
     * A single map instance lives here until a caller replaces it through teamsState. Every reader
     * of teams therefore sees entries written in place.
     */
    private val _teams = MutableStateFlow<ConcurrentHashMap<String, GroupInfo>>(ConcurrentHashMap())
    val teams: StateFlow<ConcurrentHashMap<String, GroupInfo>> = _teams.asStateFlow()

    /**
     * The same flow as teams, under a second name.
     */
    val teamsFlow: StateFlow<ConcurrentHashMap<String, GroupInfo>> = teams

    /**
     * With no replay, later subscribers miss earlier lists. The extra buffer of 3 lets tryEmit
     * succeed without suspending while up to three lists wait for slow collectors.
     */
    private val _teamUpdates = MutableSharedFlow<List<GroupInfo>>(
        extraBufferCapacity = 3
    )
    val teamUpdatesFlow: SharedFlow<List<GroupInfo>> = _teamUpdates.asSharedFlow()

    /** The team map flow itself, for callers that read or replace cached entries in place. */
    @JvmField
    val teamsState: MutableStateFlow<ConcurrentHashMap<String, GroupInfo>> = _teams

    /** The update flow itself, for callers that emit team changes. */
    @JvmField
    val teamUpdates: MutableSharedFlow<List<GroupInfo>> = _teamUpdates

    fun isDismissed(teamId: Long): Boolean {
        // The Long is turned into a string to match the cache keys. A group that is not cached
        // reads as not dismissed.
        return _teams.value[teamId.toString()]?.status == SessionStatus.DISMISS
    }

    fun isJoined(teamId: Long): Boolean {
        // True only for a cached group whose pending flag is set. loadTeams and fromTeam set that
        // flag from membership, and an uncached group gives false.
        return _teams.value[teamId.toString()]?.pending == true
    }

    fun fromTeam(team: Team, isDismiss: Boolean): GroupInfo {
        // A non-numeric team id or creator becomes 0.
        return GroupInfo(
            groupId = team.id.toLongOrNull() ?: 0,
            ownerUid = team.creator.toLongOrNull() ?: 0,
            name = team.name ?: AppHelper.removeMarkers(""),
            icon = team.icon,
            memberCount = team.memberCount,
            isMute = team.isAllMute,
            status = if (isDismiss) SessionStatus.DISMISS else SessionStatus.NORMAL
        ).apply {
            // pending carries the SDK's isMyTeam flag, the same field that isJoined reads.
            pending = team.isMyTeam
        }
    }

    /**
     * A group's name, as PushNotifier titles a group chat's notification with it: the cached
     * group's name, else the name loadTeams fetches for it; null when neither knows the group (the
     * caller then falls back to the id).
     */
    suspend fun getTeamName(teamId: String): String? =
        _teams.value[teamId]?.name ?: loadTeams(arrayListOf(teamId))[teamId]?.name

    suspend fun loadTeams(teamIds: ArrayList<String>): Map<String, GroupInfo> {
        // Ids that do not parse as Long are dropped. For example, ["12", "x"] requests only 12,
        // and if none remain no request is made.
        val teamIdLongs = teamIds.mapNotNull { it.toLongOrNull() }
        if (teamIdLongs.isEmpty()) return emptyMap()
        val result = mutableMapOf<String, GroupInfo>()
        val listNotify = arrayListOf<GroupInfo>()
        // Suspends on a remote batch call.
        val response = SessionHolder.session.batchGetGroupInfo(BatchGetGroupInfoRequest(teamIdLongs))
        // Any non-Success response returns the empty result and leaves the cache unchanged.
        if (response is Success) {
            response.value.infos.forEach { item ->
                val infoNew = item.groupInfo
                // Entries without groupInfo are skipped, so the result may hold fewer groups than
                // were requested.
                if (infoNew != null) {
                    // A null userInfo or a uid that does not parse leaves pending false.
                    val selfMember = item.userInfo
                    // Joined only when the current user is a normal member of the group
                    infoNew.pending = selfMember?.status == GroupMemberStatus.GROUP_MEMBER_STATUS_NORMAL &&
                        selfMember?.uid == UserManager.uid.toLongOrNull()
                    listNotify.add(infoNew)
                    result[infoNew.groupId.toString()] = infoNew
                    // An already cached group is overwritten. Later calls to isDismissed, isJoined
                    // and getTeamName see the new entry.
                    _teams.value[infoNew.groupId.toString()] = infoNew
                }
            }
            if (false && !_teamUpdates.tryEmit(listNotify)) {
                scope.launch {
                    _teamUpdates.emit(listNotify)
                }
            }
            // Keys are the decimal group ids, matching the cache keys.
            return result
        }
        return result
    }
}
