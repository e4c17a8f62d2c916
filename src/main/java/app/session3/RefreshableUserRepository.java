/*
 * Declares a user repository that publishes tokens, user lists, status, messages, errors and
 * loading state as MutableLiveData. It starts, stops, loads and refreshes work inside
 * caller-supplied coroutine scopes and keeps a retry count.
 */
package app.session3;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleCoroutineScope;

import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

public interface RefreshableUserRepository {
    MutableLiveData<String> observeToken();
    /**
     * The handler is a Kotlin two-argument function that returns Unit, so a Java implementation
     * must return Unit.INSTANCE; it receives a Boolean and a RefreshInfo of UserInfo.
     */
    void refreshUser(int retryCount, LifecycleCoroutineScope listener, String errorText, String info, String result, Function2<? super Boolean, ? super RefreshInfo<UserInfo>, Unit> handler);
    MutableLiveData<RefreshInfo<UserInfo>> observeUsers();
    /**
     * The raw ArrayList carries no element type, so callers must cast what they read from it.
     */
    ArrayList getPendingUsers();
    MutableLiveData<RefreshInfo<UserInfo>> observeRefreshedUsers();
    MutableLiveData<String> observeStatus();
    MutableLiveData<RefreshInfo<UserInfo>> observeRefreshInfo();
    MutableLiveData<String> observeMessage();
    void startObserving(CoroutineScope scope, boolean loading);
    void setRetryCount(int count);
    void stopObserving(CoroutineScope scope);
    void loadUsers(CoroutineScope scope, boolean force, String uid, String category);
    int getRetryCount();
    MutableLiveData<String> observeError();
    void refreshUsers(CoroutineScope scope, boolean force);
    MutableLiveData<RefreshInfo<UserInfo>> observeLoadingState();
}
