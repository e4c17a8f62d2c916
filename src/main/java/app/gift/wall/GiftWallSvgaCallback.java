/*
 * Shows an SVGA animation on the gift wall: once the animation has been parsed and delivered
 * through the n0.ox callback, it is wrapped in a drawable and placed on the svgaView of the
 * UserGiftWallActivity given to the constructor. The activity is held rather than the view, so
 * svgaView is read at the moment the animation arrives.
 */
package app.gift.wall;

import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.video.vibe.internal.activity.user.UserGiftWallActivity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.n0;

public final class GiftWallSvgaCallback implements n0.ox {

    public final UserGiftWallActivity activity;

    public GiftWallSvgaCallback(UserGiftWallActivity userGiftWallActivity) {
        this.activity = userGiftWallActivity;
    }

    @Override // n0.ox
    public final n0.ox.iZ c1() {
        return null;
    }

    @Override // n0.ox
    public final void iZ(SVGAVideoEntity sVGAVideoEntity) {
        // Each delivery builds a new drawable, so a later animation replaces whatever the view
        // showed before.
        SVGADrawable svgaDrawable = new SVGADrawable(sVGAVideoEntity);
        UserGiftWallActivity userGiftWallActivity = this.activity;
        SVGAImageView svgaView = userGiftWallActivity.svgaView;
        svgaView.setImageDrawable(svgaDrawable);
        SVGAImageView svgaView2 = userGiftWallActivity.svgaView;
        // up() is called only after the drawable is set, on the same view field that received it.
        svgaView2.up();
    }

    @Override // n0.ox
    public final void onError() {
    }
}
