/*
 * Forwards the contact tag list of each UserConfigData emitted upstream to a downstream collector,
 * using an empty list when the tag list is null. emit is resumable: a local continuation stores
 * the resume result and a label that is 0 before forwarding and 1 after the downstream emit has
 * resumed. If the downstream emit finishes without suspending, the method returns Unit at once.
 */
package app.home;

import app.text.AppHelper;
import com.alnera.video.vibe.lib_commons.model.UserConfigData;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class UserTagCollector<T> implements FlowCollector {
    public final FlowCollector downstream;

    public UserTagCollector(FlowCollector collector) {
        this.downstream = collector;
    }

    @Override
    public final Object emit(Object config, Continuation cont) {
        final class ContinuationState extends ContinuationImpl {
            public Object result;
            public int label;

            public ContinuationState(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                // The sign bit tells the re-entered emit that this object is being resumed, so it
                // is reused instead of wrapped in a new continuation.
                label |= Integer.MIN_VALUE;
                return UserTagCollector.this.emit(null, this);
            }
        }
        ContinuationState continuation;
        // Reuse the continuation when resuming, otherwise start a new one.
        reuse:
        {
            if (ContinuationState.class.isInstance(cont)) {
                continuation = (ContinuationState) (Object) cont;
                if ((continuation.label & Integer.MIN_VALUE) != 0) {
                    // Adding MIN_VALUE strips the flag and restores the plain label; for example
                    // 0x80000001 turns back into 1.
                    continuation.label += Integer.MIN_VALUE;
                    break reuse;
                }
            }

            // A first call, or a continuation without the resume flag, gets a fresh state object
            // that wraps the caller's continuation.
            continuation = new ContinuationState(cont);
        }

        Object outcome = continuation.result;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (continuation.label) {
            case 0:
                ResultKt.throwOnFailure(outcome);
                // On a resume config is null, but the label is 1 then, so this cast is never
                // reached with null.
                List list = ((UserConfigData) config).getImContactsTag();
                if (list == null) {
                    list = EmptyList.INSTANCE;
                }

                continuation.label = 1;
                // A suspended downstream emit returns the marker now, and the work continues later
                // through invokeSuspend.
                if (downstream.emit(list, continuation) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(outcome);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        return Unit.INSTANCE;
    }
}
