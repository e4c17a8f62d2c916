/*
 * Config source that is always available. On fetch it waits five seconds, then returns the fixed
 * LogConstants.TEST_CONFIG string and logs it under the source tag. fetchValue is written as a
 * coroutine state machine: a local continuation class keeps the step label, the resumed value and
 * the owning source across the delay, and it re-enters fetchValue when resumed.
 */
package app.remoteconfig.source;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.DelayKt;
import logging2.DomainLogger;
import app.filter.LogConstants;
import app.remoteconfig.RemoteConfigSource;
import app.text.StringDecoder;

public final class TestConfigSource implements RemoteConfigSource {

    public final String label = StringDecoder.removeMarkers("Loc(alT)est");

    public final long timestamp = System.currentTimeMillis();

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final void initialize() {
        DomainLogger logger = DomainLogger.INSTANCE;
        DomainLogger.debug(RemoteConfigSource.LogTags.tagOf(this), StringDecoder.removeMarkers("ini(t ") + this.label);
    }

    @Override
    public final String getName() {
        return this.label;
    }

    @Override
    public final Object fetchValue(Continuation<? super String> completion) {
        // Keeps state across the suspension. result holds the value passed on resume, label holds
        // the step plus a resume flag in the top bit, and owner holds the source to continue with.
        final class CompositeContinuation extends ContinuationImpl {

            public Object result;

            public int label;

            public TestConfigSource owner;

            public CompositeContinuation(Continuation continuation) {
                super(continuation);
            }

            @Override
            public final Object invokeSuspend(Object value) {
                this.result = value;
                // Setting the top bit tells fetchValue that this is a resumption of this
                // continuation, not a new call.
                this.label |= 0x80000000;
                return fetchValue(this);
            }

        }

        CompositeContinuation continuation;
        // Reuse the continuation when this call is being resumed, clearing its resume flag
        reuse: {
            // A continuation of this class is reused only when its flag is set. An unflagged one
            // comes from an outer caller and gets wrapped in a new continuation.
            if ((Object) completion instanceof CompositeContinuation) {
                continuation = (CompositeContinuation) (Object) completion;
                int flags = continuation.label;
                if ((flags & 0x80000000) != 0) {
                    // Subtracting Integer.MIN_VALUE clears the top bit, so a flagged label of
                    // 0x80000001 becomes 1.
                    continuation.label = flags - Integer.MIN_VALUE;
                    break reuse;
                }
            }
            continuation = new CompositeContinuation(completion);
        }
        Object result = continuation.result;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        TestConfigSource that;
        // Label 0 is the first entry and label 1 is the return from delay. Any other label means
        // an invalid resume and throws.
        switch (continuation.label) {
            case 0:
                ResultKt.throwOnFailure(result);

                continuation.owner = this;
                // The label is set before calling delay so the next resume goes to case 1 and does
                // not restart the wait.
                continuation.label = 1;
                // 5000L milliseconds. If delay returns without suspending, execution continues
                // here with this as the owner.
                if (DelayKt.delay(5000L, continuation) == suspended) {
                    return suspended;
                }
                that = this;
                break;

            case 1:
                ResultKt.throwOnFailure(result);

                // Restores the source saved before suspending.
                that = continuation.owner;
                break;

            default:
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        // The same constant is returned on every call, after the delay.
        String value = LogConstants.TEST_CONFIG;
        DomainLogger logger = DomainLogger.INSTANCE;
        DomainLogger.debug(RemoteConfigSource.LogTags.tagOf(that), StringDecoder.removeMarkers("Tes(tDa)ta:* ") + value);
        return value;
    }

}
