package app.viewmodel

import app.model3.PartFeatures
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each (room info, features) pair of the room state flow to its features, as the flag flows of
 * app.liveroom do for a single flag. A pair without features makes the cast throw.
 */
class MappedItemFlow(private val source: Flow<Pair<LiveRoomInfo?, PartFeatures?>>) : Flow<PartFeatures> {
    override suspend fun collect(collector: FlowCollector<PartFeatures>) {
        source.collect { pair -> collector.emit(pair.second as PartFeatures) }
    }
}
