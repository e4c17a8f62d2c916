package app.live.tabs;

import com.opensource.svgaplayer.SVGAVideoEntity;

import svga.SvgaEntityDrawable;
import com.opensource.svgaplayer.SVGAParser;

/**
 * Load callback for the user card's SVGA animation; on a load error nothing is shown and
 * svgaPlayed stays unchanged.
 */
public final class SvgaCallback
implements SVGAParser.ox {
    public final UserInfoCardFragment fragment;
    public final boolean flag;

    public SvgaCallback(UserInfoCardFragment userInfoCardFragment, boolean bl) {
        this.fragment = userInfoCardFragment;
        this.flag = bl;
    }

    @Override
    public final SVGAParser.ox.iZ c1() {
        return null;
    }

    @Override
    public final void iZ(SVGAVideoEntity entity) {
        SvgaEntityDrawable drawable = new SvgaEntityDrawable(entity);
        UserInfoCardFragment userInfoCardFragment = this.fragment;
        userInfoCardFragment.svgaView.setImageDrawable(drawable);
        userInfoCardFragment.svgaView.startAnimation();
        // svgaPlayed takes the flag only after the drawable has been set and started.
        userInfoCardFragment.svgaPlayed = this.flag;
    }

    @Override
    public final void onError() {
    }
}
