/*
 * List adapter item for Winner rows. It binds the avatar, nickname and score into one fixed
 * layout. It also reuses UnreadBadgeItem's status-icon mapping, keyed on the inherited
 * lastBindPosition, to choose the badge icon.
 */
package app.feed.items;

import app.avatar.BindingUtilsKt;
import app.room.model.Winner;
import app.ui6.SingleLayoutAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.video.vibe.R;

public final class DetailItem extends SingleLayoutAdapter<Winner> {

    public final boolean selectable;

    public DetailItem() {
        super(null);
        // Never changed after construction, so usesDiffUtil always returns true.
        selectable = true;
    }

    @Override
    public final boolean usesDiffUtil() {
        return selectable;
    }

    @Override
    public final int getItemLayoutId() {
        return R.layout.s_r;
    }

    @Override
    public final void bindItem(View v, Object item) {
        Winner winner = (Winner) item;
        ImageView ivAvatar = (ImageView) v.findViewById(R.id.oqc);
        ImageView ivBadge = (ImageView) v.findViewById(R.id.o1e);
        TextView tvName = (TextView) v.findViewById(R.id.oq3);
        TextView tvScore = (TextView) v.findViewById(R.id.oq6);

        BindingUtilsKt.loadImage(ivAvatar, winner.getAvatarUrl());
        // The inherited lastBindPosition is passed as the status, so only the values 0, 1 and 2
        // show an icon; any other value hides the badge view.
        UnreadBadgeItem.StatusIconBinder.bindStatusIcon(ivBadge, lastBindPosition);
        tvName.setText(winner.getNickname());
        tvScore.setText(String.valueOf(winner.getScore()));
    }
}
