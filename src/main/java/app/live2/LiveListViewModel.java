/*
 * Holds the page counters, cached user lists and LiveData channels for three lists, and starts the
 * coroutines that fill them. startObserving and refreshUsers set their counter to 1 on refresh or
 * add 1 otherwise before launching, while loadUsers leaves live-list paging to LiveListLoader. The
 * shown loaders post their results and error messages back into the matching LiveData and lists.
 * The observe and get methods just return those fields through the RefreshableUserRepository
 * interface.
 */
package app.live2;

import app.audio2.Logger;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleCoroutineScope;

import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.session3.RefreshableUserRepository;

import app.text.AppHelper;

import java.util.ArrayList;

public final class LiveListViewModel implements RefreshableUserRepository {
    /**
     * Backs getRetryCount and setRetryCount.
     */
    public int tabIndex;
    public int partyListPage;
    public int chatListPage;
    /**
     * Page number of the live list, starting at 1; LiveListLoader resets, advances and rolls it
     * back.
     */
    public int liveListPage;
    /**
     * Page size of 8, sent by LiveListLoader with each request.
     */
    public final int pageSize;
    /**
     * Accumulated live users; ChannelResolver clears it on refresh and appends each page's users.
     */
    public final ArrayList<UserInfo> liveUsers;
    /**
     * Filled by PartyListApplier, which clears it before adding each response's users; returned by
     * getPendingUsers.
     */
    public final ArrayList<UserInfo> partyUsers;
    public final ArrayList<UserInfo> chatUsers;
    public final String logTag;
    public final MutableLiveData<RefreshInfo<UserInfo>> liveRefreshData;
    public final MutableLiveData<String> liveErrorData;
    public final MutableLiveData<RefreshInfo<UserInfo>> notifyRefreshData;
    public final MutableLiveData<String> notifyErrorData;
    public final MutableLiveData<RefreshInfo<UserInfo>> partyRefreshData;
    public final MutableLiveData<String> partyErrorData;
    public final MutableLiveData<RefreshInfo<UserInfo>> chatRefreshData;
    public final MutableLiveData<String> chatErrorData;

    public LiveListViewModel() {
        pageSize = 8;
        liveUsers = new ArrayList<>();
        partyUsers = new ArrayList<>();
        chatUsers = new ArrayList<>();
        logTag = AppHelper.removeMarkers("xhs(-lo)g-L*ive+Dat,aIm-pl");
        liveRefreshData = new MutableLiveData<>();
        liveErrorData = new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        notifyRefreshData = new MutableLiveData<>();
        notifyErrorData = new MutableLiveData<>();
        partyRefreshData = new MutableLiveData<>();
        partyErrorData = new MutableLiveData<>();
        chatRefreshData = new MutableLiveData<>();
        chatErrorData = new MutableLiveData<>();
    }

    @Override
    public final MutableLiveData<String> observeToken() {
        return this.notifyErrorData;
    }

    @Override
    public final void refreshUser(int retryCount, LifecycleCoroutineScope scope,
                                   String str, String token, String str3,
                                   Function2<? super Boolean, ? super RefreshInfo<UserInfo>, Unit> adapterSelectHandler) {
        // Launches RefreshUserList on the IO dispatcher in the given lifecycle scope with
        // retryCount, the three strings and the handler; this view model is not passed to it.
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new RefreshUserList(retryCount, str, token, str3, adapterSelectHandler, null));
    }

    @Override
    public final MutableLiveData<RefreshInfo<UserInfo>> observeUsers() {
        return this.partyRefreshData;
    }

    @Override
    public final ArrayList getPendingUsers() {
        return this.partyUsers;
    }

    @Override
    public final MutableLiveData<RefreshInfo<UserInfo>> observeRefreshedUsers() {
        return this.liveRefreshData;
    }

    @Override
    public final MutableLiveData<String> observeStatus() {
        return this.partyErrorData;
    }

    @Override
    public final MutableLiveData<RefreshInfo<UserInfo>> observeRefreshInfo() {
        return this.notifyRefreshData;
    }

    @Override
    public final MutableLiveData<String> observeMessage() {
        return this.liveErrorData;
    }

    @Override
    public final void startObserving(CoroutineScope coroutineScope, final boolean z) {
        // Example: partyListPage 3 becomes 1 on refresh or 4 otherwise. The new value is logged
        // before UserListLoader is launched with this view model and the flag.
        if (z) {
            this.partyListPage = 1;
        } else {
            this.partyListPage++;
        }
        String str = this.logTag;
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("loa(dPa)rty*Liv+eDa,ta -par.tyP/age0=")).append(this.partyListPage);
        Logger.INSTANCE.d(str, sb.toString());
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UserListLoader(this, z, null, null));
    }

    @Override
    public final void setRetryCount(int i) {
        this.tabIndex = i;
    }

    @Override
    public final void stopObserving(CoroutineScope coroutineScope) {
        // Launches PartyListRefresher, which fetches the followed rooms into partyUsers and
        // partyRefreshData and reports failures on partyErrorData.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PartyListRefresher(this, null, null));
    }

    @Override
    public final void loadUsers(CoroutineScope coroutineScope, final boolean z,
                                   String str, String str2) {
        // The two strings become LiveListLoader's source and scene, and no callback is passed.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LiveListLoader(z, this, str, str2, null, null));
    }

    @Override
    public final int getRetryCount() {
        return this.tabIndex;
    }

    @Override
    public final MutableLiveData<String> observeError() {
        return this.chatErrorData;
    }

    @Override
    public final void refreshUsers(CoroutineScope coroutineScope, final boolean z) {
        // Same counter rule as startObserving, applied to chatListPage before RefreshCoroutine is
        // launched.
        if (z) {
            this.chatListPage = 1;
        } else {
            this.chatListPage++;
        }
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshCoroutine(this, z, null, null));
    }

    @Override
    public final MutableLiveData<RefreshInfo<UserInfo>> observeLoadingState() {
        return this.chatRefreshData;
    }
}
