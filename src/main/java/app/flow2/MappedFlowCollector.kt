package app.flow2

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class MappedFlowCollector(
    private val downstream: FlowCollector<LiveWallAdapter<Any>>,
) : FlowCollector<RelationApi<Any>> {

    /**
     * Emits one adapter per item. Its flow runs NotifySendGift before the first update and
     * ReleaseOnCompletion when updates end, including on error or cancellation.
     */
    override suspend fun emit(value: RelationApi<Any>) {
        val wrapper = value
        val updates = value.session.updates.onStart(
            NotifySendGift(value, null),
        )
        val later = updates.onCompletion(ReleaseOnCompletion(value, null))
        val wallAdapter = value.wallAdapter
        downstream.emit(
            LiveWallAdapter(
                later,
                wallAdapter.clickListener,
                wallAdapter.giftType,
                SvgaItem(wrapper),
            ),
        )
    }
}
