/*
 * Suspending lambda that logs a match page event and then makes the image main page visible on the
 * host fragment for the stored scene. It never suspends, because invokeSuspend does both steps in
 * one call and returns Unit. That is why it keeps no label state. create and invoke exist only so
 * that a coroutine builder can start it.
 */
package photowall;

import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import app.analytics3.EventTracker;
import app.text.StringDecoder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/** Logs the event and shows the image main page for the given scene. */
public final class MatchStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
    /** Hosting tab fragment. */
    public final ImageMainFragment scope;

    /** Event scene the page is shown for. */
    public final EventScene scene;

    public MatchStartCoroutine(ImageMainFragment scope, EventScene scene, Continuation continuation)
    {
        super(2, continuation);
        this.scope = scope;
        this.scene = scene;
    }

    @Override
    public final Continuation create(Object any, Continuation completion)
    {
        // A new instance is made for each start, carrying the same fragment and scene.
        return new MatchStartCoroutine(this.scope, this.scene, completion);
    }

    @Override
    public final Object invoke(Object param, Object completion)
    {
        return ((MatchStartCoroutine) create((CoroutineScope) param, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value)
    {
        // A failed resume value is rethrown before anything is logged.
        ResultKt.throwOnFailure(value);

        EventTracker.logMatchPage(StringDecoder.removeMarkers("mat(ch_)bt"), StringDecoder.removeMarkers("def(aul)t"));
        // Logging comes first, so the event is recorded even if showing the page throws.
        this.scope.setImageMainPageVisible(true, this.scene);
        return Unit.INSTANCE;
    }
}
