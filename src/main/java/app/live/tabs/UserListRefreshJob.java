/*
 * Coroutine that saves each user of a RefreshPartyInfo list through UserRepository, one suspending
 * call at a time. The iterator is kept in a field, so when saveUserInfo suspends, the resumed run
 * carries on with the next user instead of restarting the list. A null list ends the job at once.
 */
package app.live.tabs;

import com.alnera.video.vibe.lib_commons.model.RefreshPartyInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.text.AppHelper;
import app.user.UserRepository;

import java.util.Iterator;
import java.util.List;

public final class UserListRefreshJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Iterator iterator;
    /**
     * Acts as the resume label: 0 on the first run and 1 while iterating. Any other value throws
     * IllegalStateException.
     */
    public int index;
    public final RefreshPartyInfo<UserInfo> info;

    public UserListRefreshJob(RefreshPartyInfo<UserInfo> refreshPartyInfo, Continuation<? super UserListRefreshJob> continuation) {
        super(2, (Continuation) continuation);
        this.info = refreshPartyInfo;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UserListRefreshJob(this.info, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((UserListRefreshJob) (Object) this.create(object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.index;
        Iterator iterator;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Resuming at label 1 continues with the saved iterator; the user whose save just
            // finished has already been consumed by next().
            iterator = this.iterator;
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            List<UserInfo> list = this.info.getList();
            if (list == null) {
                return Unit.INSTANCE;
            }
            iterator = list.iterator();
        }
        while (iterator.hasNext()) {
            UserInfo userInfo = (UserInfo) iterator.next();
            UserRepository userRepository = UserRepository.instance;
            // Iterator and label are stored before each call because saveUserInfo may suspend and
            // return control to the caller.
            this.iterator = iterator;
            this.index = 1;
            if (userRepository.saveUserInfo(userInfo, this) == suspended) {
                return suspended;
            }
        }
        // An empty list skips the loop entirely and the job returns Unit without calling the
        // repository.
        return Unit.INSTANCE;
    }
}
