/*
 * Handles a tap on a UserCardAdapter card's avatar. Clicks are blocked, and
 * DeviceUtils.startRequest is called with FollowType.FakeMatch and three nulls for the user on the
 * holder's rootView tag. AvatarReenableClickRunnable makes the avatar clickable again after 600
 * ms.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import analytics.DeviceUtils;
import app.call3.FollowType;

/**
 * Avatar click: starts a request for the card's user with {@link FollowType#FakeMatch}
 * and blocks further clicks for 600 ms.
 */
public final class FakeMatchAvatarClickListener implements View.OnClickListener {

    public final View view;
    public final UserCardAdapter.ViewHolder holder;
    public final UserCardAdapter adapter;

    public FakeMatchAvatarClickListener(
        ImageView view,
        UserCardAdapter.ViewHolder holder,
        UserCardAdapter adapter) {
        this.view = view;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        View view = this.view;
        view.setClickable(false);

        UserCardAdapter.ViewHolder holder = this.holder;
        // The user is looked up at click time rather than at creation, because one listener serves
        // every user later bound to this card.
        UserInfo userInfo = (UserInfo) holder.rootView.getTag();

        DeviceUtils.startRequest(
            adapter.context,
            userInfo.getUid(),
            FollowType.FakeMatch,
            null,
            null,
            null);

        view.postDelayed(
            new AvatarReenableClickRunnable(view),
            600L
        );
    }
}
