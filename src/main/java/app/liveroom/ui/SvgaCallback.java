/*
 * Callback bound to one SVGAImageView. When handed a parsed SVGAVideoEntity, it wraps it in an
 * SVGADrawable, sets that as the view's image and then calls up() on the view. onError only writes
 * an error log line.
 */
package app.liveroom.ui;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

import logging.Logger;
import app.text.StringDecoder;
import com.opensource.svgaplayer.SVGADrawable;

public final class SvgaCallback extends com.opensource.svgaplayer.iZ {
    public final SVGAImageView svgaView;

    public SvgaCallback(SVGAImageView svgaView) {
        super(svgaView);
        this.svgaView = svgaView;
    }

    @Override
    public void iZ(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        svgaView.setImageDrawable(drawable);
        svgaView.up();
    }

    @Override
    public void onError() {
        Logger.INSTANCE.e(StringDecoder.decode("dq-(Anc)hor*Inf+oCo,ntr-oll.er"), StringDecoder.decode("par(seS)vgA*ndP+lay, on-Err.or"));
    }
}
