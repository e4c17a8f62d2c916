/*
 * Callback bound to an SVGAImageView. Given an SVGAVideoEntity, it wraps the entity in an
 * SVGADrawable, sets it on the CallEntryHolder's svgaCallIcon and then calls up() on that view.
 * onError only writes a log entry.
 */
package app.live.room;

import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.audio2.Logger;
import com.opensource.svgaplayer.SVGADrawable;
import app.text.AppHelper;

public final class SvgaAnimationCallback extends com.opensource.svgaplayer.iZ {
    public final CallEntryHolder controller;

    public SvgaAnimationCallback(SVGAImageView sVGAImageView, CallEntryHolder callRoomController) {
        super(sVGAImageView);
        this.controller = callRoomController;
    }

    @Override
    public final void iZ(SVGAVideoEntity sVGAVideoEntity) {
        SVGADrawable drawable = new SVGADrawable(sVGAVideoEntity);
        CallEntryHolder callRoomController = this.controller;
        // svgaCallIcon is read and null-checked separately for each step, so a holder without the
        // icon view gets neither call.
        SVGAImageView imageViewWrapper = callRoomController.svgaCallIcon;
        if (imageViewWrapper != null) {
            imageViewWrapper.setImageDrawable(drawable);
        }
        SVGAImageView svgaImageView = callRoomController.svgaCallIcon;
        if (svgaImageView != null) {
            svgaImageView.up();
        }
    }

    @Override
    public final void onError() {
        Logger.INSTANCE.e(AppHelper.removeMarkers("dq-(Roo)mCa*llB+tnC,ont-rol.ler"), AppHelper.removeMarkers("par(seS)vgA*ndP+lay, on-Err.or"));
    }
}
