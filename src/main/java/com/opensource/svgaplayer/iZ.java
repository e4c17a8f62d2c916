package com.opensource.svgaplayer;

/*
 * Stands in for com.opensource.svgaplayer.iZ, a parse callback that the shrinker parked in the
 * SVGA player's package: no class of the SVGA player carries it. Written from its subclasses, which
 * hand it the view that shows the parsed animation and implement iZ and onError.
 */
public abstract class iZ implements SVGAParser.ParseCompletion {
    /** Subclasses keep the view themselves. */
    public iZ(SVGAImageView view) {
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
