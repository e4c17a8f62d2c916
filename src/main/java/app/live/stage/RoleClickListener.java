/*
 * Same tap flow as ActionClickListener, but on MatchFragment. It disables the view, logs an event
 * with the session role, stops the countdown animator if it is running, and switches to state 1.
 * RoleReenableRunnable re-enables the view 600 ms later.
 */
package app.live.stage;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import app.analytics3.EventTracker;
import app.text.StringDecoder;
import app.user.SessionHolder;

public final class RoleClickListener implements View.OnClickListener {
    public final View view;
    public final MatchFragment owner;

    public RoleClickListener(TextView view, MatchFragment owner) {
        this.view = view;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        View target = this.view;
        target.setClickable(false);

        String key = StringDecoder.decode("mat(ch_)bt");
        UserInfo info = SessionHolder.currentUserInfo();
        String role = null;
        if (info != null) role = info.getRole();
        // The role falls back to a fixed string when there is no session user or no role, so the
        // event is never logged with a null role.
        if (role == null) {
            role = StringDecoder.decode("use(r");
        }
        EventTracker.logFakeMatchPage(key, role);

        MatchFragment mf = this.owner;
        ValueAnimator animator = mf.countdownAnimator;
        // A null or unstarted countdown animator is left alone; only a started one is cancelled
        // before setState(1).
        if (animator != null && animator.isStarted()) {
            ValueAnimator animToCancel = mf.countdownAnimator;
            if (animToCancel != null) {
                animToCancel.cancel();
            }
        }
        mf.setState(1);

        target.postDelayed(new RoleReenableRunnable(target), 600L);
    }
}
