package app.liveroom.ui;

import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;

import com.opensource.svgaplayer.SVGACallback;

/**
 * Only onFinished acts; the other callbacks are left empty on purpose. Repeat mode replays once
 * while the view is visible (0) and then switches to Finish. Finish calls stopAnimation(false) and hides the
 * view (8). A hidden view in Repeat stays in Repeat.
 */
public final class SvgaPlaybackCallback implements SVGACallback {
    public final GiftViewBinder owner;

    public SvgaPlaybackCallback(GiftViewBinder owner) {
        this.owner = owner;
    }

    @Override
    public final void onRepeat() {
    }

    @Override
    public final void onFinished() {
        GiftViewBinder owner = this.owner;
        switch (owner.playMode) {
            case Repeat:
                View view = owner.getSvgaView();
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    SVGAImageView svgaView = owner.getSvgaView();
                    if (svgaView != null) {
                        svgaView.startAnimation();
                    }
                    // The switch happens after the replay, so that the next finish goes to the
                    // hiding branch.
                    owner.playMode = GiftViewBinder.PlayMode.Finish;
                    return;
                }
                return;
            case Finish:
                SVGAImageView svgaImg = owner.getSvgaView();
                if (svgaImg != null) {
                    svgaImg.stopAnimation(false);
                }
                View tempView = owner.getSvgaView();
                if (tempView != null) {
                    tempView.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onStart() {
    }
}
