/*
 * Ticks the SignInViewModel countdown down once per second as a suspend state machine. Label 0
 * reads the current countdown as a fixed tick total and delays one second. Label 1 resumes after
 * each delay. Each pass through the loop decrements the countdown and writes it through
 * AppUtils.formatDuration into countdownText. When the countdown reaches zero, the loop launches
 * PrivateRoomStatus in the view model scope. The total is fixed at the start, so the loop runs
 * that many ticks.
 */
package app.home;

import app.session2.ViewModelScopes;
import app.util2.AppUtils;
import app.text.StringDecoder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

// Coroutine for countdown timer
public final class CountdownCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * viewModel, total and index are saved here before every delay, because suspension discards
     * locals; label 1 restores them.
     */
    public SignInViewModel viewModel;
    public int label;
    public int total;
    public int index;
    public final SignInViewModel model;

    public CountdownCoroutine(SignInViewModel model, Continuation<? super CountdownCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.model = model;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CountdownCoroutine(model, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object result) {
        return ((CountdownCoroutine) (Object) create((CoroutineScope) value, (Continuation) result))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        int index;
        int total;
        SignInViewModel viewModel;
        if (state != 0) {
            if (state != 1) {
                // Any label other than 0 or 1 means a resume this machine never arranged.
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            index = this.index;
            total = this.total;
            viewModel = this.viewModel;
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            viewModel = this.model;
            // For example, a countdown of 3 gives a total of 3: the ticks show 2, 1 and 0, and the
            // reload launches on the third.
            total = viewModel.countdown;
            index = 0;
            // A countdown of zero or less ends at once, with no delay, text update or reload.
            if (index >= total) {
                return Unit.INSTANCE;
            }
            this.viewModel = viewModel;
            this.total = total;
            this.index = index;
            this.label = 1;
            // If delay completes without suspending, control falls through into the loop below
            // with the state already saved.
            if (DelayKt.delay(1000L, this) == suspended) {
                return suspended;
            }
        }

        // One tick per second; reloads sign-in data when the countdown reaches zero
        do {
            // The decrement comes after the delay, so the first visible change appears one second
            // after the start.
            int remaining = --viewModel.countdown;
            viewModel.countdownText.setValue(AppUtils.formatDuration(remaining));
            if (viewModel.countdown == 0) {
                // The reload is launched rather than awaited, so this coroutine goes on to finish
                // while PrivateRoomStatus runs on its own.
                BuildersKt.launch(ViewModelScopes.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PrivateRoomStatus(viewModel, null));
            }

            // index counts completed ticks; reaching the total ends the loop even if the countdown
            // field was changed elsewhere meanwhile.
            if (++index >= total) {
                return Unit.INSTANCE;
            }

            this.viewModel = viewModel;
            this.total = total;
            this.index = index;
            this.label = 1;
        } while (DelayKt.delay(1000L, this) != suspended);

        // This is reached only when a delay actually suspends; the next resume re-enters at label
        // 1.
        return suspended;
    }
}
