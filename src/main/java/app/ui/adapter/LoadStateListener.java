package app.ui.adapter;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;

import com.alnera.video.vibe.R;

/**
 * Only onFinished acts. It swaps the card's SVGA view for the greeting icon with a fixed
 * image. The other callbacks do nothing.
 */
public final class LoadStateListener implements SVGACallback {
    public final SwipeCardAdapter.CardViewHolder owner;

    public LoadStateListener(SwipeCardAdapter.CardViewHolder owner) {
        super();
        this.owner = owner;
    }

    @Override  // SVGACallback
    public void onRepeat() {
    }

    @Override  // SVGACallback
    public void onFinished() {
        this.owner.greetingIconView.setVisibility(View.VISIBLE);
        this.owner.svgaView.setVisibility(View.GONE);
        this.owner.greetingIconView.setImageResource(R.mipmap.i56);
    }

    @Override  // SVGACallback
    public void onPause() {
    }

    @Override  // SVGACallback
    public void onStep() {
    }
}
