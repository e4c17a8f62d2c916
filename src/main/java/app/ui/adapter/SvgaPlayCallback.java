/*
 * Load callback for a user card's animation view. On success it installs the loaded entity as a
 * one-loop drawable and calls up. On error it changes nothing visible. Both paths set the view's
 * tag to TRUE, which FollowEventCallback checks before invoking its follow callback.
 */
package app.ui.adapter;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

public final class SvgaPlayCallback
extends com.opensource.svgaplayer.iZ {
    public final UserCardAdapter.ViewHolder holder;

    public SvgaPlayCallback(UserCardAdapter.ViewHolder svgaHolder, SVGAImageView sVGAImageView) {
        super(sVGAImageView);
        this.holder = svgaHolder;
    }

    @Override
    public final void iZ(SVGAVideoEntity sVGAVideoEntity) {
        SVGADrawable svgaDrawable = new SVGADrawable(sVGAVideoEntity);
        UserCardAdapter.ViewHolder svgaHolder = holder;
        svgaHolder.svgaView.setLoops(1);
        svgaHolder.svgaView.setImageDrawable(svgaDrawable);
        svgaHolder.svgaView.up();
        svgaHolder.svgaView.setTag(Boolean.TRUE);
    }

    @Override
    public final void onError() {
        holder.svgaView.setTag(Boolean.TRUE);
    }
}
