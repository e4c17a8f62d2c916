package app.recent

import app.audio2.Logger
import app.group.model.GroupInfo
import app.text.AppHelper
import analytics2.GarveFenUtils
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.model.Team
import kotlinx.coroutines.launch
import team.cache.TeamCache
import team.cache.TeamUpdateBlock
import java.io.Serializable

/**
 * One class serves two SDK event kinds, chosen by type: 0 treats every event as an IMMessage
 * status change, and any other value treats it as a Team. A type that does not match the payload
 * fails the cast with ClassCastException.
 */
class EventObserver : Observer<Any>, Serializable {
    val type: Int

    constructor(type: Int) {
        this.type = type
    }

    override fun onEvent(obj: Any) {
        when (type) {
            0 -> {
                val message = obj as IMMessage
                val contacts: List<RecentContact> = RecentContactManager.contacts
                // Only the first contact whose recent message id matches is updated. With no match
                // the index is -1, getOrNull gives null, and nothing is notified.
                contacts.indexOfFirst {
                    it.recentMessageId == message.uuid
                }.let { index ->
                    val recentContact = contacts.getOrNull(index)
                    if (recentContact != null) {
                        recentContact.msgStatus = message.status
                        GarveFenUtils.notifyObservers(
                            RecentContactManager.contacts,
                            RecentContactManager.sortedContacts
                        )
                    }
                }
            }

            else -> {
                (obj as Team).let { team ->
                    val teamInfo = TeamCache.fromTeam(team, true)
                    // The cache entry is replaced before the update is emitted.
                    TeamCache.teamsState.value.set(team.id, teamInfo)
                    val teamInfoList = listOf<GroupInfo>(teamInfo)
                    // If tryEmit refuses the list, the update is not dropped. It is delivered from
                    // a coroutine on TeamCache.scope instead.
                    if (TeamCache.teamUpdates
                            .tryEmit(teamInfoList).not()
                    ) {
                        TeamCache.scope.launch(
                            block = TeamUpdateBlock(
                                teamInfo
                            )
                        )
                    }
                    Logger.info(
                        AppHelper.removeMarkers("xhs(-Gr)oup*Mem+ber,Man-age.r"),
                        AppHelper.removeMarkers("tea(m r)emo*ve:") + team.id +
                                AppHelper.removeMarkers(",is(MyT)eam*:") + team.isMyTeam +
                                AppHelper.removeMarkers(",co(unt):") + team.memberCount
                    )
                }
            }
        }
    }
}
