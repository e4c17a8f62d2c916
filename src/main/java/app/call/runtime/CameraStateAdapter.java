/*
 * Acts as a callback for several unrelated listener interfaces, and each method treats the shared
 * target as a different type. An instance only works through the interface that matches the object
 * it was built with; calling another method casts the target wrongly and throws
 * ClassCastException. The item-click path opens a user from the nearby list and records the click.
 * The refresh path reloads the selected party-wall tab. The two remaining paths load stored
 * metrics or wait on the shared initialization future.
 */
package app.call.runtime;

import android.content.Context;
import android.view.View;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.LiveThemeSubTab;
import com.alnera.video.vibe.lib_commons.model.TransParams;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;

import analytics.DeviceUtils;
import app.analytics2.EventRecord;
import app.audio2.Logs;
import app.audio2.ToastUtils;
import app.callbacks.CallbackHost;
import app.greeting.NearbyFragment;
import app.live.tabs.PartyWallFragment;
import app.log3.FlagDefaults;
import app.analytics3.EventTracker;
import app.logs.ChatUtils;
import app.text.AppHelper;
import app.recycler.BaseAdapter;
import app.ui.adapter.ThemeTabAdapter;
import app.user.UserRepository;


// Each callback casts the shared target to the type it works on. Its CameraX preview-stream,
// colorspace clamp, Gson constructor and IM push-network callbacks, library lambdas that the app
// does not build, stand in the kept-out RuntimeLibraryInternals.java.
public final class CameraStateAdapter implements CallbackToFutureAdapter.Resolver, SynchronizationGuard.CriticalSection, SwipeRefreshLayout.OnRefreshListener, BaseAdapter.OnItemClickListener, CallbackHost.Callback {
    /**
     * Set once at construction; its runtime type decides which one of the methods below can be
     * used.
     */
    public final Object target;

    public CameraStateAdapter(Object obj) {
        this.target = obj;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        // Returns the stored client metrics as the critical section's result.
        return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
    }

    @Override // app.recycler.BaseAdapter.OnItemClickListener
    public final void onItemClick(BaseAdapter quickAdapter, View view, int i) {
        NearbyFragment nearbyFragment = (NearbyFragment) this.target;
        Logs.LogTag logTag = NearbyFragment.logTag;
        Context context = nearbyFragment.getActivity();
        // A detached fragment has no activity; the click is dropped without opening anything or
        // logging.
        if (context == null) {
            return;
        }
        BaseAdapter adapter = nearbyFragment.adapter;
        if (adapter == null) {
            adapter = null;
        }
        // This is the user at the clicked position; a null item ends the handler.
        UserInfo userInfo = (UserInfo) adapter.getItem(i);
        if (userInfo != null) {
            UserRepository userRepository = UserRepository.instance;
            String uid = userInfo.getUid();
            if (uid == null) {
                // A missing uid falls back to removeMarkers of an empty string, both for the cache
                // lookup and for the request below.
                uid = AppHelper.removeMarkers("");
            }
            String str = uid;
            userRepository.getClass();
            UserProperties cachedUser = UserRepository.getCachedUser(str);
            // A cached user marked deleted only gets a toast; no request is started and no click
            // event is recorded.
            if (cachedUser != null && cachedUser.isDeleted()) {
                ToastUtils.showLongToast(context.getString(R.string.iua));
                return;
            }
            String uid2 = userInfo.getUid();
            if (uid2 == null) {
                uid2 = AppHelper.removeMarkers("");
            }
            // The cover URL and its low variant are passed only when the user has a reco cover;
            // otherwise both are null.
            DeviceUtils.startRequest(context, uid2, nearbyFragment.listType, userInfo.getRecoCover() != null ? userInfo.getRecoCover().getUrl() : null, userInfo.getRecoCover() != null ? userInfo.getRecoCover().getUrlLow() : null, null);
            EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("nea(rby)_li*st_+ite,m_c-lic.k"));
            // The event carries the raw uid, which may be null, unlike the request above.
            eventRecord.putParam(AppHelper.removeMarkers("tar(get)_ui*d"), userInfo.getUid());
            eventRecord.putParam(AppHelper.removeMarkers("dis(tan)ce"), userInfo.getDistance());
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);
        }
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        PartyWallFragment partyWallFragment = (PartyWallFragment) this.target;
        LiveThemeSubTab selectedTab;
        ThemeTabAdapter tabAdapter = partyWallFragment.tabAdapter;
        // Drops the cached data of the selected tab before the reload below; with no adapter or no
        // selection, nothing is cleared.
        if (tabAdapter != null && (selectedTab = tabAdapter.getSelectedTab()) != null) {
            partyWallFragment.tabCache.clearTab(selectedTab);
        }
        String eventName = AppHelper.removeMarkers("fre(sh");
        String pageSource = partyWallFragment.pageSource.name();
        ThemeTabAdapter tabAdapter2 = partyWallFragment.tabAdapter;
        TransParams transParams;
        String modeType;
        if (tabAdapter2 != null && (transParams = tabAdapter2.getSelectedTransParams()) != null) {
            modeType = transParams.getModeType();
        } else {
            modeType = null;
        }
        // The mode type comes from the selected tab's TransParams; when it is absent, it is
        // replaced by removeMarkers of an empty string.
        EventTracker.logLiveWallView(eventName, null, null, null, null, pageSource, null, null, null, null, modeType == null ? AppHelper.removeMarkers("") : modeType, null, null, 28638);
        SwipeRefreshLayout swipeRefreshLayout = partyWallFragment.refreshLayout;
        if (swipeRefreshLayout == null) {
            swipeRefreshLayout = null;
        }
        // The refresh indicator is turned on before loading starts.
        swipeRefreshLayout.setRefreshing(true);
        partyWallFragment.loadTabData();
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        HostBonus hostBonus = (HostBonus) this.target;
        synchronized (HostBonus.LOCK) {
            // Registration happens while holding HostBonus.LOCK, the same lock CameraXFileCallback
            // holds while chaining on shutdownFuture. DispatchRunnable gets the completer and runs
            // on the ChatUtils executor once initializeFuture finishes.
            HostBonus.initializeFuture.addListener(new DispatchRunnable(0, hostBonus, completer), ChatUtils.getInstance());
        }
        // The returned string only tags the future in its debug text.
        return "CameraX shutdown";
    }
}
