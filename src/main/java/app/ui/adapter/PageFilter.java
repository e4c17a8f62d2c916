/*
 * Binds a GameProfile row with a cover image, a badge icon, and category, name and description
 * text, then sends a show event. The event is sent from convert, so it fires again each time a row
 * is rebound while scrolling, not once per game.
 */
package app.ui.adapter;

import android.widget.ImageView;

import com.alnera.video.vibe.R;

import app.analytics2.EventRecord;
import game.lobby.GameProfile;
import app.text.AppHelper;
import app.image.target.ImageLoader;
import app.log3.FlagDefaults;
import app.call4.CallTextHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class PageFilter extends BaseQuickAdapter {

    public PageFilter() {
        super(R.layout.s02, null);
    }

    @Override
    public final void convert(BaseViewHolder holder, Object o) {
        GameProfile profile = (GameProfile) o;
        if (profile == null) {
            return;
        }
        ImageView coverView = (ImageView) holder.getView(R.id.nqh);
        ImageView badgeView = (ImageView) holder.getView(R.id.nq7);

        ImageLoader.loadWithCallback(
                coverView.getContext(),
                coverView,
                profile.getIcon() != null ? profile.getIcon().getLobbyImg() : null);
        ImageLoader.loadWithCallback(
                badgeView.getContext(),
                badgeView,
                profile.getTag() != null ? profile.getTag().getIcon() : null);
        // The category label shows only for a non-empty category; a null game or null category
        // hides it.
        boolean hasCategory = false;
        if (profile.getGame() != null) {
            String value = profile.getGame().getCategory();
            hasCategory = value != null && value.length() > 0;
        }
        holder.setVisible(R.id.gdw, hasCategory);
        // Text is set even when the label is hidden; a null game passes null text.
        holder.setText(R.id.gdw, profile.getGame() == null ? null : profile.getGame().getCategory());
        holder.setText(R.id.gds, profile.getGame() == null ? null : profile.getGame().getName());
        holder.setText(R.id.gdo, profile.getGame() == null ? null : profile.getGame().getDesc());

        EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("all(_ga)me_*act+ion"));
        // Keys and values pass through CallTextHelper.storeAndReturn and AppHelper.removeMarkers;
        // a null game or null id sends a fixed fallback value instead of the id.
        eventRecord.putParam(
                CallTextHelper.storeAndReturn(
                        "sho(w",
                        eventRecord,
                        AppHelper.removeMarkers("eve(nt_)act*ion"),
                        "gam(e_i)d"
                ),
                profile.getGame() == null || profile.getGame().getId() == null
                        ? AppHelper.removeMarkers("")
                        : profile.getGame().getId()
        );
        eventRecord.putParam(
                CallTextHelper.storeAndReturn(
                        "gam(e_l)obb*y",
                        eventRecord,
                        AppHelper.removeMarkers("fro(m"),
                        "sub(_fr)om"
                ),
                AppHelper.removeMarkers("cat(ego)ry_*det+ail")
        );
        // Same trailing arguments as the update click event in AttachClickListener.
        FlagDefaults.INSTANCE.dispatchWithDefaults(eventRecord, false, 3);
    }
}
