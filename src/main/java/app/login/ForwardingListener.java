/*
 * Adapts one held object, target, to many single-method callbacks: activity results, Gson object
 * construction, ExoPlayer extractor creation, list item and child clicks, tab titles,
 * pull-to-refresh, load-more paging, color transfer and a constant Function. Most callbacks cast
 * target to the class they need, so an instance works only through the interface that matches what
 * was passed in. Only onResult reads type, choosing between a ComInfoJsImp handler and a
 * JsBridgeHandler file-pick flow. That flow either hands the first picked URI to a
 * LiveRoomController or completes and clears the handler's pendingCallback.
 */
package app.login;

import app.call3.FollowType;
import app.chat.ChatGroupType;
import app.adapter.BaseAdapter;
import app.aftercall2.PartyWallCache;
import app.analytics2.EventRecord;
import app.analytics3.Analytics;
import app.audio2.Logger;
import app.collections.CollectionUtils;
import colorspace.RgbColorSpace;
import colorspace.TransferFunction;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.coroutine2.PayLauncher;
import app.format.LogFormatter;
import kotlin.jvm.functions.Function1;
import app.greeting.NearbyFragment;
import app.home.SayHiSender;
import app.home.SayHiViewModel;
import app.jsb.JsBridgeHandler;
import app.lifecycle.LifecycleScopes;
import app.live.tabs.PartyWallFragment;
import app.live3.LiveRoomController;
import app.log3.FlagDefaults;
import app.pelletra.ReviewUtils;
import app.promo2.RankDialog;
import kotlin.ranges.RangesKt;
import androidx.activity.result.ActivityResultCallback;
import androidx.arch.core.util.Function;
import com.google.gson.reflect.TypeToken;
import java.util.Collections;
import app.room3.RoomLauncher;
import app.msg.MessageWay;
import app.text.StringDecoder;
import app.ui.adapter.ThemeTabAdapter;
import app.session2.ViewModelScopes;

import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.BundledExtractorsAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.activity.login.ComInfoJsImp;
import com.alnera.video.vibe.internal.dialog.ImagePickerDialog;
import com.alnera.video.vibe.internal.dialog.GreetingDialog;
import com.alnera.video.vibe.internal.fragment.game.GameWallFragment;
import com.alnera.video.vibe.lib_commons.model.ContentData;
import com.alnera.video.vibe.lib_commons.model.LiveThemeSubTab;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

// One class shared by several callbacks; type selects the activity-result handler. Its ExoPlayer
// analytics event (ListenerSet.Event), a library lambda that the app does not build, stands in the
// kept-out ForwardingListenerInternals.java.
public final class ForwardingListener implements ActivityResultCallback, TransferFunction,
        ProgressiveMediaExtractor.Factory, ObjectConstructor, Function, app.recycler.BaseAdapter.OnItemClickListener,
        TabLayoutMediator.TabConfigurationStrategy, SwipeRefreshLayout.OnRefreshListener,
        app.recycler.BaseAdapter.OnItemChildClickListener, BaseAdapter.RequestLoadMoreListener {
    /**
     * Read only by onResult: 6 routes to ComInfoJsImp, and every other value takes the
     * JsBridgeHandler branch.
     */
    public final int type;
    /**
     * Its runtime class must suit whichever callback fires, e.g. a List of String titles for
     * onConfigureTab or a Type for construct; otherwise the cast throws ClassCastException.
     */
    public final Object target;

    /**
     * The argument order is target then type, the reverse of the field order.
     */
    public ForwardingListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        // Ignores its input and always yields target, so this acts as a constant function.
        return target;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Dispatch on type happens in onResult, which callers can also invoke directly with the
        // result object.
        onResult(obj);
    }

    public final void onResult(Object obj) {
        switch (type) {
            case 6:
                ComInfoJsImp.handleActivityResult((ComInfoJsImp) target, (ActivityResult) obj);
                return;
            default: {
                // The default branch treats obj as the result of a file-pick activity launched for
                // the JsBridgeHandler.
                ActivityResult result = (ActivityResult) obj;
                JsBridgeHandler handler = (JsBridgeHandler) target;
                AtomicInteger requestCounter = JsBridgeHandler.requestCounter;
                // Here -1 is Activity.RESULT_OK.
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    ArrayList arrayList = new ArrayList();
                    // A multi-selection arrives as ClipData and takes priority; getData is read
                    // only when there is no ClipData, so a single pick yields a list of at most
                    // one URI.
                    ClipData clipData = data != null ? data.getClipData() : null;
                    if (clipData != null) {
                        int itemCount = clipData.getItemCount();
                        // Item order is kept, e.g. a ClipData of 3 items gives URIs at indexes 0,
                        // 1 and 2.
                        for (int i = 0; i < itemCount; i++) {
                            arrayList.add(clipData.getItemAt(i).getUri());
                        }
                    } else if (data != null) {
                        Uri data2 = data.getData();
                        if (data2 != null) {
                            arrayList.add(data2);
                        }
                    }
                    Logger logger = Logger.INSTANCE;
                    Logger.info(StringDecoder.removeMarkers("JsB(rid)geC*all+bac,k"), StringDecoder.removeMarkers("upl(oad)Fil*e u+ris,=") + arrayList.size());

                    // Only the first URI is used: picking 3 files logs a size of 3 but passes only
                    // index 0 on.
                    if (!arrayList.isEmpty()) {
                        Uri uri = (Uri) arrayList.get(0);
                        Logger.info(StringDecoder.removeMarkers("JsB(rid)geC*all+bac,k"), StringDecoder.removeMarkers("upl(oad)Pdf* ur+l=") + uri);
                        LiveRoomController ralraTia = handler.getRalraTia();
                        // With no controller the result is dropped, and pendingCallback is
                        // completed and cleared below.
                        if (ralraTia != null) {
                            FragmentActivity fragmentActivity = handler.activity;
                            // Returning here leaves pendingCallback set, so on this path the
                            // controller path is responsible for it.
                            ralraTia.playVideo(fragmentActivity, uri, LifecycleScopes.toLifecycleScope(fragmentActivity), handler.uploadStatus);
                            return;
                        }
                    }
                    // OK with no URIs or no controller still completes the pending callback, and
                    // then clears it so it cannot fire twice.
                    Function1 callback = handler.pendingCallback;
                    if (callback != null) {
                        callback.invoke(StringDecoder.removeMarkers(""));
                    }
                    handler.pendingCallback = null;
                } else if (result.getResultCode() == 0 || result.getData() == null) {
                    Function1 callback = handler.pendingCallback;
                    if (callback != null) {
                        callback.invoke(StringDecoder.removeMarkers(""));
                    }
                    handler.pendingCallback = null;
                }
                return;
            }
        }
    }

    @Override
    public final Object construct() {
        Type type = (Type) target;
        // Each call builds a new Gson ConstructorConstructor with no instance creators, the JDK
        // Unsafe fallback enabled and no reflection filters, then creates one new instance of the
        // target Type.
        return new ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList()).get(TypeToken.get(type)).construct();
    }

    @Override
    public final ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        ExtractorsFactory factory = (ExtractorsFactory) target;
        // The playerId argument is ignored; every call wraps the same ExtractorsFactory in a new
        // BundledExtractorsAdapter.
        return new BundledExtractorsAdapter(factory);
    }

    @Override
    public final void onItemClick(app.recycler.BaseAdapter adapter, View view, int i) {
        ImagePickerDialog dialog = (ImagePickerDialog) target;
        Object item = adapter.getItem(i);
        // Rows that are not ContentData, and ContentData rows that are not the footer, are
        // ignored; only the footer row opens the gallery.
        if (!(item instanceof ContentData)) {
            return;
        }
        if (((ContentData) item).isFooter()) {
            dialog.openGallery();
        }
    }

    @Override
    public final void onRefresh() {
        GameWallFragment wallFragment = (GameWallFragment) target;
        GameWallFragment.Companion companion = GameWallFragment.Companion;
        // The refresh is logged first, then the spinner is forced on, then the fragment reloads.
        Analytics.logLiveWallView(StringDecoder.removeMarkers("fre(sh"), null, null, null, null, null, null, null, null, null, null, null, null, 32766);

        wallFragment.getRefreshLayout().setRefreshing(true);
        wallFragment.refresh();
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        List list = (List) target;
        String str = (String) CollectionUtils.getOrNull(i, list);
        // When no title string is found for position i, the tab keeps its default text, long-click
        // state and tooltip.
        if (str != null) {
            tab.setText((CharSequence) str);
            tab.view.setLongClickable(false);
            // setTooltipText exists from API 26, and the check includes API 26 itself.
            if (Build.VERSION.SDK_INT >= 26) {
                String tooltip = StringDecoder.removeMarkers("");
                tab.view.setTooltipText(tooltip);
            }
        }
    }

    @Override
    public final void onLoadMoreRequested() {
        PartyWallFragment wallFragment = (PartyWallFragment) target;
        ThemeTabAdapter tabAdapter = wallFragment.tabAdapter;
        // A missing adapter and no selected tab are both handled as no tab, and paging ends.
        LiveThemeSubTab selectedTab = tabAdapter != null ? tabAdapter.getSelectedTab() : null;
        if (selectedTab != null) {
            PartyWallCache cache = wallFragment.tabCache;
            PartyWallCache.Entry entry = (PartyWallCache.Entry) cache.entries.get(PartyWallCache.keyOf(selectedTab));
            // A cached entry that is not marked loaded ends paging; only a loaded entry or no
            // entry at all leads to a page request.
            if (entry != null && !entry.loaded) {
                wallFragment.getAdapter().loadMoreEnd(true);
                return;
            } else {
                PartyWallCache cache2 = wallFragment.tabCache;
                PartyWallCache.Entry entry2 = (PartyWallCache.Entry) cache2.entries.get(PartyWallCache.keyOf(selectedTab));
                // The next page is the cached state plus one, e.g. state 3 requests page 4, and
                // with no cached entry the default of 1 requests page 2.
                int currentPage = entry2 != null ? entry2.state : 1;
                // The fragment's follow page, page index, search keyword and sort key are passed
                // through unchanged.
                wallFragment.loadPartyList(currentPage + 1, wallFragment.followPage, true, selectedTab, wallFragment.pageIndex, wallFragment.searchKeyword, wallFragment.sortKey);
                return;
            }
        } else {
            wallFragment.getAdapter().loadMoreEnd(true);
        }
    }

    @Override
    public final void onItemChildClick(app.recycler.BaseAdapter adapter, View view, int position) {
        NearbyFragment fragment = (NearbyFragment) target;
        app.recycler.BaseAdapter nearbyAdapter = fragment.adapter;
        // The row is read from the fragment's own adapter, not the adapter passed to this
        // callback.
        UserInfo userInfo = (UserInfo) nearbyAdapter.getItem(position);
        String pageUid;
        if (userInfo == null || (pageUid = userInfo.getUid()) == null) {
            pageUid = StringDecoder.removeMarkers("");
        }
        // pageTag is updated on every child click, whatever view was tapped, before the id check.
        fragment.pageTag = pageUid;
        // Only the view with id nqn goes further.
        if (view.getId() == R.id.nqn) {
            long currentTimeMillis = System.currentTimeMillis();
            // The throttle window is 1500 ms from the last accepted click, and rejected clicks do
            // not move it: accepted at 10000, a click at 11200 is dropped and one at 11600 goes
            // through.
            if (currentTimeMillis - fragment.lastRequestTime < 1500) {
                String name2 = StringDecoder.removeMarkers("is (fas)t c*lic+k!");
                Logger.INSTANCE.d(NearbyFragment.logTag.tag, name2);
                return;
            }
            // The timestamp is stored even when the row has no user, so that click still starts a
            // new throttle window.
            fragment.lastRequestTime = currentTimeMillis;
            if (userInfo == null) {
                return;
            }
            // On first review the room is opened directly; otherwise hasGreeted picks the path: 0
            // sends a greeting, 1 opens the room, and any other value, including null, opens the
            // pay or VIP flow.
            if (ReviewUtils.isFirstReview()) {
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    String uid = userInfo.getUid();
                    ChatGroupType listTypeKey = fragment.listTypeKey;
                    FollowType listType = fragment.listType;
                    RoomLauncher.launch(activity, uid, listTypeKey, listType, null, null, 48);
                }
            } else {
                Integer hasGreeted = userInfo.getHasGreeted();
                if (hasGreeted != null && hasGreeted.intValue() == 0) {
                    String uid2 = userInfo.getUid();
                    FragmentActivity activity2 = fragment.getActivity();
                    if (activity2 != null) {
                        // Only the dialog depends on the activity; the say-hi coroutine and the
                        // click event still run when getActivity returns null.
                        GreetingDialog.show(activity2, uid2);
                    }
                    SayHiViewModel viewModel = fragment.viewModel;
                    MessageWay source = MessageWay.FromNearby;
                    // The say-hi send runs in the view model's coroutine scope, with the list
                    // position so the sender knows which row was greeted.
                    BuildersKt.launch(ViewModelScopes.scopeOf(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SayHiSender(source, uid2, viewModel, position, null));
                    String name = StringDecoder.removeMarkers("nea(rby)_li*st_+say,_hi-_cl.ick");
                    EventRecord record = new EventRecord(name);
                    record.putParam(LogFormatter.formatParam("anc(hor)_ui*d", record, uid2, "dis(tan)ce"), userInfo.getDistance());
                    FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
                } else {
                    Integer hasGreeted2 = userInfo.getHasGreeted();
                    if (hasGreeted2 == null || hasGreeted2.intValue() != 1) {
                        FragmentActivity activity3 = fragment.getActivity();
                        if (activity3 != null) {
                            // In this branch the launch and its event both happen only when the
                            // fragment has an activity.
                            String payEntry = StringDecoder.removeMarkers("2");
                            PayLauncher.openVipOrPay(activity3, payEntry, EventScene.NearbyGreeting, userInfo.getUid());
                            String name3 = StringDecoder.removeMarkers("nea(rby)_li*st_+mes,sag-e_c.lic/k");
                            EventRecord record2 = new EventRecord(name3);
                            record2.putParam(StringDecoder.removeMarkers("anc(hor)_ui*d"), userInfo.getUid());
                            record2.putParam(StringDecoder.removeMarkers("dis(tan)ce"), userInfo.getDistance());
                            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record2, false, 3);
                        }
                    } else {
                        FragmentActivity activity4 = fragment.getActivity();
                        if (activity4 != null) {
                            String uid3 = userInfo.getUid();
                            ChatGroupType listTypeKey2 = fragment.listTypeKey;
                            FollowType listType2 = fragment.listType;
                            RoomLauncher.launch(activity4, uid3, listTypeKey2, listType2, null, null, 48);
                            String name4 = StringDecoder.removeMarkers("nea(rby)_li*st_+mes,sag-e_c.lic/k");
                            EventRecord record3 = new EventRecord(name4);
                            record3.putParam(LogFormatter.formatParam("anc(hor)_ui*d", record3, uid3, "dis(tan)ce"), userInfo.getDistance());
                            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record3, false, 3);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final double apply2(double d) {
        RgbColorSpace spec = (RgbColorSpace) target;
        // Input is clamped to the color space's range before the EOTF is applied, e.g. with min 0
        // and max 1 an input of 1.2 reaches the EOTF as 1.0; Kotlin's coerceIn throws if min
        // exceeds max.
        double clamp = RangesKt.coerceIn(d, spec.min, spec.max);
        TransferFunction function = spec.eotf;
        return function.apply2(clamp);
    }
}
