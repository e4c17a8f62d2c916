package app.live2;

import app.audio2.Logger;

import androidx.lifecycle.aI6;
import androidx.lifecycle.ahz;

import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import Async.CoroutineScope;
import Async.CoroutineLauncher;
import Async.Dispatchers;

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
    public final aI6<RefreshInfo<UserInfo>> liveRefreshData;
    public final aI6<String> liveErrorData;
    public final aI6<RefreshInfo<UserInfo>> notifyRefreshData;
    public final aI6<String> notifyErrorData;
    public final aI6<RefreshInfo<UserInfo>> partyRefreshData;
    public final aI6<String> partyErrorData;
    public final aI6<RefreshInfo<UserInfo>> chatRefreshData;
    public final aI6<String> chatErrorData;

    public LiveListViewModel() {
        pageSize = 8;
        liveUsers = new ArrayList<>();
        partyUsers = new ArrayList<>();
        chatUsers = new ArrayList<>();
        logTag = AppHelper.removeMarkers("xhs(-lo)g-L*ive+Dat,aIm-pl");
        liveRefreshData = new aI6<>();
        liveErrorData = new aI6<>();
        new aI6<>();
        new aI6<>();
        notifyRefreshData = new aI6<>();
        notifyErrorData = new aI6<>();
        partyRefreshData = new aI6<>();
        partyErrorData = new aI6<>();
        chatRefreshData = new aI6<>();
        chatErrorData = new aI6<>();
    }

    @Override
    public final aI6<String> getNotifyErrorData() {
        return this.notifyErrorData;
    }

    /**
     * Launches RefreshUserList on the IO dispatcher in the given scope. Nothing else in this class
     * is touched.
     */
    @Override
    public final void startPayFlow(int retryCount, ahz scope,
                                   String str, String token, String str3,
                                   AdapterSelectHandler adapterSelectHandler) {
        CoroutineLauncher.launch(scope, Dispatchers.IO, null, new RefreshUserList(retryCount, str, token, str3, adapterSelectHandler, null), 2);
    }

    @Override
    public final aI6<RefreshInfo<UserInfo>> getPartyRefreshData() {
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
    public final aI6<RefreshInfo<UserInfo>> getLiveRefreshData() {
        return this.liveRefreshData;
    }

    @Override
    public final aI6<String> getPartyErrorData() {
        return this.partyErrorData;
    }

    @Override
    public final aI6<RefreshInfo<UserInfo>> getNotifyRefreshData() {
        return this.notifyRefreshData;
    }

    @Override
    public final aI6<String> getLiveErrorData() {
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
        CoroutineLauncher.launch(coroutineScope, null, null, new PartyListLoader(this, z, null, null), 3);
    }

    @Override
    public final void setTabIndex(int i) {
        this.tabIndex = i;
    }

    @Override
    public final void refreshPartyList(CoroutineScope coroutineScope) {
        // Leaves partyListPage unchanged. PartyListApplier clears and refills partyUsers every
        // time.
        CoroutineLauncher.launch(coroutineScope, null, null, new PartyListRefresher(this, null, null), 3);
    }

    @Override
    public final void loadLiveList(CoroutineScope coroutineScope, final boolean z,
                                   String str, String str2) {
        // Unlike the party and chat loads, the page counter for this list is updated inside
        // LiveListLoader, not here.
        CoroutineLauncher.launch(coroutineScope, null, null, new LiveListLoader(z, this, str, str2, null, null), 3);
    }

    @Override
    public final int getTabIndex() {
        return this.tabIndex;
    }

    @Override
    public final aI6<String> getChatErrorData() {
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
        CoroutineLauncher.launch(coroutineScope, null, null, new RefreshCoroutine(this, z, null, null), 3);
    }

    @Override
    public final aI6<RefreshInfo<UserInfo>> getChatRefreshData() {
        return this.chatRefreshData;
    }
}
