package app.gift.wall;

import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.video.vibe.internal.activity.user.UserGiftWallActivity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;

/**
 * Load failures are ignored, so the view keeps whatever it showed before.
 */
public final class GiftWallSvgaCallback implements SVGAParser.ox {

    public final UserGiftWallActivity activity;

    public GiftWallSvgaCallback(UserGiftWallActivity userGiftWallActivity) {
        this.activity = userGiftWallActivity;
    }

    @Override // SVGAParser.ox
    public final SVGAParser.ox.iZ c1() {
        return null;
    }

    @Override // SVGAParser.ox
    public final void iZ(SVGAVideoEntity sVGAVideoEntity) {
        // The drawable is built from the loaded entity and set on the view before up() is called
        // on that same view.
        SVGADrawable svgaDrawable = new SVGADrawable(sVGAVideoEntity);
        UserGiftWallActivity userGiftWallActivity = this.activity;
        ImageViewWrapper svgaView = userGiftWallActivity.svgaView;
        svgaView.setImageDrawable(svgaDrawable);
        SVGAImageView svgaView2 = userGiftWallActivity.svgaView;
        svgaView2.up();
    }

    @Override // SVGAParser.ox
    public final void onError() {
    }
}
