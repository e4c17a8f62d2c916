package photowall;

import android.os.Bundle;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.lifecycle.LifecycleKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.widget.RandomMatchView;
import com.alnera.video.vibe.internal.widget.recyclerview.WrapContentGridLayoutManager;
import com.alnera.video.vibe.lib_commons.model.AnchorPunishTip;
import com.alnera.video.vibe.lib_commons.model.HotAndLiveSubTag;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import app.analytics2.EventRecord;
import app.call3.FollowType;
import app.coroutine.intrinsics.CommonUtils;
import app.format.SwitchingCallbacks;
import app.home.PhotoWallViewModel;
import app.im.filter.BaseFragment;
import app.load.LiveRoomInfo2;
import app.load.LoadStatus;
import app.log3.FlagDefaults;
import app.text.AppHelper;
import app.ui.adapter.LiveWallAdapter2;
import app.ui6.LtrDialog;
import app.ui9.PanelCallbacks;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DelayKt;

/**
 * The image wall page that PhotoWallViewModel's flows drive: a two-column grid of users' wall
 * pictures (LiveWallAdapter2), filtered by sort option, country, language and anchor tag. Its
 * helpers were written for it: observeFlows (config sub-tags, the image-wall filter choice,
 * block events, recharge notices, the match count), RoomStateObserver (load state and list
 * events), PunishTipObserver (the anchor punish tips), DelayedResetCoroutine, PanelCallbacks
 * (item taps), SwitchingCallbacks (pull to refresh) and StartVideoCallAction.
 */
public final class PhotoWallFragment extends BaseFragment {
    public RecyclerView photoRecyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public ViewFlipper punishTipFlipper;
    public RandomMatchView randomMatchView;
    public TabLayout subTagLayout;
    public PhotoWallViewModel photoWallViewModel;

    /** Set once a first list has arrived; from then on a plain load also shows the spinner. */
    public boolean dataLoaded;

    /** Visible pictures still loading; they are reported on a later scan once loaded. */
    public final LinkedHashSet<LiveRoomInfo2> pendingLoadSet = new LinkedHashSet<>();

    /** Visible pictures already reported while they stay in view. */
    public final LinkedHashSet<LiveRoomInfo2> loadedPhotoSet = new LinkedHashSet<>();

    /** The page's source, reported as "from" and handed to the user page. */
    public FollowType sourceType = FollowType.ImageRec;

    /** The filters of the list request (PhotoWallViewModel.PhotoParams). */
    public int sortType = 1;
    public String sexFilter = AppHelper.removeMarkers("");
    public String regionFilter = AppHelper.removeMarkers("");
    public String tagFilter = AppHelper.removeMarkers("");

    /**
     * The random-match panel's helper: refresh reloads its candidates with the filters above.
     * Nothing in the tree sets one, so ObserveFlowsCoroutine's refresh call is skipped while it is null.
     */
    public MatchHelper matchHelper;

    public interface MatchHelper {
        void refresh();
    }

    /** Whether the last called user could be called for free. */
    public boolean canExperienceCall;

    /** The recharge dialog shown last; a new notice dismisses it first. */
    public LtrDialog fetchSource;

    /** The hot sub-tags shown above the list, from the user config. */
    private final ArrayList<HotAndLiveSubTag> subTags = new ArrayList<>();

    private LiveWallAdapter2 photoAdapter;
    private int lastVisibleItem;

    /** The list's page name (PhotoParams.from), from the "from" argument; "all" when none. */
    public final String getTabName() {
        Bundle arguments = getArguments();
        String from = arguments != null ? arguments.getString(AppHelper.removeMarkers("fro(m")) : null;
        return from != null && from.length() > 0 ? from : AppHelper.removeMarkers("all");
    }

    public final LiveWallAdapter2 getPhotoAdapter() {
        if (photoAdapter == null) {
            photoAdapter = new LiveWallAdapter2(LayoutIdProvider.INSTANCE.invoke(), () -> photoRecyclerView);
        }
        return photoAdapter;
    }

    public final List<HotAndLiveSubTag> getSubTags() {
        return subTags;
    }

    /** Replaces the sub-tags and rebuilds their tabs; picking one filters the list by its tag. */
    public final void setSubTags(List<HotAndLiveSubTag> tags) {
        subTags.clear();
        subTags.addAll(tags);
        TabLayout layout = subTagLayout;
        if (layout == null) {
            return;
        }
        layout.clearOnTabSelectedListeners();
        layout.removeAllTabs();
        for (HotAndLiveSubTag tag : subTags) {
            layout.addTab(layout.newTab().setText(tag.getName()).setTag(tag.getTagEnum()), false);
        }
        layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Object tagEnum = tab.getTag();
                // As with a titled image-wall choice: the tag clears the sex and region filters
                // and sorts by option 1.
                sexFilter = AppHelper.removeMarkers("");
                regionFilter = AppHelper.removeMarkers("");
                tagFilter = tagEnum != null ? tagEnum.toString() : AppHelper.removeMarkers("");
                sortType = 1;
                updateParams();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /** Hands the current filters to the view model and reloads from the first page. */
    public final void updateParams() {
        photoWallViewModel.onAction(new PhotoWallViewModel.PhotoAction.UpdateParams(
                new PhotoWallViewModel.PhotoParams(getTabName(), sortType, sexFilter, regionFilter, tagFilter), true));
    }

    /** Reloads from the first page when refresh is true, else loads the next page. */
    public final void loadPhotos(boolean refresh) {
        photoWallViewModel.onAction(refresh ? PhotoWallViewModel.PhotoAction.Refresh.INSTANCE : PhotoWallViewModel.PhotoAction.LoadMore.INSTANCE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rya;
    }

    @Override
    public void initView() {
        View root = getRootView();
        photoRecyclerView = root.findViewById(R.id.ox3);
        swipeRefresh = root.findViewById(R.id.oy7);
        punishTipFlipper = root.findViewById(R.id.gwj);
        randomMatchView = root.findViewById(R.id.gne);
        subTagLayout = root.findViewById(R.id.ouj);
        photoWallViewModel = new ViewModelProvider(this).get(PhotoWallViewModel.class);
        photoRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 2));
        photoRecyclerView.setAdapter(getPhotoAdapter());
    }

    @Override
    public void initData() {
        CoroutineScope scope = LifecycleKt.getCoroutineScope(getLifecycle());
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RoomStateObserver(this, null));
        ObserveFlowsCoroutineKt.observeFlows(scope, this);
        // Punish tips concern anchors only, as on the live wall (PhotoWallFragment2).
        if (CommonUtils.isInterviewee()) {
            photoWallViewModel.getAnchorTips().observe(this, new PunishTipObserver(this));
            photoWallViewModel.fetchAnchorTips();
        }
        updateParams();
    }

    @Override
    public void onFirstVisible() {
        getPhotoAdapter().setOnItemClickListener(new PanelCallbacks(this, 2));
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new SwitchingCallbacks(this, 0));
        }
        photoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The bottom row asks for the next page; every idle stop rescans what shows.
                    if (lastVisibleItem + 1 == getPhotoAdapter().getItemCount()) {
                        loadPhotos(false);
                    }
                    reportVisiblePhotos(PhotoWallFragment.this);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }

    /**
     * A refreshed or cached list: it replaces the shown one, and 300 ms later the tracked
     * pictures are reset and the visible ones reported (DelayedResetCoroutine).
     */
    public static void onDataReceived(PhotoWallFragment fragment, List<UserInfo> list) {
        fragment.dataLoaded = true;
        fragment.getPhotoAdapter().setNewData(new ArrayList<Object>(list));
        BuildersKt.launch(LifecycleKt.getCoroutineScope(fragment.getLifecycle()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new DelayedResetCoroutine(fragment, null));
    }

    /**
     * Scans the completely visible rows: a picture whose load the adapter has recorded as done is
     * reported once (pic_wall_view) and kept in loadedPhotoSet; one still loading waits in
     * pendingLoadSet. Rows without a uid or wall picture are skipped.
     */
    public static void reportVisiblePhotos(PhotoWallFragment fragment) {
        RecyclerView recyclerView = fragment.photoRecyclerView;
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        int start = layoutManager.findFirstCompletelyVisibleItemPosition();
        int end = layoutManager.findLastCompletelyVisibleItemPosition();
        LinkedHashSet<LiveRoomInfo2> pending = new LinkedHashSet<>();
        LinkedHashSet<LiveRoomInfo2> loaded = new LinkedHashSet<>();
        for (int i = Math.max(start, 0); i <= end; i++) {
            UserInfo item = (UserInfo) fragment.getPhotoAdapter().getItem(i);
            if (item == null) {
                continue;
            }
            String uid = item.getUid();
            String picUrl = item.getImageWallPicUrl();
            if (uid == null || uid.length() == 0 || picUrl == null || picUrl.length() == 0) {
                continue;
            }
            LiveRoomInfo2 key = new LiveRoomInfo2(uid, picUrl, null, -1, null, item.getCallRebateMinute(),
                    item.getReqId(), item.getLiveId(), RoomModeType.MODE_NONE, null);
            if (fragment.loadedPhotoSet.contains(key)) {
                loaded.add(key);
                continue;
            }
            LoadStatus status = LiveWallAdapter2.cache.get(key);
            if (status != null && status.loaded) {
                loaded.add(key);
                EventRecord event = new EventRecord(AppHelper.removeMarkers("pic(_wa)ll_*vie+w"));
                event.putParam(AppHelper.removeMarkers("fro(m"), fragment.sourceType.name());
                event.putParam(AppHelper.removeMarkers("pic(_ur)l"), picUrl);
                event.putParam(AppHelper.removeMarkers("tar(get)_ui*d"), uid);
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3);
            } else {
                pending.add(key);
            }
        }
        fragment.pendingLoadSet.clear();
        fragment.pendingLoadSet.addAll(pending);
        fragment.loadedPhotoSet.clear();
        fragment.loadedPhotoSet.addAll(loaded);
    }

    /**
     * Started by PunishTipObserver once the tips are shown: it waits until the flipper has shown
     * every tip once (its flip interval per tip) and then fetches the tips again.
     */
    public static final class PunishTipReloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        public final ArrayList<AnchorPunishTip> tips;
        public final PhotoWallFragment fragment;
        public int label;

        public PunishTipReloadCoroutine(ArrayList<AnchorPunishTip> tips, PhotoWallFragment fragment, Continuation continuation) {
            super(2, continuation);
            this.tips = tips;
            this.fragment = fragment;
        }

        @Override
        public final Continuation create(Object value, Continuation continuation) {
            return new PunishTipReloadCoroutine(tips, fragment, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((PunishTipReloadCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            switch (label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    ViewFlipper flipper = fragment.punishTipFlipper;
                    long interval = flipper != null ? flipper.getFlipInterval() : 0L;
                    label = 1;
                    if (DelayKt.delay(interval * tips.size(), this) == suspended) {
                        return suspended;
                    }
                    break;
                case 1:
                    ResultKt.throwOnFailure(result);
                    break;
                default:
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            fragment.photoWallViewModel.fetchAnchorTips();
            return Unit.INSTANCE;
        }
    }
}
