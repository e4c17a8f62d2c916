/*
 * Dispatches callbacks from lists, a banner, swipe-to-refresh, a future resolver and a Firebase
 * task continuation to the single target it wraps, casting target to the type the invoked
 * interface needs. The banner click reports and starts a live-room game. Item clicks toggle
 * languages or open profile content. Refresh logs a tab event and starts loading video. Load-more
 * asks the follow list for more entries. attachCompleter stores a completer under the camera
 * registry's lock. No state is kept beyond the two constructor fields.
 */
package app.ui11;

import app.ui.adapter.TagSelectAdapter;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.LanguageSettingActivity;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.PreviewMediaActivity;
import app.liveroom.ui.BannerController;
import app.liveroom.ui.GameConfigHandler;
import app.viewmodel.LiveRoomViewModel;
import app.viewmodel.GameRankViewModel;
import app.viewmodel2.StateHolder;
import app.analytics2.ReportEvents;
import app.analytics2.EventRecord;
import app.eventbus.EventBus;
import app.upload2.LiveStartGameEvent;
import app.text.AppHelper;
import app.log3.FlagDefaults;
import app.audio2.ClickListeners;
import app.audio2.Logger;
import app.profile.ProfileFragment;
import app.profile.FollowListFragment;
import app.home.FollowListViewModel;
import app.ui.util.DialogUtils;
import app.video2.VideoTabFragment;
import app.call.ui2.CameraRegistry;
import app.adapter.BaseAdapter;

import android.content.Context;
import android.view.View;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.alnera.video.vibe.lib_commons.model.ContentData;
import com.alnera.video.vibe.lib_commons.model.SettingOption;
import com.alnera.video.vibe.lib_commons.model.live.GameInfo;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import androidx.fragment.app.FragmentActivity;

// Shared listener for several hosts; kind picks the case where a method serves more than one.
public final class TypedListenerAdapter implements
        app.recycler.BaseAdapter.OnItemClickListener, CallbackToFutureAdapter.Resolver, Continuation, BaseAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, OnBannerListener {
    /**
     * kind only matters in onItemClick, where 0 means target is a LanguageSettingActivity, 6 a
     * ProfileFragment's option list and any other value a ProfileFragment's content grid. Every
     * other method casts target to one fixed type, so target must match the interface this
     * instance is registered as.
     */
    public final int kind;
    public final Object target;

    public TypedListenerAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void OnBannerClick(Object data, int index) {
        BannerController b = (BannerController) target;
        GameInfo gameInfo = (GameInfo) data;

        // The banner's current item view goes to ClickListeners.disableClickBriefly before the
        // report and the state changes below.
        View view = (b.bannerAdapter == null ? null : b.bannerAdapter).getViewHolder().itemView;
        ClickListeners.disableClickBriefly(view);

        // String.valueOf turns a null room mode value into the text "null" rather than failing.
        ReportEvents.reportGame(
                AppHelper.removeMarkers("cli(ck"),
                String.valueOf((b.roomViewModel == null ? null : b.roomViewModel).getRoomMode().getValue()),
                gameInfo.getGameId() == null ? AppHelper.removeMarkers("") : gameInfo.getGameId()
        );

        (b.roomViewModel == null ? null : b.roomViewModel).getLiveGameId().setValue(gameInfo.getGameId());

        // The rank view model deletes this game's record before any fetch, and only when that view
        // model exists.
        if (b.bannerViewModel != null) {
            GameRankViewModel vm = b.bannerViewModel;
            String gameId = gameInfo.getGameId();
            if (gameId == null) gameId = AppHelper.removeMarkers("");
            vm.deleteRecord(gameId);
        }

        // Games that need config fetch records and show the result through the host fragment. All
        // other games post a LiveStartGameEvent on the event bus instead.
        if (gameInfo.getGameType().needsConfig()) {
            if (b.bannerViewModel != null) {
                GameRankViewModel vm = b.bannerViewModel;
                String gameId = gameInfo.getGameId();
                if (gameId == null) gameId = AppHelper.removeMarkers("");
                LiveRoomViewModel lrvm = b.roomViewModel;
                String uid = (lrvm == null ? null : lrvm).getRoomNo();

                // The returned holder's dataLiveData is observed by a GameConfigHandler for this
                // game, bound to the host lifecycle, so LiveData drops the observer when that
                // owner is destroyed.
                StateHolder ui = GameRankViewModel.fetchRecords(vm, gameId, uid, null, 4);
                GameConfigHandler callback = new GameConfigHandler(b, gameInfo);
                ui.dataLiveData.observe(b.lifecycleOwner, callback);
                FragmentActivity fragment = b.host;
                // The same holder is also passed, with the host activity, to
                // DialogUtils.handleFragmentResult.
                DialogUtils.handleFragmentResult(ui, (fragment == null ? null : fragment));
            }
        } else {
            EventBus.post(new LiveStartGameEvent(
                    gameInfo, null, AppHelper.removeMarkers("ban(ner"), false));
        }
    }

    @Override
    public final void onItemClick(app.recycler.BaseAdapter adapter, View view, int position) {
        switch (kind) {
            case 0: {
                LanguageSettingActivity activity = (LanguageSettingActivity) target;
                TagSelectAdapter languageAdapter = activity.languageAdapter;
                // getItem may yield null for the position; then nothing is toggled, but the
                // confirm state is still refreshed.
                String item = (String) languageAdapter.getItem(position);
                if (item != null) {
                    languageAdapter.toggleSelect(item);
                }
                activity.updateConfirmState();
                return;
            }
            case 6: {
                // ProfileFragment's option list: the tapped option goes to selectedOption, whose
                // observer (OptionClickObserver) opens its editor.
                ProfileFragment profile = (ProfileFragment) target;
                profile.profileEditViewModel.getSelectedOption().setValue((SettingOption) adapter.getItem(position));
                return;
            }
            default: {
                ProfileFragment profile = (ProfileFragment) target;
                // Taps on items that are not ContentData do nothing.
                Object obj = adapter.getItem(position);
                if (obj instanceof ContentData) {
                    // The footer cell opens the permission dialog instead of a preview.
                    if (((ContentData) obj).isFooter()) {
                        profile.showPermissionDialog();
                    } else {
                        ArrayList list = new ArrayList<>();
                        // Every adapter item is cast to ContentData and converted, so the grid
                        // must hold only ContentData.
                        for (Object contentData : profile.getContentAdapter().items) {
                            list.add(((ContentData) contentData).toPreviewMediaData());
                        }

                        // With fewer than 8 items the first entry is dropped and the index is
                        // shifted to match; for example, 5 items and a tap at position 2 give a
                        // 4-item list opened at index 1.
                        if (list.size() < 8) {
                            list.remove(0);
                            position = position - 1;
                        }

                        View rootView = profile.rootView;
                        // No preview starts if the fragment's root view or its context is missing.
                        if (rootView != null) {
                            Context context = rootView.getContext();
                            if (context != null) {
                                PreviewMediaActivity.Launcher.start(context, position, list, false, null, null, false, null, 504);
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onRefresh() {
        VideoTabFragment vf = (VideoTabFragment) target;
        // While discover is locked, refresh ends at once: a debug line is logged, the spinner
        // stops, and no event or load follows.
        if (vf.isDiscoverLocked()) {
            Logger log = Logger.INSTANCE;
            log.d(AppHelper.removeMarkers("Vid(eoT)abF*rag+men,t"), AppHelper.removeMarkers("isL(ock)Dis*cov+er ,ret-urn"));
            SwipeRefreshLayout l = vf.refreshLayout;
            (l == null ? null : l).setRefreshing(false);
            return;
        }

        // The record carries the tab type's enum name and a fixed sub-action parameter, and
        // dispatchWithDefaults sends it before loading begins.
        EventRecord rec = new EventRecord(AppHelper.removeMarkers("pag(e_t)ab_*vid+eo"));
        rec.putParam(AppHelper.removeMarkers("fro(m"), vf.getTabType().name());
        rec.putParam(AppHelper.removeMarkers("sub(_ac)tio*n"), AppHelper.removeMarkers("fre(sh"));
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(rec, false, 3);

        vf.setLoadingState(true);
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        CameraRegistry registry = (CameraRegistry) target;
        // The write is made under registry.lock, so it is serialized with every other block
        // synchronized on that lock.
        synchronized (registry.lock) {
            registry.releaseCompleter = completer;
        }
        // CallbackToFutureAdapter uses the returned object only as a debug label for the future.
        return "CameraRepository-deinit";
    }

    @Override
    public final void onLoadMoreRequested() {
        // loadFollows is called with both flags false.
        FollowListViewModel viewModel = ((FollowListFragment) target).viewModel;
        (viewModel == null ? null : viewModel).loadFollows(false, false);
    }

    @Override
    public final Object then(Task task) {
        // target here is a Task, not a FirebaseRemoteConfig; zX receives it with the finished
        // task, and its result becomes the continuation value.
        return FirebaseRemoteConfig.zX((Task) target, task);
    }
}
