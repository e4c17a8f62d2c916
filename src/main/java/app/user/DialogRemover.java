/*
 * Sends one delete request for one or more dialog ids through ContentApi.deletePop, joining the
 * ids into a single string. The suspending removeDialogs keeps its progress in a local
 * continuation. When resumed, that continuation re-enters removeDialogs with null ids and wraps
 * the finished value with ResultBox.box. One shared INSTANCE serves all callers.
 */
package app.user;

import app.text.StringDecoder;
import app.api3.ContentApi;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.coroutine.ResultBox;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DialogRemover {
    public static final DialogRemover INSTANCE = new DialogRemover();

    /**
     * Deletes dialogs by id through ContentApi. Returns the response, or a failure wrapped in
     * Result.Failure instead of throwing.
     */
    public final Object removeDialogs(String[] ids, Continuation<? super Result<? extends BaseResponse<Void>>> continuation) {
        final class RemoveContinuation extends ContinuationImpl {
            public int label;
            public Object result;

            public RemoveContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                label |= Integer.MIN_VALUE;
                // Null ids are never read, because the resumed call goes straight to case 1.
                Object outcome = DialogRemover.this.removeDialogs(null, this);
                if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return outcome;
                }
                // A finished result is wrapped in Result for the caller.
                return ResultBox.box(outcome);
            }
        }
        RemoveContinuation state;
        label42: {
            if ((Object) continuation instanceof RemoveContinuation) {
                state = (RemoveContinuation) (Object) continuation;
                if ((state.label & Integer.MIN_VALUE) != 0) {
                    state.label += Integer.MIN_VALUE;
                    break label42;
                }
            }

            state = new RemoveContinuation(continuation);
        }

        Object result = state.result;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Throwable failure;
        request: {
            switch (state.label) {
                case 0:
                    ResultKt.throwOnFailure(result);

                    try {
                        // An empty array fails before any request is made, and the catch below
                        // turns it into a Result.Failure. A null array on the first call throws
                        // and is wrapped the same way.
                        if (ids.length == 0) {
                            throw new Exception(StringDecoder.removeMarkers("rem(ove) di*alo+g p,op -id .is /emp0ty"));
                        }

                        ContentApi contentApi = (ContentApi) ServiceFactory.getService(ContentApi.class, true, true);
                        // A limit of -1 puts no cap on the join, so every id is included, with an
                        // empty prefix and postfix; for example, two ids give one string with the
                        // separator between them.
                        String joinedIds = ArraysKt.joinToString(ids, StringDecoder.removeMarkers(","), "", "", -1, "...", null);
                        // Step 1 is saved before the call so that a suspended request resumes in
                        // case 1.
                        state.label = 1;
                        result = contentApi.deletePop(joinedIds, state);
                        if (result == suspended) {
                            return suspended;
                        }
                    } catch (Throwable e) {
                        failure = e;
                        break request;
                    }
                    break;
                case 1:
                    try {
                        // A failed request outcome is caught here and returned as Result.Failure
                        // rather than thrown.
                        ResultKt.throwOnFailure(result);
                    } catch (Throwable e) {
                        failure = e;
                        break request;
                    }
                    break;
                default:
                    throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }

            try {
                // A result of another type fails the cast and is wrapped as a Failure too.
                return (BaseResponse) result;
            } catch (Throwable e) {
                failure = e;
            }
        }
        return new Result.Failure(failure);
    }
}
