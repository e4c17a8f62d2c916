/*
 * Receives the result of parsing an SVGA file for a WishGiftPanel. On success it wraps the entity
 * in an SVGADrawable, puts it on the panel's svgaAnimView and calls up() on that view. On failure
 * it only logs.
 */
package app.liveroom.ui;

import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.audio2.Logger;
import app.log.LogFormatter;
import com.opensource.svgaplayer.SVGADrawable;
import app.text.AppHelper;

public final class GiftSvgaCallback extends com.opensource.svgaplayer.iZ {
    public final WishGiftPanel holder;

    public GiftSvgaCallback(SVGAImageView view, WishGiftPanel holder) {
        super(view);
        this.holder = holder;
    }

    @Override
    public final void iZ(SVGAVideoEntity videoItem) {
        WishGiftPanel holder = this.holder;
        // Any exception while building or setting the drawable is caught and logged with the
        // panel's tag, so a bad entity never reaches the caller.
        try {
            SVGADrawable drawable = new SVGADrawable(videoItem);
            // svgaAnimView is read separately for each step and null-checked each time, so a
            // missing view just skips that step.
            SVGAImageView wrapper = holder.svgaAnimView;
            if (wrapper != null) {
                wrapper.setImageDrawable(drawable);
            }
            SVGAImageView imageView = holder.svgaAnimView;
            if (imageView != null) {
                imageView.up();
            }
        } catch (Exception e) {
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("Roo(mWi)shG*ift+Btn,Con-tro.lle/r");
            LogFormatter.logError("onC(omp)let*e s+etI,mag-eDr.awa/ble0 er1ror2=", new StringBuilder(), e, logger, tag);
        }
    }

    @Override
    public final void onError() {
        Logger.INSTANCE.e(AppHelper.removeMarkers("Roo(mWi)shG*ift+Btn,Con-tro.lle/r"), AppHelper.removeMarkers("par(seS)vga*And+Pla,y o-nEr.ror"));
    }
}
