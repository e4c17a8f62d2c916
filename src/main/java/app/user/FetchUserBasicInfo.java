/*
 * Turns one uid into a cached UserBasicInfo by driving UserInfoCache2.fetchUser as a two-state
 * coroutine. invoke creates a fresh copy bound to the new continuation and runs invokeSuspend with
 * Unit. Label 0 starts the fetch, and label 1 resumes with the fetch result. Either way, the
 * fetched UserInfo is converted, stored in UserInfoCache2.cache and returned.
 */
package app.user;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.user.UserBasicInfo;

import kotlinx.coroutines.CoroutineScope;
import app.coroutine.ResultBox;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that fetches one user through UserInfoCache2.fetchUser. It returns that user's
 * UserBasicInfo, or null when the fetch gives a Result.Failure result.
 */
public final class FetchUserBasicInfo extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * State index: 0 before the fetch starts and 1 while waiting for fetchUser; any other value is
     * rejected with an IllegalStateException.
     */
    public int label;
    public final String uid;

    public FetchUserBasicInfo(String uid, Continuation<? super FetchUserBasicInfo> continuation) {
        // Arity 2 matches the scope and continuation arguments that invoke receives.
        super(2, (Continuation) continuation);
        this.uid = uid;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        // The scope is not kept, and each run gets its own instance, so label starts at 0 again.
        return (Continuation<Unit>) (Continuation) new FetchUserBasicInfo(uid, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FetchUserBasicInfo) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        Object fetched;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(result);
            fetched = ResultBox.unbox(result);
        } else {
            ResultKt.throwOnFailure(result);
            UserInfoCache2 instance = UserInfoCache2.INSTANCE;
            // label is set before the call so that a suspended fetch resumes in the label 1
            // branch. That branch takes the value out of the result with ResultBox.unbox.
            this.label = 1;
            fetched = instance.fetchUser(uid, this);
            if (fetched == suspended) {
                return suspended;
            }
        }
        // A Result.Failure and a null value both end in a null return with no cache write.
        boolean failed = fetched instanceof Result.Failure;
        UserBasicInfo basicInfo = null;
        UserInfo userInfo = (UserInfo) (failed ? null : fetched);
        if (userInfo != null) {
            basicInfo = UserBasicInfo.Companion.fromEntry(userInfo);
            // The cache key is the uid carried inside the returned UserInfo, not the uid field
            // this lambda was built with.
            UserInfoCache2.cache.put(userInfo.getUid(), basicInfo);
        }
        return basicInfo;
    }
}
