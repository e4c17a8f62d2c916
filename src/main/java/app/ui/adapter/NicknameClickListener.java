/*
 * Handles a tap on a row's nickname text. It looks up the user through the Integer position tagged
 * on a shared row view, starts a request for that uid with FollowType.FakeMatch, and blocks
 * further taps for 600 ms.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import analytics.DeviceUtils;
import app.call3.FollowType;

public final class NicknameClickListener implements View.OnClickListener {
    public final UserListAdapter adapter;
    public final View nicknameView;
    public final View tagView;

    public NicknameClickListener(TextView textView, UserListAdapter userListAdapter, View view) {
        this.nicknameView = textView;
        this.adapter = userListAdapter;
        this.tagView = view;
    }

    @Override
    public final void onClick(View view) {
        this.nicknameView.setClickable(false);
        UserListAdapter userListAdapter = this.adapter;
        // The tag is read when the click happens, so a recycled row reports its current user, not
        // the one shown when the listener was created.
        Object obj = userListAdapter.users.get(((Integer) this.tagView.getTag()).intValue());
        DeviceUtils.startRequest(
                userListAdapter.context,
                ((UserInfo) obj).getUid(),
                FollowType.FakeMatch,
                null,
                null,
                null);
        this.nicknameView.postDelayed(new NicknameEnableRunnable(this.nicknameView), 600);
    }
}
