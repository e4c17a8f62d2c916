/*
 * Serves as the load callback for an SVGA animation. When the parsed SVGAVideoEntity arrives, iZ
 * wraps it in an SVGADrawable, sets the view to one loop, shows it and calls up() on the view.
 * Load errors are ignored.
 */
package app.ui.adapter;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADrawable;

public final class SvgaPlayOnceCallback extends com.opensource.svgaplayer.iZ {
    public final SVGAImageView svgaView;

    public SvgaPlayOnceCallback(SVGAImageView imageView) {
        super(imageView);
        this.svgaView = imageView;
    }

    @Override
    public final void onError() {}

    @Override
    public final void iZ(SVGAVideoEntity svgaVideoEntity) {
        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
        SVGAImageView imageView = this.svgaView;
        // Sets a single loop, replacing the loop count of -1 that UserListAdapter.bindItem sets on
        // the same view.
        imageView.setLoops(1);
        imageView.setImageDrawable(drawable);
        imageView.up();
    }
}
