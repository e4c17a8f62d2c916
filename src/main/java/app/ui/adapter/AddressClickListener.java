/*
 * Handles a tap on a user row's address text. It finds the row's user through the Integer position
 * stored as a tag on a shared row view, starts a request for that user's uid with
 * FollowType.FakeMatch, and keeps the address view unclickable for 600 ms until
 * AddressEnableRunnable restores it.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import analytics.DeviceUtils;
import app.call3.FollowType;

public final class AddressClickListener implements View.OnClickListener {
    public final View addressView;
    public final UserListAdapter adapter;
    public final View tagView;

    public AddressClickListener(TextView textView, UserListAdapter userListAdapter, View view) {
        this.addressView = textView;
        this.adapter = userListAdapter;
        this.tagView = view;
    }

    @Override
    public final void onClick(View view) {
        this.addressView.setClickable(false);
        UserListAdapter userListAdapter = this.adapter;
        // The position is read from the tag when the click happens, and bindItem rewrites that tag
        // on each bind, so a recycled row resolves to the user it shows now.
        Object obj = userListAdapter.users.get(((Integer) this.tagView.getTag()).intValue());
        DeviceUtils.startRequest(
                userListAdapter.context,
                ((UserInfo) obj).getUid(),
                FollowType.FakeMatch,
                null,
                null,
                null);
        this.addressView.postDelayed(new AddressEnableRunnable(this.addressView), 600);
    }
}
