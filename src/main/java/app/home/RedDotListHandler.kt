package app.home

import app.audio2.RedDotStore
import app.call2.RedDotMap
import app.eventbus.EventBus
import com.alnera.video.vibe.lib_commons.model.reddot.RedDotData

object RedDotListHandler : Function1<List<RedDotData>?, Unit> {
    override fun invoke(reddotList: List<RedDotData>?) {
        val currentMap = RedDotStore.redDots
        // A null or empty list clears the store, so the publish below sends the empty state.
        if (reddotList.isNullOrEmpty()) currentMap.clear()

        // This merges rather than replaces: ids absent here keep their entries, blank ids are
        // skipped, and a repeated id keeps its last entry.
        for (reddot in reddotList.orEmpty()) {
            val uniqId = reddot.uniqId
            if (uniqId.isNullOrBlank()) continue

            RedDotStore.redDots[uniqId] = reddot
        }
        val immutableMap = currentMap.toMap()
        RedDotStore.redDotsFlow.value = immutableMap
        EventBus.post(RedDotMap(currentMap))
    }
}
