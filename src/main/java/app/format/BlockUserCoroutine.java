/*
 * Suspending task that shows a block confirmation for the profile's user and then records a
 * tracking event on the host activity. It follows the Kotlin SuspendLambda pattern. create builds
 * a fresh instance bound to a new completion, invoke chains create and invokeSuspend, and
 * invokeSuspend uses label to resume at the right step after a suspension.
 * UserActionDialogCallback.onCreated launches it in the host's lifecycle scope.
 */
package app.format;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;

import app.text.AppHelper;

import com.alnera.video.vibe.internal.dialog.ReportDialogs;
import com.alnera.video.vibe.lib_commons.model.UserProperties;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BlockUserCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Activity handed to ReportDialogs as the dialog's owner, while host supplies userInfo and
     * receives trackEvent. Callers may pass the same instance for both.
     */
    public final UserProfileActivity callbackTarget;
    public final UserProfileActivity host;
    /**
     * Resume point: 0 before the dialog call and 1 while waiting on it. Any other value reaches
     * the IllegalStateException branch.
     */
    public int label;

    public BlockUserCoroutine(UserProfileActivity userProfileActivity, UserProfileActivity userProfileActivity2, Continuation<? super BlockUserCoroutine> completion2) {
        super(2, (Continuation) completion2);
        this.callbackTarget = userProfileActivity;
        this.host = userProfileActivity2;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion2) {
        // Each launch gets its own copy, so label starts at 0 and no state is shared between runs.
        return (Continuation<Unit>) ((Continuation) new BlockUserCoroutine(this.callbackTarget, this.host, (Continuation) completion2));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((BlockUserCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure($result);
                UserProperties userProperties = this.host.userInfo;
                // userInfo is null when no user has been loaded, and the uid is then null too.
                String targetUid = userProperties == null ? null : userProperties.getUid();
                if (targetUid == null) {
                    targetUid = AppHelper.decode("");
                }
                // Set before the call so that a later resumption after suspension enters case 1
                // instead of repeating the dialog.
                this.label = 1;
                // When showBlockConfirm returns COROUTINE_SUSPENDED, that marker is returned so
                // the caller waits. Any other result means the call finished at once, and control
                // falls straight through to event tracking.
                if (ReportDialogs.showBlockConfirm(this.callbackTarget, targetUid, this) != coroutine_suspended) {
                    break;
                } else {
                    return coroutine_suspended;
                }
            case 1:
                // Resumed after suspension. A failed result is rethrown here, so no event is
                // tracked when the dialog call fails.
                ResultKt.throwOnFailure($result);
                break;
            default:
                throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Reached on both the immediate and the resumed path, so the event is recorded after the
        // dialog call, whichever way it finished.
        String event = AppHelper.decode("use(r_p)ro_*rep+ort,_bl-ock.ed");
        UserProfileActivity.Companion companion = UserProfileActivity.Companion;
        this.host.trackEvent(event);
        return Unit.INSTANCE;
    }
}
