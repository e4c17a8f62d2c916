// Left out of the build (build-tools/left-out-keep.txt): copies of AndroidX Paging's internal caching code (cachedIn's close-the-previous-generation scan step, the multicasted PagingData wrapper and its mapped flow, the page-fetcher snapshot's locked prepend/load steps, the scoped-collect completion hook) moved verbatim out of their own files in app/flow2/; nothing outside app/flow2 calls them and their types (RelationApi, LiveWallAdapter, dDe, ContentPickFragment, ...) exist nowhere.
package app.flow2

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.consumeAsFlow
import app.flow2.dDe
import job.NetCall

// Cancels the job of the previous item and hands back the new one.
class CancelSuspendLambda : suspend (RelationApi<Any>, RelationApi<Any>) -> RelationApi<Any> {

    /**
     * Cancels the first job with no cause; the second keeps running and is returned.
     */
    override suspend fun invoke(first: RelationApi<Any>, second: RelationApi<Any>): RelationApi<Any> {
        first.session.job.cancel(null)
        return second
    }
}

class EmitWrappedSuspend(
    private val scope: CoroutineScope,
) : suspend (FlowCollector<RelationApi<Any>>, LiveWallAdapter<Any>) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<RelationApi<Any>>,
        value: LiveWallAdapter<Any>,
    ) {
        // Every emitted RelationApi shares the one scope passed to the constructor.
        collector.emit(RelationApi(scope, value))
    }
}

class MappedFlow(
    private val upstream: Flow<RelationApi<Any>>,
) : Flow<LiveWallAdapter<Any>> {

    /**
     * Each collect collects upstream again and maps items through MappedFlowCollector.
     */
    override suspend fun collect(downstream: FlowCollector<LiveWallAdapter<Any>>) {
        upstream.collect(MappedFlowCollector(downstream))
    }
}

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

class PageLoadCollector<T, V>(private val owner: ContentPickFragment<T, V>) {
    suspend fun collect(collector: FlowCollector<GiftTipDialog.Tip<*>?>) {
        val action = owner.clickAction
        // Only load() holds the mutex; emitting after release keeps slow collectors from blocking
        // it.
        action.mutex.withLock {
            action.message.video.load()
        }.let { collector.emit(GiftTipDialog.Tip(it, null)) }
    }
}

class PageStartFlow<T, V>(private val owner: ContentPickFragment<T, V>) {
    suspend fun start() {
        val action = owner.clickAction
        // The flow is built while the lock is held, then collected after release.
        action.mutex
            .withLock {
                action.message.let {
                    // consumeAsFlow permits only one collector; a second collection fails.
                    it.channel
                        .consumeAsFlow()
                        .onStart { loadOnStart(it.video) }
                }
            }
            .let {
                // loadOnStart runs here, on collection, after the mutex is released.
                owner.collectFlow(it, RelationMessageStatus.PREPEND)
            }
    }
}

class ScopedCollectSuspend(
    private val netCall: NetCall,
    private val block: suspend (dDe<Any>) -> Unit,
) : suspend (dDe<Any>) -> Unit {

    override suspend fun invoke(scope: dDe<Any>) {
        // Closes the scope once the call completes.
        netCall.invokeOnCompletion { scope.asq(null) }
        // Because the handler is registered before block runs, a call that completes during block
        // still closes the scope.
        block(scope)
    }
}
