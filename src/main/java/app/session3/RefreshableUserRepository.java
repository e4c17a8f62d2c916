package app.session3;

import androidx.lifecycle.aI6;
import androidx.lifecycle.ahz;

import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import hWJ.aUu;

import java.util.ArrayList;

/**
 * User data source: most results come back through observe* streams rather than return values.
 */
public interface RefreshableUserRepository {
    aI6<String> observeToken();
    void refreshUser(int retryCount, ahz listener, String errorText, String info, String result, AdapterSelectHandler handler);
    aI6<RefreshInfo<UserInfo>> observeUsers();
    ArrayList getPendingUsers();
    aI6<RefreshInfo<UserInfo>> observeRefreshedUsers();
    aI6<String> observeStatus();
    aI6<RefreshInfo<UserInfo>> observeRefreshInfo();
    aI6<String> observeMessage();
    void startObserving(aUu scope, boolean loading);
    /**
     * Retry counter has its own getter and setter, apart from refreshUser's first argument.
     */
    void setRetryCount(int count);
    void stopObserving(aUu scope);
    void loadUsers(aUu scope, boolean force, String uid, String category);
    int getRetryCount();
    aI6<String> observeError();
    void refreshUsers(aUu scope, boolean force);
    aI6<RefreshInfo<UserInfo>> observeLoadingState();
}
