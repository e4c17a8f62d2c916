/*
 * Coroutine body that collectLatest runs for each status value, a LastCallTimeInfo. It shows the
 * fragment's root layout only when a last call time is present and non-empty and the view model is
 * not interview-eligible. It also fills the name view with a formatted string resource that
 * carries that time. It never suspends, so it has no label and runs straight through.
 */
package app.call.incoming;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.privateroom3.LastCallTimeInfo;
import app.storage.AppUtils;
import app.text.AppHelper;
import app.upload3.StatusViews;
import app.call11.CallViewModel2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ProfileTextUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the emitted LastCallTimeInfo, stored by create because invoke passes Unit to
     * invokeSuspend.
     */
    public Object value;
    public final IncomingCallFragment2 fragment;

    public ProfileTextUpdater(IncomingCallFragment2 incomingCallFragment2, Continuation<? super ProfileTextUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = incomingCallFragment2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ProfileTextUpdater profileTextUpdater = new ProfileTextUpdater(this.fragment, (Continuation) continuation);
        // The collected value reaches invokeSuspend only through this field, since invokeSuspend
        // receives just the resume result.
        profileTextUpdater.value = obj;
        return (Continuation<Unit>) (Continuation) profileTextUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ProfileTextUpdater) (Object) create((LastCallTimeInfo) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Boolean bool;
        CoroutineSingletons random = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LastCallTimeInfo getLastCallTimeRsp = (LastCallTimeInfo) this.value;
        IncomingCallFragment2 incomingCallFragment2 = this.fragment;
        CallViewModel2 callViewModel2 = incomingCallFragment2.getViewModel();
        // A missing view model counts as not eligible.
        boolean interviewEligible = callViewModel2 != null && callViewModel2.isInterviewEligible();
        // Example: a non-empty time with eligibility false shows the layout, while a null value,
        // an empty time or eligibility true hides it.
        if (getLastCallTimeRsp != null && getLastCallTimeRsp.getLastCallTime().length() > 0 && !interviewEligible) {
            bool = Boolean.TRUE;
        } else {
            bool = Boolean.FALSE;
        }
        ConstraintLayout constraintLayout = incomingCallFragment2.rootLayout;
        // A null layout is skipped, and the name view is still updated.
        if (constraintLayout != null) {
            AppUtils.setVisible(constraintLayout, bool.booleanValue());
        }
        TextView textView = incomingCallFragment2.nameView;
        if (textView != null) {
            Object[] args = new Object[1];
            String lastCallTime = null;
            if (getLastCallTimeRsp != null) {
                lastCallTime = getLastCallTimeRsp.getLastCallTime();
            }
            // A null value or a null time falls back to a default from AppHelper.removeMarkers, so
            // null is never passed into the format.
            if (lastCallTime == null) {
                lastCallTime = AppHelper.removeMarkers("");
            }
            args[0] = lastCallTime;
            // The text is set even when the layout was just hidden.
            textView.setText(StatusViews.getFormattedString(com.alnera.video.vibe.R.string.vkx, args));
        }
        return Unit.INSTANCE;
    }
}
