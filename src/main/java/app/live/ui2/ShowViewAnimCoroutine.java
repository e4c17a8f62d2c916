/*
 * Plays one gift banner on the presenter's gift view as a step-numbered coroutine. It logs and
 * binds the GiftBroadcastItem, shows the view, waits for its layout, runs the enter slide, waits
 * the pay time, and then runs the exit slide. Before each suspending call, step is set to the next
 * case. A resume therefore jumps to that case, and a call that finishes without suspending falls
 * straight through.
 */
package app.live.ui2;

import app.anim.AnimatorAwaitKt;
import app.audio2.AppLogger;
import app.live.model.GiftBroadcastItem;
import app.text.AppHelper;
import app.view.util.ViewAwaiter;

import android.view.View;
import android.view.ViewPropertyAnimator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

public final class ShowViewAnimCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Must be a GiftBroadcastItem because it is cast when bound; it is also written into the log
     * line.
     */
    public final Object data;
    /**
     * Resume point: 0 to 4 select a case, and any other value throws.
     */
    public int step;
    public final GiftFloatPresenter owner;

    public ShowViewAnimCoroutine(Object data, GiftFloatPresenter owner, Continuation<? super ShowViewAnimCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.data = data;
        this.owner = owner;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        ShowViewAnimCoroutine showViewAnimCoroutine = new ShowViewAnimCoroutine(this.data, this.owner, (Continuation<? super ShowViewAnimCoroutine>) completion);

        return (Continuation<Unit>) (Continuation) showViewAnimCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowViewAnimCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ViewPropertyAnimator animationHelper;

        int thisStep = this.step;
        GiftFloatPresenter owningObj = this.owner;
        // Show the banner, animate it in, keep it for a while, then animate it out.
        switch (thisStep) {
            case 0:
                ResultKt.throwOnFailure(obj);

                final AppLogger errorLogger = AppLogger.INSTANCE;
                final String LOG_TAG = AppHelper.removeMarkers("Roo(mFl)oat*Ani+mCo,ntr-oll.er");
                errorLogger.d(LOG_TAG, AppHelper.removeMarkers("pla(y g)ift* ba+nne,r ") + this.data);

                // The data is set before the view is made visible and before layout is awaited.
                owningObj.getGiftView().setData((GiftBroadcastItem) this.data);
                owningObj.getGiftView().setVisibility(View.VISIBLE);
                this.step = 1;

                // The enter animation is built only after awaitLayout, so it works on the view as
                // laid out with the new data.
                if (ViewAwaiter.awaitLayout(owningObj.getGiftView(), this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                // fall through
            case 1:
                // Each case rethrows a failed resume, so a failed await or a cancelled delay stops
                // the sequence at that point.
                ResultKt.throwOnFailure(obj);
                animationHelper = owningObj.getSlideAnimation().enter(owningObj.getTimingConfig().getEnterTime(), owningObj.getGiftView());

                this.step = 2;
                if (AnimatorAwaitKt.awaitAnimation(animationHelper, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                // fall through
            case 2:
                ResultKt.throwOnFailure(obj);
                this.step = 3;

                // delay takes milliseconds, so getPayTime is the hold time in ms between the enter
                // and exit slides.
                if (DelayKt.delay(owningObj.getTimingConfig().getPayTime(), this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                // fall through
            case 3:
                ResultKt.throwOnFailure(obj);
                // Exit uses getConditionTime as its duration argument. After the exit completes,
                // this code does not hide the view.
                animationHelper = owningObj.getSlideAnimation().exit(owningObj.getTimingConfig().getConditionTime(), owningObj.getGiftView());

                this.step = 4;
                if (AnimatorAwaitKt.awaitAnimation(animationHelper, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                // fall through
            case 4:
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
