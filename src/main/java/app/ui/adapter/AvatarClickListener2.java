/*
 * Handles a tap on a card's avatar. It disables the tapped view and forwards the card's UserInfo
 * to the adapter's item click listener. It then posts a ReenableClickRunnable that makes the view
 * clickable again after the delay.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import app.coroutine.intrinsics.CommonUtils;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.netease.nim.uikit.common.adapter.OnItemClickListener;

public final class AvatarClickListener2 implements View.OnClickListener {
    public final View view;
    public final SwipeCardAdapter adapter;
    public final SwipeCardAdapter.CardViewHolder holder;

    public AvatarClickListener2(ImageView imageView, SwipeCardAdapter swipeCardAdapter, SwipeCardAdapter.CardViewHolder cardViewHolder) {
        this.view = imageView;
        this.adapter = swipeCardAdapter;
        this.holder = cardViewHolder;
    }

    @Override
    public final void onClick(View view2) {
        View view = this.view;
        view.setClickable(false);
        SwipeCardAdapter.CardViewHolder holder2 = this.holder;
        ImageView greetingIconView = holder2.greetingIconView;
        // Relies on the card layout's tag holding a UserInfo; any other non-null tag type throws
        // ClassCastException here.
        UserInfo tag = (UserInfo) holder2.cardLayout.getTag();
        SwipeCardAdapter swipeCardAdapter = this.adapter;
        // When CommonUtils.isInterviewee() is true, the listener is not called, but the view is
        // still disabled and re-enabled below.
        if (!CommonUtils.isInterviewee()) {
            OnItemClickListener<UserInfo> itemClickListener = swipeCardAdapter.itemClickListener;
            if (itemClickListener != null) {
                // The listener gets the greeting icon view rather than the tapped avatar, and
                // always position 0.
                itemClickListener.onClick(greetingIconView, 0, tag);
            }
        }
        // Keeps the view unclickable for a short moment to avoid repeated clicks.
        view.postDelayed(new ReenableClickRunnable(view), 600L);
    }
}
