package app.list.binding;

import android.view.View;

import app.live.model.UserProfile2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The row click UserListAdapter.onBindViewHolder sets on the row's UserItemView through
 * ClickListeners.setClickListener: a tap passes the profile bound at that time to the holder's
 * listener (the adapter's click handler, which RoomListFragment uses to open the user's card).
 */
public final class AlarmNotifyResponse implements Function1<View, Unit> {
    public final UserListAdapter.UserViewHolder holder;
    public final UserProfile2 profile;

    public AlarmNotifyResponse(UserListAdapter.UserViewHolder holder, UserProfile2 profile) {
        this.holder = holder;
        this.profile = profile;
    }

    @Override
    public final Unit invoke(View view) {
        holder.listener.invoke(profile);
        return Unit.INSTANCE;
    }
}
