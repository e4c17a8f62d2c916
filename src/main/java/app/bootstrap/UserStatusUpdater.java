/*
 * Implements UserStatusStore using static helpers. Readiness comes from UpdateChecker, and
 * activity from the live room attachment flag or a version check. updateStatuses copies incoming
 * statuses onto the cached UserInfo objects in place.
 */
package app.bootstrap;

import app.session2.AppUtils;

import app.session3.UserStatusStore;

import app.live.room.LiveRoomPage;

import app.update2.UpdateChecker;

import app.user.UserRepository;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserStatus;

import java.util.HashMap;
import java.util.Map;

public final class UserStatusUpdater implements UserStatusStore {
    @Override
    public final boolean isReady() {
        return UpdateChecker.UpdateLauncher.canShowUpdate();
    }

    @Override
    public final boolean isActive() {
        String tag = LiveRoomPage.Companion.getTAG();
        return LiveRoomPage.Companion.getSAttached() || AppUtils.isSupportedVersion();
    }

    @Override
    public final void updateStatuses(HashMap<String, UserStatus> map) {
        UserRepository.instance.getClass();
        // The loop walks the cache, not the incoming map. Statuses for uncached users are ignored,
        // and cached users absent from the map keep their old busy, online, status, play-URL and
        // channel values.
        for (Map.Entry<String, UserInfo> entry : UserRepository.INSTANCE.getUserCache().entrySet()) {
            UserStatus userStatus = map.get(entry.getKey());
            if (userStatus != null) {
                entry.getValue().setBusy(userStatus.isBusy());
                entry.getValue().setOnline(userStatus.isOnline());
                entry.getValue().setUserStatus(userStatus.getUserStatus());
                entry.getValue().setLivePlayUrl(userStatus.getLivePlayUrl());
                entry.getValue().setLiveChannelInfo(userStatus.getLiveChannelInfo());
            }
        }
    }
}
