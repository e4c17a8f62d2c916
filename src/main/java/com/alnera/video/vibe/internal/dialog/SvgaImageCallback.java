/*
 * Parse callback for an SVGA animation: on success it wraps the parsed entity in an SVGADrawable,
 * sets it on the captured SVGAImageView and then calls up() on that view.
 */
package com.alnera.video.vibe.internal.dialog;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;

public final class SvgaImageCallback implements SVGAParser.ParseCompletion {
    public final SVGAImageView $imageView;

    public final SVGAParser.ParseCompletion c1() {
        return null;
    }

    /**
     * Parse errors are ignored, leaving the view's current drawable unchanged.
     */
    @Override
    public final void onError() {
    }

    public SvgaImageCallback(SVGAImageView sVGAImageView) {
        this.$imageView = sVGAImageView;
    }

    @Override
    public final void onComplete(SVGAVideoEntity svgaVideoEntity) {
        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
        SVGAImageView imageView = this.$imageView;
        imageView.setImageDrawable(drawable);
        imageView.up();
    }
}
