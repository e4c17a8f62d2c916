package com.alnera.video.vibe.internal.dialog;

import app.eventbus.EventBus;
import app.call2.ProfileEvent;
import app.session2.BlockManager;
import app.session2.ObserverRefPurgeFilter;
import app.session2.UserListCallback;
import app.audio2.ToastUtils;
import app.upload3.StatusViews;

import com.alnera.video.vibe.R;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

/**
 * Listener for a block request: unregisters itself from {@link BlockManager},
 * shows the outcome and, on success, remembers the user and posts a profile event.
 */
public final class ReportResultCallback implements UserListCallback {

    public final String userId;

    public ReportResultCallback(String userId) {
        this.userId = userId;
    }

    @Override
    public void onUsersLoaded(String key, ArrayList list, boolean success) {
        // Unregistering runs before anything else, for failure and success alike.
        CollectionsKt.removeAll(BlockManager.INSTANCE.getListeners(), new ObserverRefPurgeFilter(this));

        // Show toast
        int resId = success ? R.string.fre : R.string.ffi;
        ToastUtils.showShortToast(StatusViews.getStringRes(resId));

        // Update cache + notify
        if (success) {
            ReportDialogs.pendingReports.add(userId);
            EventBus.postEvent(
                    new ProfileEvent(12291, userId));
        }
    }

    @Override
    public void onUsersUpdated(String key, ArrayList list, boolean success) {
        // Only unregisters. An update produces no toast and no event.
        CollectionsKt.removeAll(BlockManager.INSTANCE.getListeners(), new ObserverRefPurgeFilter(this));
    }
}
