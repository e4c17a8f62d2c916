// Stand-in for the NetEase IM UIKit's com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver (vendored SDK; no registry serves it); written from its callers in this tree.
package com.netease.nim.uikit.api.model.main;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the data sync that runs after an IM sign-in: once registered it keeps the latest status
 * from AuthServiceObserver and passes each change on to its listeners.
 */
public final class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver INSTANCE = new LoginSyncDataStatusObserver();

    private final CopyOnWriteArrayList<OnLoginSyncStatusChangeListener> listeners = new CopyOnWriteArrayList<>();

    private volatile LoginSyncStatus syncStatus = LoginSyncStatus.NO_BEGIN;

    private final Observer<LoginSyncStatus> statusObserver = new Observer<LoginSyncStatus>() {
        @Override
        public void onEvent(LoginSyncStatus status) {
            syncStatus = status;
            for (OnLoginSyncStatusChangeListener listener : listeners) {
                listener.onLoginSyncStatusChange(status);
            }
        }
    };

    private LoginSyncDataStatusObserver() {
    }

    public static LoginSyncDataStatusObserver getInstance() {
        return INSTANCE;
    }

    /** Starts (true) or stops (false) following the SDK's sync status. */
    public void registerLoginSyncDataStatus(boolean register) {
        AuthServiceObserver service = NIMClient.getService(AuthServiceObserver.class);
        if (service != null) {
            service.observeLoginSyncDataStatus(statusObserver, register);
        }
        // The local IM service syncs inside its sign-in, so an account already signed in when this
        // registers (NimInitializer registers after initSDK's auto-login) has completed its sync.
        if (register && syncStatus == LoginSyncStatus.NO_BEGIN && NIMClient.getStatus() == StatusCode.LOGINED) {
            statusObserver.onEvent(LoginSyncStatus.SYNC_COMPLETED);
        }
    }

    public LoginSyncStatus getLoginSyncStatus() {
        return syncStatus;
    }

    public boolean hasSyncCompleted() {
        return syncStatus == LoginSyncStatus.SYNC_COMPLETED;
    }

    public void addOnLoginSyncStatusChangeListener(OnLoginSyncStatusChangeListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeOnLoginSyncStatusChangeListener(OnLoginSyncStatusChangeListener listener) {
        listeners.remove(listener);
    }
}
