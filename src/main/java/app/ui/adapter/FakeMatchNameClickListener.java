/*
 * Handles a tap on a UserCardAdapter card's name text. Clicks are blocked, and
 * DeviceUtils.startRequest runs with FollowType.FakeMatch and three nulls for the user on
 * rootView's tag. NameReenableClickRunnable restores clicks 600 ms later.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import analytics.DeviceUtils;
import app.call3.FollowType;

/**
 * Name click: starts a request for the card's user with {@link FollowType#FakeMatch}
 * and blocks further clicks for 600 ms.
 */
public final class FakeMatchNameClickListener implements View.OnClickListener {

    public final View view;
    public final UserCardAdapter.ViewHolder holder;
    public final UserCardAdapter adapter;

    public FakeMatchNameClickListener(
        TextView view,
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
        UserInfo userInfo = (UserInfo) holder.rootView.getTag();

        // Only the adapter's context is used from it. A repeat tap within the 600 ms window does
        // nothing, because the name is unclickable until the runnable runs.
        UserCardAdapter adapter = this.adapter;
        DeviceUtils.startRequest(
            adapter.context,
            userInfo.getUid(),
            FollowType.FakeMatch,
            null,
            null,
            null);

        view.postDelayed(
            new NameReenableClickRunnable(view),
            600L
        );
    }
}
