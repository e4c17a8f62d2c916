package com.opensource.svgaplayer;

import java.lang.ref.WeakReference;

/*
 * Stands in for com.opensource.svgaplayer.iZ, a parse callback that the shrinker parked in the
 * SVGA player's package: no class of the SVGA player carries it. Written from its subclasses, which
 * hand it the view that shows the parsed animation and implement iZ and onError.
 */
public abstract class iZ implements SVGAParser.ParseCompletion {
    /**
     * The view the result is shown in, held weakly so a pending parse does not keep it alive
     * (ox reads it). Subclasses that need the view strongly keep it themselves.
     */
    public final WeakReference<SVGAImageView> iZ_5;

    public iZ(SVGAImageView view) {
        this.iZ_5 = new WeakReference<>(view);
    }

    /** Identifies the bound view (its id) in log messages. */
    public final String c3() {
        SVGAImageView view = iZ_5.get();
        return view == null ? "null" : String.valueOf(view.getId());
    }

    /** Called with the parsed animation. */
    public abstract void iZ(SVGAVideoEntity entity);

    @Override
    public void onComplete(SVGAVideoEntity entity) {
        iZ(entity);
    }

    @Override
    public abstract void onError();
}
