/*
 * SVGA parse callback for a UserInfoCardFragment. On success it wraps the parsed entity in an
 * SVGADrawable, sets it on the fragment's svgaBtn, starts the animation and passes the constructor
 * flag to setSvgaPlayed. A parse error leaves the button and the played state unchanged.
 */
package app.live.tabs;

import com.opensource.svgaplayer.SVGAVideoEntity;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;

public final class SvgaCallback
implements SVGAParser.ParseCompletion {
    public final UserInfoCardFragment fragment;
    /**
     * Stored at construction and only passed to setSvgaPlayed after a successful parse.
     */
    public final boolean flag;

    public SvgaCallback(UserInfoCardFragment userInfoCardFragment, boolean bl) {
        this.fragment = userInfoCardFragment;
        this.flag = bl;
    }

    public final SVGAParser.ParseCompletion c1() {
        return null;
    }

    @Override
    public final void onComplete(SVGAVideoEntity entity) {
        SVGADrawable drawable = new SVGADrawable(entity);
        UserInfoCardFragment userInfoCardFragment = this.fragment;
        userInfoCardFragment.svgaBtn.setImageDrawable(drawable);
        userInfoCardFragment.svgaBtn.startAnimation();
        userInfoCardFragment.setSvgaPlayed(this.flag);
    }

    @Override
    public final void onError() {
    }
}
