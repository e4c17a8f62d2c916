/*
 * Handles a tap on the address text of a UserCardAdapter card. The text stops taking clicks, and
 * DeviceUtils.startRequest runs for the bound user's uid with FollowType.FakeMatch and three null
 * arguments. An AddressReenableClickRunnable makes the text clickable again 600 ms later.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import analytics.DeviceUtils;
import app.call3.FollowType;

/**
 * Address click: starts a request for the card's user with {@link FollowType#FakeMatch}
 * and blocks further clicks for 600 ms.
 */
public final class FakeMatchAddressClickListener implements View.OnClickListener {

    public final View view;
    public final UserCardAdapter.ViewHolder holder;
    public final UserCardAdapter adapter;

    public FakeMatchAddressClickListener(
        TextView viewInstance,
        UserCardAdapter.ViewHolder viewHolder,
        UserCardAdapter adapterInst) {
        this.view = viewInstance;
        this.holder = viewHolder;
        this.adapter = adapterInst;
    }

    @Override
    public final void onClick(View viewArg) {
        View view = this.view;
        // Taps are not delivered as clicks while the view is unclickable, which limits requests to
        // one per 600 ms window.
        view.setClickable(false);

        UserCardAdapter.ViewHolder holder = this.holder;
        View itemView = holder.rootView;

        // UserCardAdapter.bindView stores the bound UserInfo on rootView's tag, so this reads
        // whichever user the reused card currently shows.
        Object tag = itemView.getTag();
        UserInfo userInfo = (UserInfo) tag;

        String uid = userInfo.getUid();

        UserCardAdapter adapter = this.adapter;
        Context context = adapter.context;

        DeviceUtils.startRequest(
            context,
            uid,
            FollowType.FakeMatch,
            null,
            null,
            null
        );

        long delay = 600L;
        Runnable reenableClick = new AddressReenableClickRunnable(view);
        view.postDelayed(reenableClick, delay);
    }
}
