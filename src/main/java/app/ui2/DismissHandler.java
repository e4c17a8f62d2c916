/*
 * Dismiss listener whose action depends on kind. Kind 0 sends a back press to a BasePayActivity,
 * kind 1 removes a JavaScript interface from a BaseWebView, and any other value records an
 * analytics event built from a CallSnapshot. The target is cast to the type its kind expects, so a
 * mismatched pair throws ClassCastException on dismiss.
 */
package app.ui2;

import android.content.DialogInterface;

import app.analytics2.EventRecord;
import app.audio2.Logger;
import app.call4.CallTextHelper;
import app.log3.FlagDefaults;
import app.text.AppHelper;

import call.snapshot.CallSnapshot;

import com.alnera.video.vibe.lib_commons.base.BaseWebView;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final int kind;

    public final Object target;

    public DismissHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((BasePayActivity) obj).onBackPressed();
                return;
            case 1:
                BaseWebView baseWebView = (BaseWebView) obj;
                if (baseWebView != null) {
                    // Removal failures are logged and swallowed, so this case never throws out of
                    // onDismiss.
                    try {
                        baseWebView.removeJavascriptInterface(AppHelper.removeMarkers("Dat(ing)Js"));
                        return;
                    } catch (Exception e) {
                        Logger.INSTANCE.d(AppHelper.removeMarkers("xhs(-lo)g"), AppHelper.removeMarkers("rem(ove) js* in+ter,fac-e ") + e);
                        return;
                    }
                }
                return;
            default:
                CallSnapshot callSnapshot = (CallSnapshot) obj;
                String removeMarkers = AppHelper.removeMarkers("pus(h_r)oom");
                EventRecord eventRecord = new EventRecord(removeMarkers);
                // The nested storeAndReturn calls run innermost first, each receiving the same
                // eventRecord. The outermost result becomes the key under which the channel is
                // stored.
                eventRecord.putParam(CallTextHelper.storeAndReturn("dia(log)_cl*ose", eventRecord, CallTextHelper.storeAndReturn("liv(e_c)all", eventRecord, AppHelper.removeMarkers("typ(e"), "sta(ge"), "cha(t_i)d"), callSnapshot.getChannel());
                eventRecord.putParam(AppHelper.removeMarkers("tar(get)_ui*d"), callSnapshot.getUser().getUid());
                eventRecord.putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), callSnapshot.getExtraInfo().getCallTagId());
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);
                return;
        }
    }
}
