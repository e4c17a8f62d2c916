/*
 * Switch listener that, on each checked change, passes the new state to the fragment's emitEvent
 * with two fixed marker-stripped strings and then records an analytics event with the user's uid,
 * the call's target and chat ids, the call role and the new state.
 */
package app.relation.view;

import android.widget.CompoundButton;

import app.analytics2.EventRecord;
import app.call.CallArguments;
import app.text.AppHelper;
import app.tracking.EventTracker;
import app.user.UserManager;

/* Forwards the show-mask switch state and tracks the click. */
public final class ShowMaskToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AnchorVideoCallFragment owner;

    public ShowMaskToggleListener(AnchorVideoCallFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.owner.emitEvent(AppHelper.removeMarkers("vid(eo"), AppHelper.removeMarkers("sho(wMa)sk"), Boolean.valueOf(isChecked));
        EventRecord record = new EventRecord(AppHelper.removeMarkers("cal(lin)g_m*ask+_cl,ick"));
        record.putParam(AppHelper.removeMarkers("uid"), UserManager.getUid());
        // The call arguments are read again before each id, and when they are null the id is
        // passed to putParam as null rather than being left out.
        CallArguments callArguments = this.owner.getCallArguments();
        record.putParam(AppHelper.removeMarkers("tar(get)Id"), callArguments != null ? callArguments.targetId : null);
        // The role and the checked state are turned into strings with String.valueOf before they
        // are added.
        record.putParam(AppHelper.removeMarkers("rol(e"), String.valueOf(this.owner.getCallRole()));
        callArguments = this.owner.getCallArguments();
        record.putParam(AppHelper.removeMarkers("cha(t_i)d"), callArguments != null ? callArguments.chatId : null);
        record.putParam(AppHelper.removeMarkers("isS(how"), String.valueOf(isChecked));
        EventTracker.INSTANCE.track(record, false, 3);
    }
}
