package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import analytics.DeviceUtils;
import app.call3.FollowType;

/**
 * Photo click: starts a request for the card's user with {@link FollowType#FakeMatch}
 * and blocks further clicks for 600 ms.
 */
public final class FakeMatchImageClickListener implements View.OnClickListener {

    /** The clicked photo view. */
    public final View view;
    
    /** The holder of the card whose user is requested. */
    public final UserCardAdapter.ViewHolder holder;
    
    /** The adapter that supplies the context. */
    public final UserCardAdapter adapter;

    public FakeMatchImageClickListener(
        ImageView view,
        UserCardAdapter.ViewHolder holder,
        UserCardAdapter adapter) {
        this.view = view;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are turned off before the request, so repeat taps within 600 ms start no
        // duplicate request.
        View view = this.view;
        view.setClickable(false);

        UserCardAdapter.ViewHolder holder = this.holder;
        // The user comes from the root view's tag at click time, so it follows each rebind of the
        // card.
        UserInfo userInfo = (UserInfo) holder.rootView.getTag();

        DeviceUtils.startRequest(
            adapter.context,
            userInfo.getUid(),
            FollowType.FakeMatch,
            null,
            null,
            null);

        view.postDelayed(
            new ImageReenableClickRunnable(view),
            600L
        );
    }
}
