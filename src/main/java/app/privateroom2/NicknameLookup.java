/*
 * Suspending body run by FollowStatusFetcher on the IO dispatcher. It asks
 * LiveRoomController.fetchProfile for the panel user's uid string and returns whatever that call
 * yields as its own result. stage is 0 before the fetch and 1 when the body resumes with the
 * fetched value.
 */
package app.privateroom2;

import app.live3.LiveRoomController;
import app.locator.Services;
import app.text.AppHelper;

import com.alnera.video.vibe.data.model.user.UserInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NicknameLookup extends SuspendLambda implements Function2<Object, Object, Object> {

    public int stage;
    public final PrivateRoomPanel owner;

    public NicknameLookup(PrivateRoomPanel panel, Continuation continuation) {
        super(2, continuation);
        this.owner = panel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NicknameLookup(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NicknameLookup) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.stage;
        if (i != 0) {
            // Only stages 0 and 1 exist. Any other value throws IllegalStateException.
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            LiveRoomController liveRoomController = (LiveRoomController) Services.requireService(LiveRoomController.class);
            UserInfo userInfo = this.owner.getUserInfo();
            // When there is no panel user or no uid, the lookup falls back to a constant from
            // removeMarkers, so fetchProfile is still called rather than skipped.
            String uidString = userInfo != null ? userInfo.getUidString() : null;
            if (uidString == null) {
                uidString = AppHelper.removeMarkers("");
            }
            // stage moves to 1 before the call, so a resume after suspension only rethrows a
            // failure and returns the value.
            this.stage = 1;
            obj = liveRoomController.fetchProfile(uidString, this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // Both paths end here, and the fetched profile object is returned unchanged.
        return obj;
    }
}
