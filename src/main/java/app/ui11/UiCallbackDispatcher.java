/*
 * Routes many unrelated UI and library callbacks through one class whose single owner field is
 * cast, per callback, to the host that registered it: a String report for FeatureManager,
 * MeFragment for menu row clicks, LiveWallFragment for pull-to-refresh, Camera2CameraImpl for the
 * release future, ChatMainTabsFragment for tab setup and ListPageFragment for paging. Only the
 * item-child-click methods read kind, which picks a lobby row, a chat keyboard dismiss or a quick
 * text reply. Invoking a callback on an instance built for another host throws ClassCastException,
 * so each instance belongs only where its owner type fits.
 */
package app.ui11;

import app.list.BaseAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.game.ui.WebPayActivity;
import app.game.ui.tabs.BagTabsFragment;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AccountSettingsFragment;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.ListPageFragment;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.FeedbackFragment;
import app.client.core.feature.ui.host.FragmentHostActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.FacebookException;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.alnera.lib.ralratia.RalraTia;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.activity.GameCategoryDetailActivity;
import com.alnera.video.vibe.lib_commons.model.MeItem;

import app.analytics2.EventRecord;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import app.audience.ChatFragment;
import app.call2.OfflineEvent;
import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.core.util.Preconditions;
import app.util.CollectionUtils;
import app.audio2.ClickListeners;
import app.audio2.ToastUtils;
import app.audio2.ViewTypeChecker;
import app.debug2.LogExporter;
import app.debug2.LogUploadCoroutine;
import com.facebook.internal.instrument.errorreport.ErrorReportData;
import app.eventbus.EventBus;
import com.facebook.internal.FeatureManager;
import app.feedback2.AppUtils;
import app.fileutil.FileUtils;
import app.lazy.MediaUtils;
import app.game.click.GameRankFragment;
import app.home.BlockListViewModel;
import app.home.NearbyViewModel;
import kotlin.Lazy;
import app.live.tabs.LiveWallFragment;
import game.lobby.GameLobbyGroup;
import game.lobby.GameLobbyList;
import app.log3.FlagDefaults;
import app.debug.ViewUtils;
import app.profile.ClearSubTitleAction;
import app.profile.MeFragment;
import app.relation.view.FunctionEntrance;
import app.live.service.LiveApi;
import app.storage.KvStore;
import app.chat.history.ChatMainTabsFragment;
import app.tabs.style.TabStyler;
import app.text.AppHelper;
import app.analytics3.EventTracker;
import app.update.impl.UpdateManager;
import app.update2.UpdateChecker;
import app.viewmodel2.StateHolder;

/**
 * Shared callback object: each interface method serves its own host, and {@code kind}
 * selects the behaviour of the item-child click. Its ExoPlayer analytics event and IM network-check
 * callback, library lambdas that the app does not build, stand in the kept-out
 * Ui11LibraryInternals.java.
 */
public final class UiCallbackDispatcher
        implements BaseAdapter.OnItemChildClickListener, CallbackToFutureAdapter.Resolver, FeatureManager.Callback,
        BaseAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener,
        BaseAdapter.OnItemClickListener, TabLayoutMediator.TabConfigurationStrategy,
        com.chad.library.adapter.base.listener.OnItemChildClickListener {
    /**
     * Selects the item-child-click behaviour: 4 for the game lobby row, 8 for the chat screen, any
     * other value for quick text replies; the other callbacks ignore it.
     */
    public final int kind;
    /**
     * The host object; its runtime type must match the callback this instance is registered for,
     * since every method casts it without a check.
     */
    public final Object owner;

    /**
     * Takes the owner first and the kind second, the reverse of the field order.
     */
    public UiCallbackDispatcher(Object o, int i) {
        this.kind = i;
        this.owner = o;
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public final void onCompleted(boolean enabled) {
        // Here the owner must be a String. When enabled, it is parsed into an ErrorReportData, and a
        // file is written only when both message and timestamp are non-null (save checks isValid).
        String str = (String) this.owner;
        FacebookException.Companion companion = FacebookException.Companion;
        if (enabled) {
            // Any failure while parsing or saving the report is swallowed, so the callback never
            // throws back into FeatureManager; when the feature is disabled nothing is written.
            try {
                ErrorReportData record = new ErrorReportData(str);
                record.save();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Dispatches a MeFragment menu tap by comparing the row's icon resource id with a fixed chain
     * of mipmap ids; the first match wins and an unlisted id does nothing. Most branches act only
     * while the fragment is attached (getActivity non-null), then open a WebPayActivity route and
     * sometimes log an event or clear a red-dot indicator.
     */
    @Override // adapter.BaseAdapter.OnItemClickListener
    public final void onItemClick(BaseAdapter adapter, View view, int position) {
        MeFragment owner = (MeFragment) this.owner;
        int meFragmentInit = MeFragment.classInit;
        Object item = adapter.getItem(position);
        Object customData = item instanceof MeItem ? (MeItem) item : null;
        // Null rows and rows that are not MeItem are ignored.
        if (customData == null) {
            return;
        }
        int picResId = ((MeItem) customData).getPicResId();
        // Holds the fragment's view model for the red-dot branches; it stays null when meViewModel
        // is null.
        NearbyViewModel nearbyViewModel = null;
        // The sjp, sz6, i_a, szc and il7 entries, whose pages and services exist nowhere in the
        // tree, stand in the kept-out Ui11LibraryInternals.java; their icons do nothing here.
        if (picResId == R.mipmap.sr9) {
            // Opens the gems route first, then records a click event and dispatches it through
            // FlagDefaults with the same arguments the other logged branches use.
            FragmentActivity activity = owner.getActivity();
            if (activity != null) {
                WebPayActivity.ExtrasLauncher.start(activity, WebPayActivity.Companion.getRouteGemsCenter(), false, null, null, null, 56);
                String s = AppHelper.removeMarkers("cli(ck");
                EventRecord record = new EventRecord(AppHelper.removeMarkers("Gem(s_c)ent*er"));
                record.putParam(AppHelper.removeMarkers("typ(e"), s);
                FlagDefaults.Helper.dispatchWithDefaults(record, false, 3);
            }
        } else if (picResId == R.mipmap.szb) {
            FragmentActivity activity = owner.getActivity();
            if (activity != null) {
                // Writes a boolean KvStore flag and refreshes this row through postMenuItemUpdate
                // before opening the price route.
                KvStore kvStore = KvStore.instance;
                String s = AppHelper.removeMarkers("my_(pir)ce_*has+_sh,ow");
                kvStore.getClass();
                KvStore.putBoolean2(s, true);
                owner.postMenuItemUpdate(false, R.mipmap.szb, null);
                WebPayActivity.ExtrasLauncher.start(activity, WebPayActivity.Companion.getRouteAnchorPrice(), false, null, null, null, 56);
            }
        } else if (picResId == R.mipmap.i17) {
            FragmentActivity activity = owner.getActivity();
            if (activity != null) {
                // Opens the trade account route, then dispatches a click event that carries two
                // parameters instead of one.
                WebPayActivity.ExtrasLauncher.start(activity, WebPayActivity.Companion.getRouteTradeAccount(), false, null, null, null, 56);
                String s = AppHelper.removeMarkers("cli(ck");
                String s2 = AppHelper.removeMarkers("tra(de_)acc*oun+t");
                EventRecord record = new EventRecord(AppHelper.removeMarkers("res(ell)er_*tra+de_,acc-oun.t"));
                androidx.appcompat.app.EW.qD("typ(e", record, s, "eve(nt_)act*ion", s2);
                FlagDefaults.Helper.dispatchWithDefaults(record, false, 3);
            }
        } else if (picResId == R.mipmap.i8e) {
            FragmentActivity activity = owner.getActivity();
            if (activity != null) {
                // Same flag-and-refresh steps as the price row, but here the route opens first and
                // the flag is written after.
                WebPayActivity.ExtrasLauncher.start(activity, WebPayActivity.Companion.getRouteAnchorIncomeReport(), false, null, null, null, 56);
                KvStore kvStore = KvStore.instance;
                String s = AppHelper.removeMarkers("key(_in)com*e_r+epo,rt_-sho.w_r/ed");
                kvStore.getClass();
                KvStore.putBoolean2(s, true);
                owner.postMenuItemUpdate(false, R.mipmap.i8e, null);
            }
        } else if (picResId == R.mipmap.sz3) {
            FragmentActivity activity = owner.getActivity();
            if (activity != null) {
                WebPayActivity.ExtrasLauncher.start(activity, WebPayActivity.Companion.getRouteAnchorExtraBonus(), false, null, null, null, 56);
            }
        } else if (picResId == R.mipmap.sz_) {
            // These two rows check attachment with getActivity and reach requireActivity only
            // after that check passed.
            if (owner.getActivity() != null) {
                String routeHostNotice = WebPayActivity.Companion.getRouteHostNotice();
                WebPayActivity.ExtrasLauncher.start(owner.requireActivity(), WebPayActivity.Companion.getRouteAnchorDailyTask(), false, null, null, null, 60);
            }
        } else if (picResId == R.mipmap.sz9) {
            String routeHostNotice = WebPayActivity.Companion.getRouteHostNotice();
            WebPayActivity.ExtrasLauncher.start(owner.getContext(), WebPayActivity.Companion.getRouteSilverBeanExchange(), false, null, null, null, 60);
        } else if (picResId == R.mipmap.sz1) {
            if (owner.getActivity() != null) {
                String routeHostNotice = WebPayActivity.Companion.getRouteHostNotice();
                WebPayActivity.ExtrasLauncher.start(owner.requireActivity(), WebPayActivity.Companion.getRouteBasicSalary(), false, null, null, null, 60);
            }
        } else if (picResId == R.mipmap.i1o) {
            FragmentActivity activity = owner.getActivity();
            if (activity != null) {
                // Passes true as the third launch argument, as does the agency row; the other
                // WebPayActivity launches here pass false.
                WebPayActivity.ExtrasLauncher.start(activity, WebPayActivity.Companion.getRouteTraderDashboard(), true, null, null, null, 56);
            }
        } else if (picResId == R.mipmap.sz0) {
            FragmentActivity activity = owner.getActivity();
            if (activity != null) {
                WebPayActivity.ExtrasLauncher.start(activity, WebPayActivity.Companion.getRouteAnchorLevelV2(), false, null, null, null, 56);
            }
        } else if (picResId == R.mipmap.szs) {
            // The update-entry event is dispatched before the attachment check, so it is logged
            // even when no activity is present.
            FlagDefaults.Helper.dispatchWithDefaults(new EventRecord(AppHelper.removeMarkers("upd(ate)_en*ter+_cl,ick")), false, 3);
            FragmentActivity activity = owner.getActivity();
            if (activity != null) {
                // With an update available UpdateChecker shows its prompt; otherwise a short toast
                // with the v7s string appears.
                if (UpdateManager.hasUpdate(activity)) {
                    UpdateChecker.UpdateLauncher.checkAndShow(activity);
                } else {
                    Lazy lazyValue = ToastUtils.mainLooper;
                    ToastUtils.showShortToastRes(R.string.v7s);
                }
            }
        } else if (picResId == R.mipmap.szt) {
            FragmentActivity activity = owner.getActivity();
            if (activity != null) {
                WebPayActivity.ExtrasLauncher.start(activity, WebPayActivity.Companion.getRouteUserLevel(), false, null, null, null, 56);
            }
        } else if (picResId == R.mipmap.sza) {
            FragmentActivity activity = owner.getActivity();
            if (activity != null) {
                WebPayActivity.ExtrasLauncher.start(activity, WebPayActivity.Companion.getRouteInviteFriends(), false, null, null, null, 56);
                EventTracker.logInvitationReward(AppHelper.removeMarkers("cli(ck"));
            }
        } else if (picResId == R.mipmap.szl) {
            FragmentActivity activity = owner.getActivity();
            if (activity != null) {
                // The bag screen opens on every tap; the red-dot cleanup below runs only on the
                // first tap after hasBagRedDot was set, because it clears the flag.
                ViewUtils.launchActivity(activity, BagTabsFragment.class, null);
                if (owner.hasBagRedDot) {
                    owner.hasBagRedDot = false;
                    owner.postMenuItemUpdate(false, R.mipmap.szl, new ClearSubTitleAction(owner));
                    // meViewModel must be set by now: if it is null, nearbyViewModel stays null
                    // and the getClass call below throws NullPointerException.
                    NearbyViewModel meViewModel = owner.meViewModel;
                    if (meViewModel != null) {
                        nearbyViewModel = meViewModel;
                    }
                    String eventKey = AppHelper.removeMarkers("me_(bag");
                    nearbyViewModel.getClass();
                    // Collects a buffered flow of LiveApi room events for this key in the view
                    // model's scope, so the collection ends when that view model is cleared.
                    StateHolder.collectIn(MediaUtils.createBufferedFlow(LiveApi.observeRoomEvents(eventKey)), androidx.lifecycle.ViewModelKt.getViewModelScope(nearbyViewModel));
                }
                // Logged on every attached tap, whether or not a red dot was shown.
                EventTracker.logPersonalCenterPackage(AppHelper.removeMarkers("cli(ck"));
            }
        } else if (picResId == R.mipmap.szg) {
            FragmentActivity activity = owner.getActivity();
            if (activity != null) {
                FlagDefaults.Helper.dispatchWithDefaults(new EventRecord(AppHelper.removeMarkers("fee(dba)ck_*cli+ck")), false, 3);
                LogExporter logExporter = new LogExporter();
                // Each tap starts a LogUploadCoroutine in a fresh MainScope on the default
                // dispatcher; nothing in this code cancels that scope or ties it to the fragment.
                BuildersKt.launch(CoroutineScopeKt.MainScope(), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new LogUploadCoroutine(logExporter, null));
                if (owner.hasFeeBackRedDot) {
                    owner.hasFeeBackRedDot = false;
                    owner.postMenuItemUpdate(false, R.mipmap.szg, null);
                    NearbyViewModel meViewModel = owner.meViewModel;
                    if (meViewModel != null) {
                        nearbyViewModel = meViewModel;
                    }
                    String eventKey = AppHelper.removeMarkers("me_(fee)dba*ck");
                    nearbyViewModel.getClass();
                    StateHolder.collectIn(MediaUtils.createBufferedFlow(LiveApi.observeRoomEvents(eventKey)), androidx.lifecycle.ViewModelKt.getViewModelScope(nearbyViewModel));
                }
                String feedbackPath = FeedbackFragment.feedbackPath;
                // The feedback screen opens after the red-dot handling, with a source string from
                // AppHelper.removeMarkers.
                FeedbackFragment.Launcher.INSTANCE.launch(activity, AppHelper.removeMarkers("me"));
            }
        } else if (picResId == R.mipmap.ipg) {
            FragmentActivity activity = owner.getActivity();
            if (activity != null) {
                Bundle bundle = new Bundle();
                // The host activity receives one string extra in its bundle.
                bundle.putString(AppHelper.removeMarkers("tas(k_f)rom"), AppHelper.removeMarkers("per(son)al_*cen+ter"));
                ViewUtils.launchActivity(activity, FragmentHostActivity.class, bundle);
                // Clearing the task red dot stores false under a KvStore key, whereas the bag and
                // feedback rows collect a room-event flow instead.
                if (owner.hasTaskRedDot) {
                    owner.hasTaskRedDot = false;
                    owner.postMenuItemUpdate(false, R.mipmap.ipg, null);
                    KvStore kvStore = KvStore.instance;
                    String s = AppHelper.removeMarkers("me_(sig)n_i*n_f+irs,t");
                    kvStore.getClass();
                    KvStore.putBoolean2(s, false);
                }
            }
        } else if (picResId == R.mipmap.i8t) {
            // updateItemSubtitle(12) runs before the attachment check, so the subtitle changes
            // even when the page cannot open.
            owner.updateItemSubtitle(12);
            FragmentActivity activity = owner.getActivity();
            if (activity != null) {
                WebPayActivity.ExtrasLauncher.start(activity, WebPayActivity.Companion.getRouteHostNotice(), false, AppHelper.removeMarkers("Hos(tUs)age*Gui+de"), null, null, 52);
            }
        } else if (picResId == R.mipmap.i5h) {
            FragmentActivity activity = owner.getActivity();
            if (activity != null) {
                WebPayActivity.ExtrasLauncher.start(activity, WebPayActivity.Companion.getRouteMyAgency(), true, null, null, null, 56);
            }
        } else if (picResId == R.mipmap.sz7) {
            EventBus eventBus = EventBus.instance;
            // Posts an OfflineEvent on the EventBus; this branch needs no attached activity.
            EventBus.post(new OfflineEvent(AppHelper.removeMarkers("MeF(rag)men*t")));
        } else if (picResId == R.mipmap.szf) {
            Context context = owner.getActivity();
            if (context != null) {
                String requestCode = AccountSettingsFragment.TAG;
                // AccountSettingsFragment is started as an activity through a plain explicit
                // Intent rather than a launcher helper.
                context.startActivity(new Intent(context, AccountSettingsFragment.class));
            }
        } else if (picResId == R.mipmap.szo) {
            FragmentActivity activity = owner.getActivity();
            if (activity != null) {
                WebPayActivity.ExtrasLauncher.start(activity, WebPayActivity.Companion.getRouteAnchorLevel(), false, null, null, null, 56);
            }
        } else if (picResId == R.mipmap.ik8) {
            FragmentActivity activity = owner.getActivity();
            if (activity != null) {
                WebPayActivity.ExtrasLauncher.start(activity, WebPayActivity.Companion.getRoutePaymentHistory(), false, null, null, null, 56);
            }
        }
    }

    /**
     * Pull-to-refresh on the live wall: logs a view event tagged with the current mode type, then
     * refetches the wall with true.
     */
    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        LiveWallFragment owner = (LiveWallFragment) this.owner;
        EventTracker.logLiveWallView(AppHelper.removeMarkers("fre(sh"), null, null, null, null, null, null, null, null, null, owner.getModeType(), null, null, 28670);
        owner.fetchWall(true);
    }

    /**
     * Stores the completer as the camera's user-release notifier. checkState throws
     * IllegalStateException if one is already set, so each camera hands out this release future
     * once; the returned string serves only as the future's debug tag.
     */
    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        Camera2CameraImpl owner = (Camera2CameraImpl) this.owner;
        Preconditions.checkState(owner.mUserReleaseNotifier == null, "Camera can only be released once, so release completer should be null on creation.");
        owner.mUserReleaseNotifier = completer;
        return "Release[camera=" + owner + "]";
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        ChatMainTabsFragment owner = (ChatMainTabsFragment) this.owner;
        // getOrNull yields null for a position beyond tabResIds, so extra tabs are left unstyled;
        // the text colour depends on ViewTypeChecker's cached state.
        Integer num = (Integer) CollectionUtils.getOrNull(position, ChatMainTabsFragment.tabResIds);
        if (num != null) {
            TabStyler.setupTab(owner, tab, num, TabStyler.tabTextColor(ViewTypeChecker.INSTANCE.isCached()));
        }
    }

    /**
     * Asks ListPageFragment's view model for the next page of blocks; the viewModel field must be
     * set before paging starts, or loadBlocks is called on null.
     */
    @Override // adapter.BaseAdapter.OnLoadMoreListener
    public final void onLoadMoreRequested() {
        BlockListViewModel loadBlocksIfNeeded = ((ListPageFragment) this.owner).viewModel;
        if (loadBlocksIfNeeded == null) {
            loadBlocksIfNeeded = null;
        }
        loadBlocksIfNeeded.loadBlocks(false, false);
    }

    /**
     * Dispatches by kind. Kind 4 acts only on taps on the gpq child; kind 8 hides the keyboard for
     * the chat fragment's host activity whichever child was tapped; any other kind treats the
     * owner as FunctionEntrance and the row as a String.
     */
    @Override // adapter.BaseAdapter.OnItemChildClickListener
    public final void onItemChildClick(BaseAdapter baseAdapter, View view, int position) {
        FragmentActivity activity = null;
        int kind = this.kind;
        Object obj = this.owner;
        switch (kind) {
            case 4:
                if (view.getId() == R.id.gpq) {
                    openLobbyGroup((GameRankFragment) obj, baseAdapter.getData().get(position));
                }
                return;
            case 8:
                ChatFragment chatFragment = (ChatFragment) obj;
                int defaultCode = ChatFragment.DEFAULT_MODE;
                // activity stays null when hostActivity is unset, and that null is what
                // hideKeyboard receives.
                FragmentActivity ownerActivity = chatFragment.hostActivity;
                if (ownerActivity != null) {
                    activity = ownerActivity;
                }
                FileUtils.hideKeyboard(activity);
                return;
            default:
                FunctionEntrance callChatFragment = (FunctionEntrance) obj;
                // The tapped view goes through ClickListeners.disableClickBriefly before the row's
                // text is sent, with false as the second argument.
                ClickListeners.disableClickBriefly(view);
                String message = (String) baseAdapter.getItem(position);
                callChatFragment.sendTextMessage(message, false);
                return;
        }
    }

    /**
     * Same lobby handling for the library adapter; here kinds other than 4 do nothing, unlike the
     * app adapter's version.
     */
    @Override // com.chad.library.adapter.base.listener.OnItemChildClickListener
    public final void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // GameRankFragment's lobby list (kind 4) is a library BaseQuickAdapter.
        if (this.kind == 4 && view.getId() == R.id.gpq) {
            openLobbyGroup((GameRankFragment) this.owner, adapter.getData().get(position));
        }
    }

    /**
     * GameRankFragment's lobby row (kind 4): opens the category page of the tapped row's group.
     * Shared by both adapter kinds' child-click callbacks.
     */
    private static void openLobbyGroup(GameRankFragment owner, Object item) {
        int defaultIndex = GameRankFragment.$stable;
        // Items that are not a GameLobbyList are ignored.
        GameLobbyList lobbyList = item instanceof GameLobbyList ? (GameLobbyList) item : null;
        if (lobbyList == null) {
            return;
        }
        int detailInit = GameCategoryDetailActivity.$stable;
        // requireActivity throws IllegalStateException if the fragment is detached when the row is
        // tapped.
        FragmentActivity context = owner.requireActivity();
        GameLobbyGroup group = lobbyList.getGroup();
        String groupId;
        // A missing group or group id falls back to what AppHelper.removeMarkers returns for an
        // empty input.
        if (group == null || (groupId = group.getGroup_id()) == null) {
            groupId = AppHelper.removeMarkers("");
        }
        // The group is read a second time for the name, which gets the same fallback.
        GameLobbyGroup group2 = lobbyList.getGroup();
        String groupName;
        if (group2 == null || (groupName = group2.getGroup_name()) == null) {
            groupName = AppHelper.removeMarkers("");
        }
        GameCategoryDetailActivity.Launcher.INSTANCE.start(context, groupId, groupName);
    }
}
