/*
 * After a 300 ms delay, empties the fragment's pendingLoadSet and loadedPhotoSet, then calls
 * reportVisiblePhotos on it. The label field drives the suspend state machine. The first
 * invokeSuspend call requests the delay and returns the suspension sentinel. The call resumed with
 * label 1 then falls through to the reset steps.
 */
package photowall;

import app.text.StringDecoder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

/** Triggers a delayed reset of the tracked photos. */
public final class DelayedResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 on first entry, 1 once the delay has been requested. The default branch throws for any
     * other value.
     */
    public int label;

    /** Host photo wall fragment. */
    public final PhotoWallFragment fragment;

    public DelayedResetCoroutine(PhotoWallFragment photoWallFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = photoWallFragment;
    }

    /** Waits briefly, then clears the tracked photo sets and reports the visible photos. */
    @Override
    public final Object invokeSuspend(Object any) {
        // Sentinel compared against delay's result to decide whether to return and wait for
        // resumption.
        Object coroutineEvent = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(any);
                label = 1;
                // Delay performing by a few ms
                if (DelayKt.delay(300L, this) == coroutineEvent) {
                    return coroutineEvent;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(any);
                break;
            default:
                throw new IllegalStateException(
                        StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Both sets are cleared before reportVisiblePhotos runs. Swapping the order would make the
        // report run while the sets still hold their earlier contents.
        PhotoWallFragment fragment = this.fragment;
        fragment.pendingLoadSet.clear();
        fragment.loadedPhotoSet.clear();
        PhotoWallFragment.reportVisiblePhotos(fragment);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object any, Continuation continuation) {
        // Carries over only the fragment. The new instance starts at label 0.
        return new DelayedResetCoroutine(fragment, continuation);
    }

    @Override
    public final Object invoke(Object any, Object continuation) {
        return ((DelayedResetCoroutine)
                create((CoroutineScope) any, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }
}
