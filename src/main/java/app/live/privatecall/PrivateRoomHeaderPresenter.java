/*
 * Header controller for the private room. The constructor caches the current user info and its
 * numeric uid, using 0 when no user info is available. initViews fetches the activity-scoped
 * RoomDataViewModel. Once the room is ready, a GameStatusHandler for this presenter is subscribed
 * to the shared notify bus on the activity's lifecycle scope. Cleanup and room info updates do
 * nothing.
 */
package app.live.privatecall;

import app.flow.NotifyBus;
import app.live.base.BaseLiveRoomController;
import app.mapping.MappingHolder;
import app.privateroom.RoomDataViewModel;
import app.user.UserManager;
import ui.popup2.CommonUtils;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

public final class PrivateRoomHeaderPresenter extends BaseLiveRoomController {
    public RoomDataViewModel liveViewModel;
    public final UserInfo userInfo;
    /**
     * Final and read only in the constructor, so it keeps the uid of the user current at creation.
     */
    public final long uid;

    public PrivateRoomHeaderPresenter(View view, LifecycleOwner lifecycleOwner) {
        super(view, lifecycleOwner);
        this.userInfo = UserManager.currentUserInfo();
        UserInfo userInfo = this.userInfo;
        this.uid = userInfo != null ? userInfo.getUidInt() : 0L;
    }

    @Override
    public final void onCleanup() {
    }

    @Override
    public final void onRoomInfoUpdated(LiveRoomInfo roomInfo) {
    }

    @Override
    public final void onRoomReady() {
        NotifyBus notifyBus = MappingHolder.notifyBus;
        notifyBus.subscribe(CommonUtils.toLifecycleScope(this.activity == null ? null : this.activity), new GameStatusHandler(this));
    }

    @Override
    public final void initViews(View view) {
        this.liveViewModel = new ViewModelProvider(this.activity == null ? null : this.activity).get(RoomDataViewModel.class);
    }
}
