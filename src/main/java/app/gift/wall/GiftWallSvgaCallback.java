package app.gift.wall;

import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.video.vibe.internal.activity.user.UserGiftWallActivity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Load failures are ignored, so the view keeps whatever it showed before.
 */
public final class GiftWallSvgaCallback implements com.opensource.svgaplayer.n0.ox {

    public final UserGiftWallActivity activity;

    public GiftWallSvgaCallback(UserGiftWallActivity userGiftWallActivity) {
        this.activity = userGiftWallActivity;
    }

    @Override // com.opensource.svgaplayer.n0.ox
    public final com.opensource.svgaplayer.n0.ox.iZ c1() {
        return null;
    }

    @Override // com.opensource.svgaplayer.n0.ox
    public final void iZ(SVGAVideoEntity sVGAVideoEntity) {
        // The drawable is built from the loaded entity and set on the view before up() is called
        // on that same view.
        cEx.n0 svgaDrawable = new cEx.n0(sVGAVideoEntity);
        UserGiftWallActivity userGiftWallActivity = this.activity;
        ImageViewWrapper svgaView = userGiftWallActivity.svgaView;
        svgaView.setImageDrawable(svgaDrawable);
        SVGAImageView svgaView2 = userGiftWallActivity.svgaView;
        svgaView2.up();
    }

    @Override // com.opensource.svgaplayer.n0.ox
    public final void onError() {
    }
}
