/*
 * Suspending lambda that waits two seconds and logs a show event with the item's picture URL and
 * the fragment's source. It then puts null for the item in the owner's loadingJobs map. The label
 * field carries the state across the delay. The first call suspends in delay, and the call resumed
 * with label 1 does the logging and the map update.
 */
package photowall;

import app.analytics3.EventTracker;
import app.load.LiveRoomInfo2;
import app.text.StringDecoder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

/** Reports an item as shown after a delay and clears its loading job. */
public final class ShowToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
    /**
     * 0 before the delay, 1 after it has been requested. Other values throw.
     */
    public int label;

    /** Live room information. */
    public final LiveRoomInfo2 item;

    /** Host user list fragment. */
    public final UserListFragment owner;

    public ShowToastCoroutine(LiveRoomInfo2 item, UserListFragment owner, Continuation continuation)
    {
        super(2, continuation);
        this.item = item;
        this.owner = owner;
    }

    /** Logs the item as shown and clears its loading job. */
    @Override
    public final Object invokeSuspend(Object any)
    {
        Object coroutineEvent = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (label)
        {
            case 0:
                ResultKt.throwOnFailure(any);
                // The delay lasts 2000 ms. If the coroutine is cancelled during it, delay throws,
                // so neither the log nor the map update happens.
                label = 1;
                // Delay performing by a few ms
                if (DelayKt.delay(2000L, this) == coroutineEvent)
                {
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
        String event = StringDecoder.removeMarkers("sho(w");
        String picUrl = this.item.getPicUrl();
        // A null source is replaced before it is passed to the tracker.
        String source = this.owner.getSource();
        EventTracker.logCrushDiscountList(
                event,
                picUrl,
                source == null ? StringDecoder.removeMarkers("") : source);
        // Stores null for this item instead of removing the key.
        this.owner.loadingJobs.put(this.item, null);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object any, Continuation continuation)
    {
        return new ShowToastCoroutine(this.item, this.owner, continuation);
    }

    @Override
    public final Object invoke(Object any, Object continuation)
    {
        return ((ShowToastCoroutine)
                create((CoroutineScope) any, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }
}
