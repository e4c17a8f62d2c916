/*
 * SVGA parse callback. On success it wraps the parsed entity in an SVGADrawable, sets it on the
 * target view and starts playback. Errors are ignored and leave the view unchanged.
 */
package app.ui.adapter;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

import com.opensource.svgaplayer.SVGADrawable;

public final class SvgaLoadCallback extends com.opensource.svgaplayer.iZ {
   public final SVGAImageView $this_onResolve;

   public SvgaLoadCallback(SVGAImageView view) {
      super(view);
      this.$this_onResolve = view;
   }

   @Override
   public final void onError() {
   }

   @Override
   public final void iZ(SVGAVideoEntity videoItem) {
      SVGADrawable drawable = new SVGADrawable(videoItem);
      this.$this_onResolve.setImageDrawable(drawable);
      this.$this_onResolve.startAnimation();
   }
}
