/*
 * Handles a tap on the row user's image. It looks up the user through the Integer position tagged
 * on a shared row view, starts a request for that uid with FollowType.FakeMatch, and keeps the
 * image unclickable for 600 ms until ImageEnableRunnable runs.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import analytics.DeviceUtils;
import app.call3.FollowType;

public final class ImageClickListener implements View.OnClickListener {
    public final UserListAdapter adapter;
    public final View avatarBackgroundView;
    public final View tagView;

    public ImageClickListener(ImageView imageView, UserListAdapter userListAdapter, View view) {
        this.avatarBackgroundView = imageView;
        this.adapter = userListAdapter;
        this.tagView = view;
    }

    @Override
    public final void onClick(View view) {
        this.avatarBackgroundView.setClickable(false);
        UserListAdapter userListAdapter = this.adapter;
        // The position is read at click time, so after recycling it matches the latest bindItem.
        // The View argument of onClick is not used; the stored view is the one that gets locked.
        Object obj = userListAdapter.users.get(((Integer) this.tagView.getTag()).intValue());
        DeviceUtils.startRequest(
                userListAdapter.context,
                ((UserInfo) obj).getUid(),
                FollowType.FakeMatch,
                null,
                null,
                null);
        this.avatarBackgroundView.postDelayed(new ImageEnableRunnable(this.avatarBackgroundView), 600);
    }
}
