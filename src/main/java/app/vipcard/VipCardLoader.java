/*
 * Suspend block that loads the cached VIP card model and then applies it on the main thread.
 * invokeSuspend is a three-state machine on label. State 0 asks SvgaItem's shared instance for the
 * cached card, state 1 resumes with that result, and state 2 resumes after VipCardRefresher has
 * run on the main dispatcher through withContext.
 */
package app.vipcard;

import app.text.AppHelper;
import app.upload3.SvgaItem;

import com.alnera.video.vibe.internal.activity.VipCardActivity;
import com.alnera.video.vibe.lib_commons.model.VipCardModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class VipCardLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;

    public final VipCardActivity activity;

    public VipCardLoader(VipCardActivity vipCardActivity, Continuation<? super VipCardLoader> continuation) {
        super(2, (Continuation) continuation);
        this.activity = vipCardActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new VipCardLoader(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VipCardLoader) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object result;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    // Any label other than 0, 1 or 2 means resume was called in a way this block
                    // does not handle.
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                // State 2: the refresher has finished, so nothing is left to do.
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            }
            ResultKt.throwOnFailure(obj);
            // State 1: the cached model arrives as the resume value and goes on to the main-thread
            // step below.
            result = obj;
        } else {
            ResultKt.throwOnFailure(obj);
            SvgaItem cache = SvgaItem.instance;
            this.label = 1;
            // label is set to 1 first so that, if the lookup suspends, the resumed call takes the
            // state 1 branch.
            result = cache.getCachedVipCard(this);
            if (result == coroutine_suspended) {
                return coroutine_suspended;
            }
        }
        // Both paths reach this cast; the model may be null, which VipCardRefresher checks before
        // updating cards.
        VipCardModel model2 = (VipCardModel) result;
        MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
        Function2 refresher = new VipCardRefresher(model2, this.activity, null);
        // Set to 2 before switching context so a resume after withContext ends the block rather
        // than repeating the refresh.
        this.label = 2;
        if (BuildersKt.withContext(mainDispatcher, refresher, this) == coroutine_suspended) {
            return coroutine_suspended;
        }
        return Unit.INSTANCE;
    }
}
