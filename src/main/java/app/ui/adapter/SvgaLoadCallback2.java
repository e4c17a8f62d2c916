/*
 * Receives a parsed SVGAVideoEntity for one SVGAImageView, wraps it in a new SVGADrawable, sets
 * that on the view and then calls up() on the view.
 */
package app.ui.adapter;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

import com.opensource.svgaplayer.SVGADrawable;

public final class SvgaLoadCallback2 extends com.opensource.svgaplayer.iZ {

    public final SVGAImageView svgaView;

    /**
     * Creates a new loader callback for the given SVGAImageView.
     */
    public SvgaLoadCallback2(SVGAImageView svgaView) {
        super(svgaView);

        this.svgaView = svgaView;
    }

    @Override
    public final void iZ(SVGAVideoEntity entity) {
        SVGADrawable drawable = new SVGADrawable(entity);
        SVGAImageView view = this.svgaView;
        view.setImageDrawable(drawable);
        view.up();
    }

    /**
     * An error leaves the view's current drawable unchanged.
     */
    @Override
    public final void onError() {
    }
}
