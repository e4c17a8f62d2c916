package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import analytics.DeviceUtils;
import app.call3.FollowType;

/**
 * A tap on the avatar calls DeviceUtils.startRequest for the row's user, and further taps are
 * blocked for 600 ms.
 */
public final class AvatarClickListener implements View.OnClickListener {
    public final View avatarView;
    public final UserListAdapter adapter;
    public final View tagView;

    public AvatarClickListener(ImageView imageView, UserListAdapter userListAdapter, View view) {
        this.avatarView = imageView;
        this.adapter = userListAdapter;
        this.tagView = view;
    }

    @Override
    public final void onClick(View view) {
        this.avatarView.setClickable(false);
        UserListAdapter userListAdapter = this.adapter;
        // The tag is unboxed and looked up in users at click time. A null tag or a position past
        // the end of the list throws.
        Object obj = userListAdapter.users.get(((Integer) this.tagView.getTag()).intValue());
        DeviceUtils.startRequest(
                userListAdapter.context,
                ((UserInfo) obj).getUid(),
                FollowType.FakeMatch,
                null,
                null,
                null,
                56);
        this.avatarView.postDelayed(new AvatarEnableRunnable(this.avatarView), 600);
    }
}
