/*
 * Handles a tap on InviteActivity's accept view. It disables the view, starts a call to the
 * activity's targetUserId, and logs an analytics event with the current user's role. It then
 * re-enables the view 600 ms later through AcceptReenabler. FinishOnSuccess closes the activity
 * only if the call reports success.
 */
package app.dialog2;

import app.analytics3.EventTracker;

import app.call.CallLauncherKt;

import app.text.AppHelper;

import app.ui.invite.InviteActivity;

import app.user.UserManager;

import android.view.View;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;
import com.opensource.svgaplayer.SVGAImageView;

public final class AcceptClickListener implements View.OnClickListener {
    public final View view;
    public final InviteActivity activity;

    public AcceptClickListener(SVGAImageView view, InviteActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        View view = this.view;
        // Blocks repeated clicks until the delayed re-enable runs.
        view.setClickable(false);
        InviteActivity inviteActivity = this.activity;
        // The call is started before the analytics event, so logging cannot delay it. The callback
        // holds the activity and ends it on a successful result.
        CallLauncherKt.startCallSimple(inviteActivity, inviteActivity.targetUserId, EventScene.FakeMatch, app.config8.PageSource.Normal, new FinishOnSuccess(inviteActivity), AppHelper.removeMarkers(""));
        String removeMarkers = AppHelper.removeMarkers("acc(ept");
        UserInfo userInfo = UserManager.currentUserInfo();
        String str;
        // A missing user and a user whose role is null both fall back to one fixed label, so the
        // tracker is never handed a null role from here.
        if (userInfo == null || (str = userInfo.getRole()) == null) {
            str = AppHelper.removeMarkers("use(r");
        }
        EventTracker.logFakeMatchCallPage(removeMarkers, str);
        // The 600 ms delay is the window in which further taps on the view are ignored.
        view.postDelayed(new AcceptReenabler(view), 600L);
    }
}
