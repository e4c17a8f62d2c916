/*
 * Coroutine body that prunes the live wall list using a map of anchor uid to status code, run on
 * the main dispatcher by LoadAnchorStatusJob. It removes anchor items that are not live, keeping
 * party rooms when the wall is party-only. If anything was removed, it then moves the first CMS
 * banner down by one slot when the banner sits at index 1 or 3. It never suspends, and a throwable
 * from the pruning pass is caught and logged rather than propagated.
 */
package app.live.tabs;

import app.audio2.AppLogger;
import app.config8.OnlineStatus;
import app.offline.resource.LogUtil;
import app.text.AppHelper;
import app.ui.adapter.LiveWallAdapter;

import com.alnera.video.vibe.lib_commons.model.LiveWallItemInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;

import java.util.List;
import java.util.Map;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.coroutine.ResultBox;

public final class FilterLiveItemsJob
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final WallListState listener;
    public final Map<String, Integer> statusMap;
    private Object scope;

    public FilterLiveItemsJob(WallListState wallListState, Map<String, Integer> map, Continuation<? super FilterLiveItemsJob> continuation2) {
        super(2, (Continuation) continuation2);
        this.listener = wallListState;
        this.statusMap = map;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation2) {
        FilterLiveItemsJob filterLiveItemsJob = new FilterLiveItemsJob(this.listener, this.statusMap, (Continuation) continuation2);
        filterLiveItemsJob.scope = object;
        return (Continuation<Unit>) (Continuation) filterLiveItemsJob;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((FilterLiveItemsJob) (Object) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        WallListState wallListState = this.listener;
        Map<String, Integer> map = this.statusMap;
        Object object2;
        try {
            List<LiveWallItemInfo> object4 = wallListState.adapter.items;
            LiveWallAdapter liveWallAdapter = wallListState.adapter;
            int n = object4.size() - 1;
            boolean bl2 = false;
            // Walk backwards so that removals keep the remaining indices valid
            for (; -1 < n; --n) {
                LiveWallItemInfo object5 = object4.get(n);
                // Only items of type 0 are candidates; every other type stays in the list.
                if (object5.getItemType() != 0) {
                    continue;
                }
                Integer status = map.get(object5.getUserInfo().getUid());
                // A uid missing from the map leaves its item in place.
                if (status == null) {
                    continue;
                }
                int n2 = status;
                // Anchors that are no longer live are dropped, party rooms stay on a party-only wall
                if ((!wallListState.partyOnly || !object5.isPartyLive())
                        && UserProperties.Companion.getUserStatus(n2) != OnlineStatus.Live) {
                    // Reached for a non-live item, for example a party room with a non-live status
                    // on a wall that is not party-only; on a party-only wall that same item stays.
                    if (n >= 0 && n < liveWallAdapter.items.size()) {
                        liveWallAdapter.items.remove(n);
                        liveWallAdapter.notifyItemRemoved(n);
                    }
                    // Records that the list changed, so the banner pass below runs only after at
                    // least one removal.
                    bl2 = true;
                }
            }
            if (bl2) {
                // Stays -1 when no banner exists, which matches neither 1 nor 3 and leaves the
                // order alone.
                int bannerIndex = -1;
                int index = 0;
                for (LiveWallItemInfo liveWallItemInfo : liveWallAdapter.items) {
                    if (liveWallItemInfo.isCmsBanner()) {
                        bannerIndex = index;
                        break;
                    }
                    ++index;
                }
                // Move the item behind the banner in front of it
                if (bannerIndex == 1 || bannerIndex == 3) {
                    // Example: with items A, banner, C the banner is at 1, so C is taken from
                    // index 2 and inserted at 1, giving A, C, banner.
                    int fromIndex = bannerIndex + 1;
                    // Skips the move when the banner is the last item and nothing follows it.
                    if (liveWallAdapter.items.size() > fromIndex) {
                        LiveWallItemInfo moved = liveWallAdapter.items.remove(fromIndex);
                        liveWallAdapter.items.add(bannerIndex, moved);
                        liveWallAdapter.notifyItemMoved(fromIndex, bannerIndex);
                    }
                }
            }
            object2 = Unit.INSTANCE;
        }
        catch (Throwable throwable) {
            // Wrapping the throwable as a Result.Failure lets the shared check below log it
            // instead of failing the coroutine.
            object2 = new Result.Failure(throwable);
        }
        Throwable object3 = ResultBox.exceptionOrNull(object2);
        if (object3 != null) {
            AppLogger logger = AppLogger.ErrorLogger;
            String tag = AppHelper.removeMarkers("Liv(eWa)llA*nch+orS,tat-us");
            LogUtil.logError("sta(tus) er*ror+ ", new StringBuilder(), object3, logger, tag);
        }
        return Unit.INSTANCE;
    }
}
