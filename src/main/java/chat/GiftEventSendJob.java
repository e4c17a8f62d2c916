/*
 * Runs as a coroutine body that starts the default payment flow from a gift panel. It reads the
 * panel's context and target user, turns that user's uid into a call state string through
 * CallStateTracker, and hands the scene and that state to PayLauncher.startPayDefault. The label
 * field records whether the pay call has already been started, so a resume after suspension only
 * checks the result and finishes.
 */
package chat;

import android.content.Context;

import com.alnera.video.vibe.lib_commons.model.pay.EventScene;
import com.alnera.video.vibe.live.data.MicGiftUserInfo;

import app.call3.CallStateTracker;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import app.coroutine2.PayLauncher;
import app.text.AppHelper;

public final class GiftEventSendJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Scene given to the pay flow; fixed at construction and copied into each new instance by
     * create.
     */
    public final EventScene $scene;
    /**
     * Resume point: 0 before the pay call, 1 once it has been started.
     */
    public int label;
    public final GiftPanelView this$0;

    public GiftEventSendJob(GiftPanelView giftPanelView, EventScene eventScene, Continuation<? super GiftEventSendJob> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = giftPanelView;
        this.$scene = eventScene;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new GiftEventSendJob(this.this$0, this.$scene, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GiftEventSendJob) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                GiftPanelView giftPanelView = this.this$0;
                Context context = giftPanelView.requireContext();
                CallStateTracker callStateTracker = CallStateTracker.Companion.getInstance();
                MicGiftUserInfo targetUser = giftPanelView.getTargetUser();
                // With no target user the uid is null and resolveState receives null.
                String uid = targetUser != null ? targetUser.getUid() : null;
                callStateTracker.getClass();
                String c_state = CallStateTracker.Companion.resolveState(uid);
                // Set before the call so that a resume after suspension enters case 1 instead of
                // starting payment again.
                this.label = 1;
                if (PayLauncher.startPayDefault(context, this.$scene, c_state, this) == coroutine_suspended) {
                    return coroutine_suspended;
                }
                break;
            case 1:
                // Rethrows any failure delivered by the pay call before finishing.
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
