package photowall;

import app.analytics3.EventTracker;
import app.text.StringDecoder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The photo wall's match start: logs the match button event and shows (or hides) the
 * MatchCallFragment overlay for the scene the click stored on the host, the way
 * MatchStartCoroutine does for ImageMainFragment. Started by RandomMatchClickListener (random
 * match) and ExperienceClickListener (experience call).
 */
public final class RandomMatchCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
    /** Whether the overlay is shown (true) or hidden. */
    public final boolean show;

    /** Host photo wall fragment; its eventScene is passed on to the overlay. */
    public final PhotoWallFragment2 host;

    public RandomMatchCoroutine(boolean show, PhotoWallFragment2 host, Continuation continuation)
    {
        super(2, continuation);
        this.show = show;
        this.host = host;
    }

    @Override
    public final Continuation create(Object any, Continuation completion)
    {
        return new RandomMatchCoroutine(this.show, this.host, completion);
    }

    @Override
    public final Object invoke(Object param, Object completion)
    {
        return ((RandomMatchCoroutine) create((CoroutineScope) param, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Never suspends: it logs and then updates the overlay in one pass, so no resume label is kept.
     */
    @Override
    public final Object invokeSuspend(Object value)
    {
        // A failure passed in as the resumed value is rethrown before anything is logged.
        ResultKt.throwOnFailure(value);

        EventTracker.logMatchPage(StringDecoder.removeMarkers("mat(ch_)bt"), StringDecoder.removeMarkers("def(aul)t"));
        // updateFragmentVisibility shows the overlay only while the wall is visible to the user.
        this.host.updateFragmentVisibility(this.show);
        return Unit.INSTANCE;
    }
}
