/*
 * Handles a tap on InviteActivity's reject view. It disables the view, finishes the activity and
 * posts a new PlayerEvent on the event bus. It then logs the same tracker call as accept, with a
 * different action label and the current user's role. RejectReenabler makes the view clickable
 * again after 600 ms.
 */
package app.dialog2;

import app.analytics3.EventTracker;

import app.events3.PlayerEvent;

import app.eventbus.EventBus;

import app.text.AppHelper;

import app.ui.invite.InviteActivity;

import app.user.UserManager;

import android.view.View;
import android.widget.ImageView;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

public final class RejectClickListener implements View.OnClickListener {
    public final View view;
    public final InviteActivity activity;
    public RejectClickListener(ImageView view, InviteActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        View view = this.view;
        // Blocks repeated clicks until the delayed re-enable runs.
        view.setClickable(false);
        // The activity is finished before the event and the log. The view still exists, so the
        // delayed re-enable can still be posted on it.
        activity.finish();
        EventBus.post(new PlayerEvent());
        String removeMarkers = AppHelper.removeMarkers("rej(ect");
        UserInfo userInfo = UserManager.currentUserInfo();
        String str;
        // A missing user or a null role falls back to a fixed label, as in the accept path.
        if (userInfo == null || (str = userInfo.getRole()) == null) {
            str = AppHelper.removeMarkers("use(r");
        }
        EventTracker.logFakeMatchCallPage(removeMarkers, str);
        view.postDelayed(new RejectReenabler(view), 600L);
    }
}
