/*
 * Subclass of com.opensource.svgaplayer.iZ tied to one SVGAImageView and a MatchHistoryFragment.
 * Its iZ override wraps the received SVGAVideoEntity in an SVGADrawable built with the owner's
 * matchAvatars, sets that drawable on the view and calls up(). onError only writes a debug log.
 */
package app.valdazo;

import app.audio2.Logger;

import app.text.AppHelper;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADrawable;

public final class SvgaViewCallback extends com.opensource.svgaplayer.iZ {

    public final SVGAImageView view;
    public final MatchHistoryFragment owner;

    public SvgaViewCallback(SVGAImageView imageView, MatchHistoryFragment matchHistoryFragment) {
        // The same view goes both to the superclass constructor and to the view field.
        super(imageView);
        view = imageView;
        owner = matchHistoryFragment;
    }

    @Override // com.opensource.svgaplayer.iZ
    public final void iZ(SVGAVideoEntity entity) {
        // matchAvatars is read when the entity arrives, not at construction, so later changes to
        // the owner's avatars are picked up.
        SVGADrawable svgaDrawable = new SVGADrawable(entity, this.owner.matchAvatars);
        SVGAImageView imageView = this.view;
        imageView.setImageDrawable(svgaDrawable);
        imageView.up();
    }

    @Override // com.opensource.svgaplayer.iZ
    public final void onError() {

        Logger.INSTANCE.debug(AppHelper.removeMarkers("xhs(-lo)g"), AppHelper.removeMarkers("err"));
    }
}
