/*
 * Turns each cached map of teams into a list of the teams whose ownerUid, compared as a decimal
 * string, equals selfId and whose status is NORMAL, then forwards it; an empty map, or one with no
 * match, still emits an empty list.
 */
package com.alnera.video.vibe.internal.dialog

import app.group.model.SessionStatus
import app.group.model.GroupInfo as Team
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

class NormalMemberFilter(
    private val collector: FlowCollector<List<Team>>,
    private val viewModel: ContactsViewModel
) : FlowCollector<ConcurrentHashMap<String, Team>> {

    override suspend fun emit(value: ConcurrentHashMap<String, Team>) {
        collector.emit(value.values
            .filter { it.ownerUid.toString() == viewModel.selfId && it.status == SessionStatus.NORMAL })
    }
}
