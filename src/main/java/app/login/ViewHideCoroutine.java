package app.login;

import app.base.ResultChecks;
import app.base.UnitValue;
import app.concurrent.TaskScope;
import app.coroutines.ResumeHandle;
import app.coroutines.internal.SuspendBlock;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.functions.Callback2;
import app.login.phone.ThirdPartyLoginActivity;

import android.view.View;

/**
 * Touches a view, so ItemLoadCoroutine runs it through withContext on the main context.
 */
public final class ViewHideCoroutine extends SuspendBlock implements Callback2 {
    public final ThirdPartyLoginActivity item;

    public ViewHideCoroutine(ThirdPartyLoginActivity item, ResumeHandle<? super ViewHideCoroutine> continuation) {
        this.item = item;
        super(2, (ResumeHandle) continuation);
    }

    @Override
    public final ResumeHandle<UnitValue> create(Object value, ResumeHandle<?> continuation) {
        // A fresh instance is built per start. The block has no suspension point, so it finishes
        // in one invokeSuspend.
        return (ResumeHandle<UnitValue>) (ResumeHandle) new ViewHideCoroutine(this.item, (ResumeHandle) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ViewHideCoroutine) (Object) create((TaskScope) scope, (ResumeHandle) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(result);
        int defaultIndex = ThirdPartyLoginActivity.defaultIndex;
        View googleButton = this.item.googleButton;
        // 8 is View.GONE. googleButton has no null check and must exist when this runs.
        googleButton.setVisibility(8);
        return UnitValue.INSTANCE;
    }
}
