package com.alnera.video.vibe.internal.dialog

import app.group.model.GroupInfo as Team
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Emits the cached teams whose session id is the current user's id and whose status is normal.
 */
class NormalMembersFlow(private val flow: StateFlow<ConcurrentHashMap<String, Team>>, private val viewModel: ContactsViewModel): Flow<List<Team>> {
    /**
     * Each collector subscribes to the StateFlow separately. A StateFlow never completes, so this
     * suspends until it is cancelled.
     */
    override suspend fun collect(collector: FlowCollector<List<Team>>) {
        flow.collect(NormalMemberFilter(collector, viewModel))
    }
}
