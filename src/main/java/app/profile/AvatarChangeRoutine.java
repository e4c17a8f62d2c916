/*
 * Coroutine body that reacts to the pending avatar-change notice held by MeFragment and picks a
 * follow-up step from its notify type. create builds a fresh copy bound to the same fragment,
 * invoke runs create and then invokeSuspend, and invokeSuspend does all the work in one pass and
 * returns Unit on every path. An automatic-change notice starts a request through DeviceUtils with
 * the current uid. A need-change notice opens RealNameVerifyActivity. Any other type, or no notice
 * at all, does nothing.
 */
package app.profile;

import app.user.UserManager;
import app.call3.FollowType;
import app.privateroom3.NotifyAnchorChangeAvatar;
import app.privateroom3.AnchorChangeAvatarNotifyType;
import analytics.DeviceUtils;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.RealNameVerifyActivity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AvatarChangeRoutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MeFragment this$0;

    public AvatarChangeRoutine(MeFragment meFragment, Continuation<? super AvatarChangeRoutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = meFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AvatarChangeRoutine(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((AvatarChangeRoutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AnchorChangeAvatarNotifyType notifyType;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure; there is no label field because
        // the body has a single entry point.
        ResultKt.throwOnFailure(obj);
        MeFragment meFragment = this.this$0;
        NotifyAnchorChangeAvatar notifyAnchorChangeAvatar = meFragment.pendingNotice;
        // A null pendingNotice yields a null type, which matches neither branch below, so nothing
        // is launched.
        if (notifyAnchorChangeAvatar != null) {
            notifyType = notifyAnchorChangeAvatar.getNotify_type();
        } else {
            notifyType = null;
        }
        if (notifyType == AnchorChangeAvatarNotifyType.ANCHOR_CHANGE_AVATAR_NOTIFY_AUTO_CHANGE) {
            FragmentActivity activity = meFragment.getActivity();
            // Both branches skip silently when the fragment is detached and has no activity.
            if (activity != null) {
                UserManager.INSTANCE.getClass();
                // The three trailing nulls are startRequest's declared defaults.
                DeviceUtils.startRequest(activity, UserManager.getUid(), FollowType.MeAvatar, null, null, null);
            }
        } else if (notifyType == AnchorChangeAvatarNotifyType.ANCHOR_CHANGE_AVATAR_NOTIFY_NEED_CHANGE) {
            Context activity2 = meFragment.getActivity();
            if (activity2 != null) {
                int i = RealNameVerifyActivity.defaultFlag;
                activity2.startActivity(new Intent(activity2, RealNameVerifyActivity.class));
            }
        }
        return Unit.INSTANCE;
    }
}
