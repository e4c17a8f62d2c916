/*
 * A click listener that makes the given TextView unclickable for 600 ms after a tap. For users who
 * are not the anchor, it also posts a NotificationCmdAck with 8207 and FALSE.
 */
package app.dialog.ui;

import android.view.View;
import android.widget.TextView;

import app.eventbus.EventBus;
import app.live.message.NotificationCmdAck;
import app.user.UserManager;

public final class DisableAfterClickListener implements View.OnClickListener {
    public final View target;

    public DisableAfterClickListener(TextView target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        target.setClickable(false);
        if (!UserManager.isAnchor()) {
            EventBus.post(new NotificationCmdAck(8207, Boolean.FALSE));
        }
        // ReEnableClickRunnable makes the stored target clickable again; the view passed to
        // onClick is not used.
        target.postDelayed(new ReEnableClickRunnable(target), 600L);
    }
}
