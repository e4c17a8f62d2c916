package app.team.cache

import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.team.model.Team
import kotlinx.coroutines.launch
import team.cache.TeamCache

/**
 * Observer of the IM teams that changed (NimInitializer registers it with observeTeamUpdate). Each
 * changed team replaces its cache entry, then the changed list goes out on TeamCache.teamUpdates,
 * as EventObserver does for a removed team.
 */
class TeamUpdateObserver : Observer<MutableList<Team>> {

    override fun onEvent(teams: MutableList<Team>) {
        val teamInfoList = teams.map { team ->
            val teamInfo = TeamCache.fromTeam(team, false)
            TeamCache.teamsState.value[team.id] = teamInfo
            teamInfo
        }
        // If tryEmit refuses the list, it is delivered from a coroutine on TeamCache.scope.
        if (!TeamCache.teamUpdates.tryEmit(teamInfoList)) {
            TeamCache.scope.launch {
                TeamCache.teamUpdates.emit(teamInfoList)
            }
        }
    }
}
