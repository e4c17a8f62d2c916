/*
 * Flow that emits, for each value of a source state flow, the entry stored under one key, by
 * wrapping the downstream collector in a KeyedMapFlowCollector.
 */
package app.audio2;

import com.alnera.video.vibe.lib_commons.model.reddot.RedDotData;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class KeyedMapFlow implements Flow<RedDotData> {
    public final String key;
    public final Flow source;

    public KeyedMapFlow(MutableStateFlow source, String str) {
        this.source = source;
        this.key = str;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation2) {
        KeyedMapFlowCollector keyedMapFlowCollector = new KeyedMapFlowCollector<>(flowCollector, this.key);
        // A COROUTINE_SUSPENDED result is passed up unchanged so the caller suspends; any other
        // result ends the collection with Unit.
        Object collect = this.source.collect(keyedMapFlowCollector, continuation2);
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
