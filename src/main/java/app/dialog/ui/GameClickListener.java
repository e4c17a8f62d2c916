/*
 * A click listener that posts a TaggedValueC tagged 77842 carrying the stored GameInfo, then keeps
 * the TextView unclickable for 600 ms.
 */
package app.dialog.ui;

import android.view.View;
import android.widget.TextView;

import app.eventbus.EventBus;
import app.model4.TaggedValueC;

import com.alnera.video.vibe.lib_commons.model.live.GameInfo;

public final class GameClickListener implements View.OnClickListener {
    public final View target;
    public final GameInfo game;

    public GameClickListener(TextView target, GameInfo game) {
        this.target = target;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        // The stored target is disabled, not the clicked view argument, and
        // ReEnableGameClickRunnable later makes it clickable again.
        target.setClickable(false);
        EventBus.post(new TaggedValueC(77842, game));
        target.postDelayed(new ReEnableGameClickRunnable(target), 600L);
    }
}
