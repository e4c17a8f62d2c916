package app.home;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

/**
 * Suspend lambda that fetches the current user info and passes it to the view model's liveData.
 */
public final class UserInfoLoader extends Coroutines2.SuspendLambda implements Functions.Function2 {
    public int state;
    public final NearbyViewModel viewModel;

    public UserInfoLoader(NearbyViewModel nearbyViewModel, Coroutines.Continuation2<? super UserInfoLoader> continuation) {
        super(2, (Coroutines.Continuation2) continuation);
        this.viewModel = nearbyViewModel;
    }

    @Override
    public final Coroutines.Continuation2<Kotlin.Unit> create(Object obj, Coroutines.Continuation2<?> continuation) {
        return (Coroutines.Continuation2<Kotlin.Unit>) (Coroutines.Continuation2) new UserInfoLoader(this.viewModel, (Coroutines.Continuation2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UserInfoLoader) (Object) create((Async.CoroutineScope) obj, (Coroutines.Continuation2) obj2)).invokeSuspend(Kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineIntrinsics.CoroutineSingletons f = CoroutineIntrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i == 0) {
            Kotlin.ResultKt.throwOnFailure(object);

            app.user.UserManager instance = app.user.UserManager.instance;
            this.state = 1;
            object = app.user.UserManager.fetchUserInfo(instance, this);
            if (object == f) {
                return f;
            }
        } else if (i == 1) {
            // There is no try block here, so a failed fetch is rethrown out of this lambda.
            Kotlin.ResultKt.throwOnFailure(object);
        } else {
            throw new IllegalStateException(text.StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        UserInfo info = (UserInfo) object;

        androidx.lifecycle.aI6<UserInfo> liveData = viewModel.liveData;

        // A null result posts nothing, so liveData keeps its previous value.
        if (info != null) {
            liveData.zq(info);
        }
        return Kotlin.Unit.INSTANCE;
    }
}
