package team.cache

import app.group.model.GroupInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that emits one changed team on TeamCache.teamUpdates, waiting for room when
 * tryEmit was refused.
 */
class TeamUpdateBlock(val teamInfo: GroupInfo) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TeamCache.teamUpdates.emit(listOf(teamInfo))
    }
}
