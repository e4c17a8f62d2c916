/*
 * Main-thread step that copies a successful check-in reply into SignInViewModel: the next check-in
 * day, the countdown and the item list. PrivateRoomStatus starts it through withContext on the
 * main dispatcher, which is why it writes LiveData with setValue. It never suspends, so it has no
 * label and runs straight through in one call.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;

import com.alnera.video.vibe.lib_commons.model.signin.SignInData;
import com.alnera.video.vibe.lib_commons.model.signin.SignInItem;

import java.util.List;

import app.net4.BaseResponse;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;

public final class SignInResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SignInViewModel viewModel;
    public final BaseResponse<SignInData> response;

    public SignInResultHandler(BaseResponse<SignInData> resp, SignInViewModel model, Continuation<? super SignInResultHandler> cont) {
        super(2, (Continuation) cont);
        response = resp;
        viewModel = model;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SignInResultHandler(response, viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SignInResultHandler) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        final BaseResponse<SignInData> resp = response;
        final SignInViewModel model = viewModel;

        final SignInData signInData = resp.getData();
        // foundItem ends as the first item whose canSignIn() is true. It stays null when the list
        // is null or has no such item.
        SignInItem foundItem = null;
        final List<SignInItem> itemsList = signInData.getList();
        if (null != itemsList) {
            for (final SignInItem item : itemsList) {
                if (item.canSignIn()) {
                    foundItem = item;
                    break;
                }
            }
        }

        // If any item can be signed now, the next check-in day is 0; otherwise the reply's own
        // nextCheckInDay is used. For example, a list with no signable item and a nextCheckInDay
        // of 3 sets the value to 3.
        if (null != foundItem) {
            final MutableLiveData<Integer> ldViewModel = model.nextCheckInDay;
            final Integer result2 = Integer.valueOf(0);
            ldViewModel.setValue(result2);
        } else {
            final MutableLiveData<Integer> ldViewModel = model.nextCheckInDay;
            final SignInData sData = resp.getData();
            final Integer result2 = Integer.valueOf(sData.getNextCheckInDay());
            ldViewModel.setValue(result2);
        }

        model.countdown = resp.getData().getSec();

        final SignInData signInConfig = resp.getData();
        final List<SignInItem> signInItems = signInConfig.getList();
        boolean allow = false;
        // A null or empty list leaves signInItems unchanged, so observers keep the last non-empty
        // list instead of being cleared.
        if (null != signInItems && !signInItems.isEmpty()) {
            allow = true;
        }
        if (allow) {
            final MutableLiveData<List<SignInItem>> ldViewModel = model.signInItems;
            ldViewModel.setValue(signInItems);
        }

        return Unit.INSTANCE;
    }
}
