/*
 * For one key, exposes a Boolean flow derived from a state flow of maps. Collecting it collects
 * the source through a KeyPresenceCollector, so every map the source emits becomes whether it
 * holds the key.
 */
package app.audio2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class KeyPresenceFlow implements Flow<Boolean> {
    public final String key;
    public final Flow source;

    public KeyPresenceFlow(MutableStateFlow mutableStateFlow, String str) {
        this.source = mutableStateFlow;
        this.key = str;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.source.collect(new KeyPresenceCollector(flowCollector, this.key), continuation);
        // The suspension marker is passed through unchanged; any other result is reported as Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : kotlin.Unit.INSTANCE;
    }
}
