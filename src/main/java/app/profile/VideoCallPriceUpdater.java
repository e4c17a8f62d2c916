/*
 * Runs on the main thread after VideoCallPriceLoader fetched the user info. It copies the display
 * video call price into the fragment's own userInfo, when that exists. It then refreshes the
 * fragment's trader coin item with a mipmap resource.
 */
package app.profile;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

public final class VideoCallPriceUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MeFragment this$0;
    /**
     * The fetched data; only its display video call price is read here.
     */
    public final UserInfo $userInfo;

    public VideoCallPriceUpdater(MeFragment meFragment, UserInfo userInfo, Continuation<? super VideoCallPriceUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = meFragment;
        this.$userInfo = userInfo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new VideoCallPriceUpdater(this.this$0, this.$userInfo, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((VideoCallPriceUpdater) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MeFragment meFragment = this.this$0;
        UserProperties access$getUserInfo$p = meFragment.userInfo;
        // With no stored userInfo the price is not copied, yet the item refresh below still runs.
        if (access$getUserInfo$p != null) {
            access$getUserInfo$p.setDisplayVideoCallPrice(this.$userInfo.getDisplayVideoCallPrice());
        }
        // Passes a mipmap resource id to the fragment's item refresh; what the item then shows is
        // decided by updateItemTraderCoin.
        meFragment.updateItemTraderCoin(com.alnera.video.vibe.R.mipmap.szb);
        return Unit.INSTANCE;
    }
}
