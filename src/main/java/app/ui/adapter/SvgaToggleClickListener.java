/*
 * Handles a tap on a row's SVGA toggle. On the first tap since the last bind, it plays another
 * animation once, reveals the badge view and reports an action string with the row position
 * through the adapter's onAction. Every tap, first or not, locks the clicked view for 600 ms.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import app.text.StringDecoder;

public final class SvgaToggleClickListener implements View.OnClickListener {
    public final View clickView;
    public final UserListAdapter adapter;
    public final ImageView badgeView;
    public final SVGAImageView svgaView;
    public final View tagView;

    /**
     * UserListAdapter passes the same SVGAImageView as both clickedSvgaView and animatedSvgaView,
     * so the lock and the animation apply to one view.
     */
    public SvgaToggleClickListener(SVGAImageView clickedSvgaView, SVGAImageView animatedSvgaView, UserListAdapter userListAdapter, ImageView imageView, View view) {
        this.clickView = clickedSvgaView;
        this.svgaView = animatedSvgaView;
        this.adapter = userListAdapter;
        this.badgeView = imageView;
        this.tagView = view;
    }

    @Override
    public final void onClick(View view) {
        this.clickView.setClickable(false);
        SVGAImageView animatedView = this.svgaView;
        // The tag marks whether this item has already been toggled once.
        if (!(Boolean) animatedView.getTag()) {
            // Unboxing the tag requires bindItem to have set a Boolean; a null tag would throw.
            // The flag is set before the load starts, so a second tap takes the empty branch.
            animatedView.setTag(Boolean.TRUE);
            UserListAdapter userListAdapter = this.adapter;
            // The parser is shared with the adapter, and the callback plays the result once in the
            // same view.
            SVGAParser.iZ(userListAdapter.svgaParser,
                    StringDecoder.removeMarkers("ani(m/a)nim*_fa+ke_,mat-ch_.hea/rt.0svg1a"),
                    new SvgaPlayOnceCallback(animatedView));
            this.badgeView.setVisibility(View.VISIBLE);
            String action = StringDecoder.removeMarkers("fol(low");
            Integer position = (Integer) this.tagView.getTag();
            // The position is read from the shared tag view at click time, so it matches the row's
            // latest bind.
            userListAdapter.onAction.invoke(action, position);
        }
        // Runs on every tap, including repeats, so the view is always re-enabled 600 ms after the
        // tap.
        this.clickView.postDelayed(new SvgaToggleEnableRunnable(this.clickView), 600);
    }
}
