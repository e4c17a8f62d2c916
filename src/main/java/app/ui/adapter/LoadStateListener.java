package app.ui.adapter;

import android.view.View;

import app.callback.FollowCallback;

import com.alnera.video.vibe.R;

/**
 * Only showPlaceholder acts. It swaps the card's SVGA view for the greeting icon with a fixed
 * image. The other callbacks do nothing.
 */
public final class LoadStateListener implements FollowCallback {
    public final SwipeCardAdapter.CardViewHolder owner;

    public LoadStateListener(SwipeCardAdapter.CardViewHolder owner) {
        super();
        this.owner = owner;
    }

    @Override  // app.callback.FollowCallback
    public void onIdle() {
    }

    @Override  // app.callback.FollowCallback
    public void showPlaceholder() {
        this.owner.greetingIconView.setVisibility(View.VISIBLE);
        this.owner.svgaView.setVisibility(View.GONE);
        this.owner.greetingIconView.setImageResource(R.mipmap.i56);
    }

    @Override  // app.callback.FollowCallback
    public void onPause() {
    }

    @Override  // app.callback.FollowCallback
    public void onHidden() {
    }
}
