package app.call.runtime;

import android.content.Context;
import android.view.View;

import androidx.camera.view.PreviewView;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.LiveThemeSubTab;
import com.alnera.video.vibe.lib_commons.model.TransParams;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;
import com.netease.nimlib.chatroom.ChatRoomManager;
import com.netease.nimlib.push.network.a;
import com.netease.nimlib.push.network.b;

import analytics.DeviceUtils;
import app.analytics2.EventRecord;
import androidx.arch.core.util.Function;
import app.audio2.Logs;
import app.audio2.ToastUtils;
import app.callbacks.CallbackHost;
import app.color.ClampedTransferFunction;
import colorspace.TransferFunction;
import app.greeting.NearbyFragment;
import app.live.tabs.PartyWallFragment;
import app.log3.FlagDefaults;
import app.analytics3.EventTracker;
import app.logs.ChatUtils;
import kotlin.ranges.RangesKt;
import app.text.AppHelper;
import app.recycler.BaseAdapter;
import app.ui.adapter.ThemeTabAdapter;
import app.user.UserRepository;

import java.lang.reflect.Type;

// Each callback casts the shared target to the type it works on.
public final class CameraStateAdapter implements CallbackToFutureAdapter.Resolver, Function, TransferFunction, SynchronizationGuard.CriticalSection, ObjectConstructor, SwipeRefreshLayout.OnRefreshListener, BaseAdapter.OnItemClickListener, CallbackHost.Callback, a.a_2 {
    public final Object target;

    public CameraStateAdapter(Object obj) {
        this.target = obj;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // The input must be Void. Marks the preview STREAMING once the preceding future completes,
        // and always returns null.
        androidx.camera.view.ox observer = (androidx.camera.view.ox) this.target;
        Void result = (Void) obj;
        observer.iZ(PreviewView.StreamState.STREAMING);
        return null;
    }

    @Override // colorspace.TransferFunction
    public final double apply2(double d) {
        // Clamps the wrapped function's output to the range from lowerBound to upperBound. For
        // example, 1.3 with bounds 0 and 1 gives 1.0.
        ClampedTransferFunction clampedFunction = (ClampedTransferFunction) this.target;
        return RangesKt.coerceIn(clampedFunction.function.apply2(d), clampedFunction.lowerBound, clampedFunction.upperBound);
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        // Runs inside the SynchronizationGuard critical section.
        return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public final Object construct() {
        return ConstructorConstructor.iZ((Type) this.target);
    }

    @Override // app.recycler.BaseAdapter.OnItemClickListener
    public final void onItemClick(BaseAdapter quickAdapter, View view, int i) {
        // Opens the tapped user's page and logs the click. Returns early if the fragment has no
        // activity or the cached user is deleted.
        NearbyFragment nearbyFragment = (NearbyFragment) this.target;
        Logs.LogTag logTag = NearbyFragment.logTag;
        Context context = nearbyFragment.getActivity();
        if (context == null) {
            return;
        }
        BaseAdapter adapter = nearbyFragment.adapter;
        if (adapter == null) {
            adapter = null;
        }
        UserInfo userInfo = (UserInfo) adapter.getItem(i);
        if (userInfo != null) {
            UserRepository userRepository = UserRepository.instance;
            String uid = userInfo.getUid();
            // A null uid is replaced by the helper's result rather than passed on to the lookup.
            if (uid == null) {
                uid = AppHelper.removeMarkers("");
            }
            String str = uid;
            userRepository.getClass();
            UserProperties cachedUser = UserRepository.getCachedUser(str);
            // Deleted users get a toast only, with no navigation and no click event.
            if (cachedUser != null && cachedUser.isDeleted()) {
                ToastUtils.showLongToast(context.getString(R.string.iua));
                return;
            }
            String uid2 = userInfo.getUid();
            if (uid2 == null) {
                uid2 = AppHelper.removeMarkers("");
            }
            // Cover URLs are passed only when a recommendation cover exists.
            DeviceUtils.startRequest(context, uid2, nearbyFragment.listType, userInfo.getRecoCover() != null ? userInfo.getRecoCover().getUrl() : null, userInfo.getRecoCover() != null ? userInfo.getRecoCover().getUrlLow() : null, null);
            EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("nea(rby)_li*st_+ite,m_c-lic.k"));
            eventRecord.putParam(AppHelper.removeMarkers("tar(get)_ui*d"), userInfo.getUid());
            eventRecord.putParam(AppHelper.removeMarkers("dis(tan)ce"), userInfo.getDistance());
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);
        }
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        // Pull-to-refresh handler. It remembers the selected tab, logs a view event, shows the
        // spinner and reloads the tab data.
        PartyWallFragment partyWallFragment = (PartyWallFragment) this.target;
        LiveThemeSubTab selectedTab;
        ThemeTabAdapter tabAdapter = partyWallFragment.tabAdapter;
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
        // A missing mode type is replaced by the helper's result instead of null.
        EventTracker.logLiveWallView(eventName, null, null, null, null, pageSource, null, null, null, null, modeType == null ? AppHelper.removeMarkers("") : modeType, null, null, 28638);
        SwipeRefreshLayout swipeRefreshLayout = partyWallFragment.refreshLayout;
        if (swipeRefreshLayout == null) {
            swipeRefreshLayout = null;
        }
        // The spinner is turned on before loading starts.
        swipeRefreshLayout.setRefreshing(true);
        partyWallFragment.loadTabData();
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Shutdown waits on initializeFuture. The DispatchRunnable receives the completer and runs
        // on the ChatUtils executor.
        HostBonus hostBonus = (HostBonus) this.target;
        synchronized (HostBonus.LOCK) {
            HostBonus.initializeFuture.addListener(new DispatchRunnable(0, hostBonus, completer), ChatUtils.getInstance());
        }
        // This string only labels the future.
        return "CameraX shutdown";
    }

    @Override // com.netease.nimlib.push.b.a.a_2
    public final void onNetworkEvent(b.a event) {
        ChatRoomManager.forwardPushEvent((ChatRoomManager) this.target, event);
    }
}
