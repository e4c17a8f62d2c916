/*
 * Receives a user card animation's lifecycle events. When c1 fires and the animation view's tag is
 * TRUE, it invokes the adapter's callback with the user stored on the row's root tag. The other
 * callbacks do nothing.
 */
package app.ui.adapter;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import app.text.AppHelper;

public final class FollowEventCallback
implements com.opensource.svgaplayer.SVGACallback {
    public final UserCardAdapter.ViewHolder holder;
    public final UserCardAdapter listener;

    public FollowEventCallback(UserCardAdapter.ViewHolder svgaHolder, UserCardAdapter svgaItem) {
        this.holder = svgaHolder;
        this.listener = svgaItem;
    }

    @Override
    public final void Wt() {
    }

    @Override
    public final void c1() {
        UserCardAdapter.ViewHolder svgaHolder = this.holder;
        // The tag is unboxed directly, so it must already hold a Boolean; SvgaPlayCallback sets it
        // to TRUE when loading ends.
        if (((Boolean)svgaHolder.svgaView.getTag()).booleanValue()) {
            this.listener.callback.invoke(AppHelper.removeMarkers("fol(low"), (UserInfo)svgaHolder.rootView.getTag());
        }
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void zo() {
    }
}
