/*
 * Binds one group member row: avatar with a fallback image, nickname, a mute marker, and a click
 * listener that hands the member to onItemClick. A member with no user info gets a null avatar URL
 * and a null nickname.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.group.model.GroupMemberInfo;
import app.image.target.ImageLoader;
import app.storage.AppUtils;
import app.ui6.SingleLayoutAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.alnera.video.vibe.R;

public final class UserItemBinder extends SingleLayoutAdapter<GroupMemberInfo> {

    public final Function1<GroupMemberInfo, Unit> onItemClick;

    public UserItemBinder(Function1<GroupMemberInfo, Unit> onItemClick) {
        super(null);
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.run;
    }

    @Override
    public void bindItem(View itemView, Object groupMemberInfo) {
        GroupMemberInfo user = (GroupMemberInfo) groupMemberInfo;
        ImageView imageView = (ImageView) itemView.findViewById(R.id.ivAvatar);
        ImageLoader.loadPlaceholder(itemView.getContext(), imageView, user.getUserInfo() != null ? user.getUserInfo().getAvatar() : null, 0.0f, R.mipmap.sl7);
        TextView textView = (TextView) itemView.findViewById(R.id.g8h);
        textView.setText(user.getUserInfo() != null ? user.getUserInfo().getNickname() : null);
        View view = itemView.findViewById(R.id.nz8);
        AppUtils.setVisible(view, user.isMute());
        // A new listener is set on every bind, replacing the one from the row's previous member,
        // so a recycled row reports its current member.
        itemView.setOnClickListener(new UserItemClickListener(itemView, this, user));
    }
}
