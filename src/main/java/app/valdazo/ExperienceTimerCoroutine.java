/*
 * Shows timed reminder toasts for a MatchCallFragment. The R.string.vlz message appears after 15 s
 * and again after a further 45 s, and R.string.fa7 appears after a further 60 s, so the last toast
 * comes 120 s after start. The step field records which delay is pending (1, 2 or 3), and each
 * resume re-enters the sequence just after that delay.
 */
package app.valdazo;

import app.audio2.ToastUtils;

import com.alnera.video.vibe.R;

import kotlinx.coroutines.DelayKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import app.text.AppHelper;
import kotlin.Lazy;

public final class ExperienceTimerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MatchCallFragment fragment;
    public int step;

    public ExperienceTimerCoroutine(MatchCallFragment fragment, Continuation<? super ExperienceTimerCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ExperienceTimerCoroutine(this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((ExperienceTimerCoroutine) (Object) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = step;
        MatchCallFragment fragment = this.fragment;


        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            step = 1;
            // step is set to 1 before the 15 s delay so that a suspension resumes in the step-1
            // branch, which then falls through to the first reminder below.
            if (DelayKt.delay(15000L, this) == coroutineSingletons) return coroutineSingletons;
        }
        else if (i == 1) {
            ResultKt.throwOnFailure(obj);
        }
        else if (i == 2) {
            ResultKt.throwOnFailure(obj);
        }
        else if (i == 3) {
            // Step 3 means the 60 s delay has elapsed, so only the final toast remains.
            ResultKt.throwOnFailure(obj);
            Lazy lazyValue = ToastUtils.mainLooper;
            String string = fragment.getString(R.string.fa7);

            ToastUtils.showShortToast(string);
            return Unit.INSTANCE;
        }
        else {
            // Any step outside 0 to 3 throws IllegalStateException.
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        Lazy lazyValue;
        String string;
        // Resuming after the 45 s wait continues with the second reminder
        if (i != 2) {
            lazyValue = ToastUtils.mainLooper;
            string = fragment.getString(R.string.vlz);

            ToastUtils.showShortToast(string);

            // Setting step to 2 before the 45 s delay makes a suspended resume skip the first
            // reminder and go straight to the second.
            step = 2;
            if (DelayKt.delay(45000L, this) == coroutineSingletons) return coroutineSingletons;
        }

        // Reached from step 2 directly, or by falling through when the 45 s delay returned without
        // suspending.
        lazyValue = ToastUtils.mainLooper;
        string = fragment.getString(R.string.vlz);

        ToastUtils.showShortToast(string);

        step = 3;
        if (DelayKt.delay(60000L, this) == coroutineSingletons) return coroutineSingletons;

        // Reached only if the 60 s delay returned without suspending. A suspended run shows this
        // toast from the step-3 branch instead.
        lazyValue = ToastUtils.mainLooper;
        String finalMessage = fragment.getString(R.string.fa7);
        ToastUtils.showShortToast(finalMessage);

        return Unit.INSTANCE;
    }
}
