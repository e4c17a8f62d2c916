/*
 * Applies a successful check-in to the sign-in screen; SignInRewardCoroutine runs it on the main
 * dispatcher. Label 0 dismisses the dialog and copies the next check-in day and remaining seconds
 * from the response data into the view model. It then shows RewardClaimDialog and waits 500 ms.
 * Label 1 sets status 2 on every item that can sign in, writes the list back and waits another 500
 * ms. The final step posts a SignInStatus with the check-in flag set on EventBus.
 */
package app.home;

import android.app.Dialog;

import app.dialog3.RewardClaimDialog;
import app.eventbus.EventBus;
import app.livedata.ObservableLiveData;
import app.net4.BaseResponse;
import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.signin.SignInItem;
import com.alnera.video.vibe.lib_commons.model.signin.SignInStatus;
import com.alnera.video.vibe.lib_commons.model.signin.SignRewardData;

import java.util.Iterator;
import java.util.List;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

// Coroutine to update sign-in status after successful reward
public final class StatusUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public int label;
    public final Dialog dialog;
    public final SignInViewModel viewModel;
    public final BaseResponse<SignRewardData> response;
    public final FragmentActivity host;
    public final String source;

    public StatusUpdateCoroutine(Dialog dialog, SignInViewModel viewModel, BaseResponse<SignRewardData> response,
                                 FragmentActivity host, String source, Continuation<? super StatusUpdateCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.dialog = dialog;
        this.viewModel = viewModel;
        this.response = response;
        this.host = host;
        this.source = source;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new StatusUpdateCoroutine(dialog, viewModel, response, host, source, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object result) {
        return ((StatusUpdateCoroutine) (Object) create((CoroutineScope) value, (Continuation) result))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        SignInViewModel viewModel = this.viewModel;
        // Resuming at label 2 breaks out of this block and goes straight to posting the status.
        delayed:
        {
            if (state != 0) {
                if (state != 1) {
                    if (state != 2) {
                        throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    ResultKt.throwOnFailure(result);
                    break delayed;
                }
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                Dialog dialog = this.dialog;
                // A null dialog simply skips the dismiss.
                if (dialog != null) {
                    dialog.dismiss();
                }

                MutableLiveData nextCheckInDay = viewModel.nextCheckInDay;
                BaseResponse<SignRewardData> response = this.response;
                // getData() is dereferenced without a check; a null would throw, and the caller's
                // catch would then dismiss the dialog and log the error.
                int day = response.getData().getNextCheckInDay();
                // setValue requires the main thread, which the caller's main dispatcher provides.
                nextCheckInDay.setValue(Integer.valueOf(day));
                // This is the field CountdownCoroutine reads as its tick total.
                viewModel.countdown = response.getData().getSec();
                int defaultType = RewardClaimDialog.ZERO_FLAG;
                SignRewardData data = response.getData();
                String from = StringDecoder.decode("sig(n_i)n");
                // The reward dialog gets the host activity, the response data, the source and a
                // fixed origin string.
                RewardClaimDialog.Launcher.INSTANCE.show(this.host, data, this.source, from);
                this.label = 1;
                if (DelayKt.delay(500L, this) == suspended) {
                    return suspended;
                }
            }

            ObservableLiveData<List<SignInItem>> signInItems = viewModel.signInItems;
            List<SignInItem> items = signInItems.getValue();
            if (items != null) {
                Iterator<SignInItem> iterator = items.iterator();

                // Items are changed in place, so the list stored in signInItems is itself updated.
                while (iterator.hasNext()) {
                    SignInItem item = iterator.next();
                    if (item.canSignIn()) {
                        // Only items whose canSignIn is true at this moment get status 2.
                        item.setStatus(2);
                    }
                }
            }

            if (items != null && !items.isEmpty()) {
                // Setting the same list instance again still notifies observers, since LiveData
                // dispatches on every setValue; a null or empty list sends nothing.
                signInItems.setValue(items);
            }

            this.label = 2;
            if (DelayKt.delay(500L, this) == suspended) {
                return suspended;
            }
        }

        // Update check status
        // The status carries the countdown as it stands now, which the step at label 0 set from
        // the response.
        SignInStatus status = new SignInStatus(2, viewModel.countdown, 1);
        status.setCheckIn(true);
        // The status is posted only after both delays, so subscribers see it about a second after
        // the reward dialog opens.
        EventBus.post(status);
        return Unit.INSTANCE;
    }
}
