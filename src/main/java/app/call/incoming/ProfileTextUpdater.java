package app.call.incoming;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import gFD.Kw;
import gFD.ahz;

import gYv.Fv;

import hiw.Wt_2;

import app.privateroom3.GetLastCallTimeRsp;
import app.storage.AppUtils;
import app.text.AppHelper;
import app.upload3.StatusViews;
import app.call11.CallViewModel2;

/**
 * Handles one emitted status value. It toggles the root layout and fills the name view with the
 * last call time.
 */
public final class ProfileTextUpdater extends Fv implements Wt_2 {
    public Object value;
    public final IncomingCallFragment2 fragment;

    public ProfileTextUpdater(IncomingCallFragment2 incomingCallFragment2, gSL.is_2<? super ProfileTextUpdater> continuation) {
        super(2, (gSL.is_2) continuation);
        this.fragment = incomingCallFragment2;
    }

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> continuation) {
        ProfileTextUpdater profileTextUpdater = new ProfileTextUpdater(this.fragment, (gSL.is_2) continuation);
        // The emitted value is kept in a field because invokeSuspend receives only the unit value.
        profileTextUpdater.value = obj;
        return (gSL.is_2<ahz>) (gSL.is_2) profileTextUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ProfileTextUpdater) (Object) create((GetLastCallTimeRsp) obj, (gSL.is_2) continuation)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Boolean bool;
        gVS.iZ random = gVS.iZ.COROUTINE_SUSPENDED;
        Kw.iZ(obj);
        GetLastCallTimeRsp getLastCallTimeRsp = (GetLastCallTimeRsp) this.value;
        IncomingCallFragment2 incomingCallFragment2 = this.fragment;
        CallViewModel2 callViewModel2 = incomingCallFragment2.callViewModel;
        boolean interviewEligible = callViewModel2 != null && callViewModel2.isInterviewEligible();
        // The layout shows only for a non-empty last call time when not interview-eligible. For
        // example, a null response, an empty time or eligibility all hide it.
        if (getLastCallTimeRsp != null && getLastCallTimeRsp.getLastCallTime().length() > 0 && !interviewEligible) {
            bool = Boolean.TRUE;
        } else {
            bool = Boolean.FALSE;
        }
        ConstraintLayout constraintLayout = incomingCallFragment2.rootLayout;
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
            // A null response still sets the text, with the fallback string as the format
            // argument.
            if (lastCallTime == null) {
                lastCallTime = AppHelper.removeMarkers("");
            }
            args[0] = lastCallTime;
            textView.setText(StatusViews.getFormattedString(com.alnera.video.vibe.R.string.vkx, args));
        }
        return ahz.iZ;
    }
}
