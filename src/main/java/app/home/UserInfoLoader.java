/*
 * A coroutine body that fetches user info through the UserManager singleton and posts it to the
 * nearby view model's liveData when it is not null. State 0 issues the fetch and may suspend, and
 * state 1 resumes with the fetched value. No exception is caught, so a failed fetch reaches the
 * scope that NearbyViewModel.clearState launches it in.
 */
package app.home;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import androidx.lifecycle.MutableLiveData;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class UserInfoLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;
    public final NearbyViewModel viewModel;

    public UserInfoLoader(NearbyViewModel nearbyViewModel, Continuation<? super UserInfoLoader> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = nearbyViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UserInfoLoader(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UserInfoLoader) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons f = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i == 0) {
            ResultKt.throwOnFailure(object);

            app.user.UserManager instance = app.user.UserManager.instance;
            this.state = 1;
            // The argument is a fixed decoded default, not a uid taken from the view model.
            object = instance.fetchUserInfo(app.text.StringDecoder.decode(""), this);
            if (object == f) {
                return f;
            }
        } else if (i == 1) {
            // A failed fetch rethrows here, outside any try, so the coroutine fails instead of
            // posting.
            ResultKt.throwOnFailure(object);
        } else {
            throw new IllegalStateException(app.text.StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        UserInfo info = (UserInfo) object;

        MutableLiveData<UserInfo> liveData = viewModel.liveData;

        // A null result is skipped, so observers keep the last user info instead of receiving
        // null.
        if (info != null) {
            liveData.postValue(info);
        }
        return Unit.INSTANCE;
    }
}
