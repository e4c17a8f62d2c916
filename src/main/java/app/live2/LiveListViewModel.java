package app.live2;

import app.audio2.Logger;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleCoroutineScope;

import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.session3.RefreshableUserRepository;

import app.text.AppHelper;

import java.util.ArrayList;

/**
 * Holds list state and observable data for the live, party and chat tabs. Page counters are
 * 1-based and the page size is fixed at 8.
 */
public final class LiveListViewModel implements RefreshableUserRepository {
    public int tabIndex;
    public int partyListPage;
    public int chatListPage;
    public int liveListPage;
    public final int pageSize;
    public final ArrayList<UserInfo> liveUsers;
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
    public final MutableLiveData<String> getNotifyErrorData() {
        return this.notifyErrorData;
    }

    /**
     * Launches RefreshUserList on the IO dispatcher in the given scope. Nothing else in this class
     * is touched.
     */
    @Override
    public final void startPayFlow(int retryCount, LifecycleCoroutineScope scope,
                                   String str, String token, String str3,
                                   AdapterSelectHandler adapterSelectHandler) {
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new RefreshUserList(retryCount, str, token, str3, adapterSelectHandler, null));
    }

    @Override
    public final MutableLiveData<RefreshInfo<UserInfo>> getPartyRefreshData() {
        return this.partyRefreshData;
    }

    /**
     * Returns the list field itself, so changes made by the caller show up in the view model.
     */
    @Override
    public final ArrayList getPartyUsers() {
        return this.partyUsers;
    }

    @Override
    public final MutableLiveData<RefreshInfo<UserInfo>> getLiveRefreshData() {
        return this.liveRefreshData;
    }

    @Override
    public final MutableLiveData<String> getPartyErrorData() {
        return this.partyErrorData;
    }

    @Override
    public final MutableLiveData<RefreshInfo<UserInfo>> getNotifyRefreshData() {
        return this.notifyRefreshData;
    }

    @Override
    public final MutableLiveData<String> getLiveErrorData() {
        return this.liveErrorData;
    }

    /**
     * Pages are 1-based. A refresh resets to 1 and any other call moves to the next page, before
     * the loader starts.
     */
    @Override
    public final void loadPartyList(CoroutineScope coroutineScope, final boolean z) {
        if (z) {
            this.partyListPage = 1;
        } else {
            this.partyListPage++;
        }
        String str = this.logTag;
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("loa(dPa)rty*Liv+eDa,ta -par.tyP/age0=")).append(this.partyListPage);
        Logger.INSTANCE.d(str, sb.toString());
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PartyListLoader(this, z, null, null));
    }

    @Override
    public final void setTabIndex(int i) {
        this.tabIndex = i;
    }

    @Override
    public final void refreshPartyList(CoroutineScope coroutineScope) {
        // Leaves partyListPage unchanged. PartyListApplier clears and refills partyUsers every
        // time.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PartyListRefresher(this, null, null));
    }

    @Override
    public final void loadLiveList(CoroutineScope coroutineScope, final boolean z,
                                   String str, String str2) {
        // Unlike the party and chat loads, the page counter for this list is updated inside
        // LiveListLoader, not here.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LiveListLoader(z, this, str, str2, null, null));
    }

    @Override
    public final int getTabIndex() {
        return this.tabIndex;
    }

    @Override
    public final MutableLiveData<String> getChatErrorData() {
        return this.chatErrorData;
    }

    @Override
    public final void loadChatList(CoroutineScope coroutineScope, final boolean z) {
        // Same page rule as the party list: a refresh resets to 1, otherwise the next page.
        if (z) {
            this.chatListPage = 1;
        } else {
            this.chatListPage++;
        }
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshCoroutine(this, z, null, null));
    }

    @Override
    public final MutableLiveData<RefreshInfo<UserInfo>> getChatRefreshData() {
        return this.chatRefreshData;
    }
}
