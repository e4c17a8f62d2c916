/*
 * Handles a tap on a swipe card. The card stops taking clicks. The adapter's item listener, if one
 * is set, receives the card's UserInfo. Clicks return 600 ms later through
 * CardReenableClickRunnable.
 */
package app.ui.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.netease.nim.uikit.common.adapter.OnItemClickListener;

/**
 * Routes user click events to the card item callback if configured.
 */
public final class CardClickListener implements View.OnClickListener {

    /**
     * Reference view container instance.
     */
    public final View view;

    /**
     * Parent card container adapter instance reference.
     */
    public final SwipeCardAdapter adapter;

    /**
     * Local target view holder.
     */
    public final SwipeCardAdapter.CardViewHolder holder;

    public CardClickListener(
        ConstraintLayout layout,
        SwipeCardAdapter adapter,
        SwipeCardAdapter.CardViewHolder holder) {
        this.view = layout;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        View view = this.view;
        view.setClickable(false);

        // The listener is read at click time, so a listener set on the adapter after the card was
        // created still applies.
        OnItemClickListener<UserInfo> listener = adapter.itemClickListener;
        if (listener != null) {
            SwipeCardAdapter.CardViewHolder holder = this.holder;
            View layout = holder.cardLayout;
            // The tag is the UserInfo that SwipeCardAdapter.bindView stored on the card layout.
            // The position argument is always the literal 0, whichever card was tapped.
            Object cardData = layout.getTag();
            UserInfo userInfo = (UserInfo) cardData;

            listener.onClick(layout, 0, userInfo);
        }

        view.postDelayed(
            new CardReenableClickRunnable(view),
            600L);
    }
}
