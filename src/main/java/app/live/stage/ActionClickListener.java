/*
 * Handles a tap on a text view shown by MatchFragment2. It disables the view, logs an event tagged
 * with the session user's role, and stops the host's main animator if it is running. It then moves
 * the host to state 1 and posts ActionReenableRunnable to make the view clickable again after 600
 * ms.
 */
package app.live.stage;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import app.analytics3.EventTracker;
import app.text.StringDecoder;
import app.user.SessionHolder;

public final class ActionClickListener implements View.OnClickListener {
    public final View view;
    public final MatchFragment2 host;

    public ActionClickListener(TextView view, MatchFragment2 host) {
        this.view = view;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        View target = this.view;
        // Clickability stays off until the posted runnable runs, so extra taps within the 600 ms
        // window are ignored.
        target.setClickable(false);

        String key = StringDecoder.decode("mat(ch_)bt");
        UserInfo info = SessionHolder.currentUserInfo();
        String role = null;
        if (info != null) role = info.getRole();
        // With no session user, or a user without a role, a fixed fallback string is logged as the
        // role.
        if (role == null) {
            role = StringDecoder.decode("use(r");
        }
        EventTracker.logFakeMatchPage(key, role);

        MatchFragment2 mf = this.host;
        ValueAnimator animator = mf.mainAnimator;
        // A null or unstarted animator is skipped; only a started one is cancelled before the
        // state change.
        if (animator != null && animator.isStarted()) {
            ValueAnimator animToCancel = mf.mainAnimator;
            if (animToCancel != null) {
                animToCancel.cancel();
            }
        }
        mf.setState(1);

        target.postDelayed(new ActionReenableRunnable(target), 600L);
    }
}
